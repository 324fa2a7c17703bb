/*
 * Lets a letter-of-credit change be sent to the bank again only when the bank failed it.
 */
package kd.tmc.lc.business.validate.apply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.lc.common.enums.BankStatusEnum;

/**
 * @Description: 信用证变更重新提交校验
 */
public class LetterCreditChgRecommitValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(DynamicObject bill) {
        if (!BankStatusEnum.FAIL.getValue().equals(bill.getString("bankstatus"))) {
            throw new KDBizException(ResManager.loadKDString("只有银行处理失败的信用证变更才能重新提交。", "LetterCreditChgRecommitValidator_0", "tmc-lc-business"));
        }
    }
}
