/*
 * Refuses to save a letter of credit whose amount is below what has already arrived under it.
 */
package kd.tmc.lc.business.validate.lettercredit;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * @Description: 信用证金额不能小于已到单金额
 */
public class LetterCreditChangeSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(DynamicObject bill) {
        if (bill.getBigDecimal("amount").compareTo(bill.getBigDecimal("arrivalamount")) < 0) {
            throw new KDBizException(ResManager.loadKDString("信用证金额不能小于已到单金额。", "LetterCreditChangeSaveValidator_0", "tmc-lc-business"));
        }
    }
}
