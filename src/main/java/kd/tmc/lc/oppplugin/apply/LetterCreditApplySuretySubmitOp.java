/*
 * Registers the surety-submit operation for letter-of-credit applications, supplying only a
 * business service and no validator; each call returns a new service instance.
 */
package kd.tmc.lc.oppplugin.apply;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.lc.business.opservice.apply.LetterCreditApplySuretySubmitService;

/**
 * @Description: 信用证申请单-保证金提交
 */
public class LetterCreditApplySuretySubmitOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new LetterCreditApplySuretySubmitService();
    }

}
