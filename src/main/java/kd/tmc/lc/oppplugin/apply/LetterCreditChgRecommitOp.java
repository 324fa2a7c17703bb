/*
 * Registers the resubmit operation for letter-of-credit changes, pairing a dedicated validator
 * with its business service. Both factory methods return new instances on every call, so no state
 * carries over between runs.
 */
package kd.tmc.lc.oppplugin.apply;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.lc.business.opservice.apply.LetterCreditChgRecommitService;
import kd.tmc.lc.business.validate.apply.LetterCreditChgRecommitValidator;

/**
 * @Description: 信用证变更-重新提交
 */
public class LetterCreditChgRecommitOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new LetterCreditChgRecommitValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        return new LetterCreditChgRecommitService();
    }

}
