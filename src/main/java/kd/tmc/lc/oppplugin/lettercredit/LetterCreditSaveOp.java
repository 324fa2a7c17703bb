/*
 * Wires the letter-of-credit save operation to LetterCreditSaveService, which does the save work,
 * and to the validators that getBizOppValidators supplies alongside it.
 */
package kd.tmc.lc.oppplugin.lettercredit;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.business.validate.common.EasBillMigrateValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.lc.business.opservice.lettercredit.LetterCreditSaveService;
import kd.tmc.lc.business.validate.lettercredit.LetterCreditChangeSaveValidator;
import kd.tmc.lc.business.validate.lettercredit.LetterCreditOpenValidator;

/**
 * 信用证保存服务插件
 */
public class LetterCreditSaveOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new LetterCreditSaveService();
    }

    @Override
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        // Three validators are returned in this fixed order, and a new array is built on every
        // call.
        return new AbstractTmcBizOppValidator[]{new EasBillMigrateValidator(), new LetterCreditChangeSaveValidator(), new LetterCreditOpenValidator()};
    }
}
