/*
 * Registers the operation that submits a letter-of-credit change to the bank-enterprise channel,
 * pairing a dedicated validator with its business service. Both factories return new instances on
 * every call, so nothing is shared.
 */
package kd.tmc.lc.oppplugin.apply;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.lc.business.opservice.apply.LetterCreditChgCommitBeService;
import kd.tmc.lc.business.validate.apply.LetterCreditChgCommitBeValidator;

/**
 * @Description: 信用证变更-提交银企
 */
public class LetterCreditChgCommitBeOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new LetterCreditChgCommitBeValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        return new LetterCreditChgCommitBeService();
    }

}
