/*
 * Lets a letter-of-credit change go to the bank only when it is audited, has not been sent yet
 * and its letter of credit has sync on.
 */
package kd.tmc.lc.business.validate.apply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * @Description: 信用证变更提交银企校验
 */
public class LetterCreditChgCommitBeValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(DynamicObject bill) {
        if (!BillStatusEnum.AUDIT.getValue().equals(bill.getString("billstatus"))) {
            throw new KDBizException(ResManager.loadKDString("信用证变更未审核，不能提交银企。", "LetterCreditChgCommitBeValidator_0", "tmc-lc-business"));
        }
        if (EmptyUtil.isNoEmpty(bill.get("bankstatus"))) {
            throw new KDBizException(ResManager.loadKDString("信用证变更已提交银企。", "LetterCreditChgCommitBeValidator_1", "tmc-lc-business"));
        }
        DynamicObject letterCredit = bill.getDynamicObject("lettercredit");
        if (letterCredit == null || !letterCredit.getBoolean("syncstatus")) {
            throw new KDBizException(ResManager.loadKDString("信用证未开启同步，不能提交银企。", "LetterCreditChgCommitBeValidator_2", "tmc-lc-business"));
        }
    }
}
