/*
 * Registers the operation that pushes a letter-of-credit application into a letter of credit,
 * supplying its validator and its business service. Each factory method builds a new instance on
 * every call, so nothing is shared between runs.
 */
package kd.tmc.lc.oppplugin.apply;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.lc.business.opservice.apply.LetterCreditApplyPushLetterCreditService;
import kd.tmc.lc.business.validate.apply.LetterCreditApplyPushLetValidator;

/**
 * @Description: 信用证申请单-推送生成信用证
 */
public class LetterCreditApplyPushLetterCreditOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new LetterCreditApplyPushLetterCreditService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new LetterCreditApplyPushLetValidator();
    }

}
