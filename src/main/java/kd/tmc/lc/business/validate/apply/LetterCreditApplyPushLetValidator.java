/*
 * Lets only an audited application that has no letter of credit yet be pushed into one.
 */
package kd.tmc.lc.business.validate.apply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * @Description: 信用证申请单推送生成信用证校验
 */
public class LetterCreditApplyPushLetValidator extends AbstractTmcBizOppValidator {

    /**
     * The checks run in order and the first failure throws, so an unaudited application gets only
     * the first message even if it is already linked.
     */
    @Override
    public void validate(DynamicObject bill) {
        if (!BillStatusEnum.AUDIT.getValue().equals(bill.getString("billstatus"))) {
            throw new KDBizException(ResManager.loadKDString("申请单未审核，不能生成信用证。", "LetterCreditApplyPushLetValidator_0", "tmc-lc-business"));
        }
        // The push service sets this link, so an application that has been pushed is refused a
        // second push.
        if (bill.getDynamicObject("lettercredit") != null) {
            throw new KDBizException(ResManager.loadKDString("申请单已生成信用证。", "LetterCreditApplyPushLetValidator_1", "tmc-lc-business"));
        }
    }
}
