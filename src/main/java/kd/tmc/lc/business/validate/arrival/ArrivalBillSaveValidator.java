/*
 * Checks an arrival bill against its letter of credit by the rules the registration import
 * applies to arrival entries: date, arrival way, arrival amount and done amount.
 */
package kd.tmc.lc.business.validate.arrival;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.lc.business.validate.lettercredit.LetterCreditOpenValidator;
import kd.tmc.lc.common.enums.ArrivalWayEnum;

/**
 * @Description: 到单保存校验
 */
public class ArrivalBillSaveValidator extends AbstractTmcBizOppValidator {

    /**
     * The checks run in order and each failure throws, so a bill shows only its first broken rule.
     */
    @Override
    public void validate(DynamicObject bill) {
        DynamicObject letterCredit = bill.getDynamicObject("lettercredit");
        // Checked first because every later rule reads the letter of credit.
        if (letterCredit == null) {
            throw new KDBizException(ResManager.loadKDString("信用证不能为空。", "ArrivalBillSaveValidator_0", "tmc-lc-business"));
        }
        // Uses the strict comparison of LetterCreditOpenValidator.isAfter: an arrival on the valid
        // date passes and one a day later is refused. A missing date on either side also passes.
        if (LetterCreditOpenValidator.isAfter(bill.getDate("arrivaldate"), letterCredit.getDate("validdate"))) {
            throw new KDBizException(ResManager.loadKDString("到单日期应早于或等于信用证有效期。", "ArrivalBillSaveValidator_1", "tmc-lc-business"));
        }
        boolean isForward = letterCredit.getBoolean("isforward");
        String arrivalWay = bill.getString("arrivalway");
        // A forward letter of credit refuses payment and one at sight refuses acceptance; any
        // other arrival way passes both checks.
        if (isForward && ArrivalWayEnum.PAYMENT.getValue().equals(arrivalWay)) {
            throw new KDBizException(ResManager.loadKDString("是否远期开启，只能选择承兑或者拒付。", "ArrivalBillSaveValidator_2", "tmc-lc-business"));
        }
        if (!isForward && ArrivalWayEnum.ACCEPT.getValue().equals(arrivalWay)) {
            throw new KDBizException(ResManager.loadKDString("是否远期开启，只能选择付款或者拒付。", "ArrivalBillSaveValidator_3", "tmc-lc-business"));
        }
        BigDecimal arrivalAmount = bill.getBigDecimal("arrivalamount");
        // Zero is refused as well as negatives, e.g. an arrival amount of 0.
        if (arrivalAmount.compareTo(BigDecimal.ZERO) <= 0) {
            throw new KDBizException(ResManager.loadKDString("到单金额应大于0。", "ArrivalBillSaveValidator_4", "tmc-lc-business"));
        }
        BigDecimal doneAmount = bill.getBigDecimal("doneamount");
        // The done amount must lie between 0 and the arrival amount, both included: 100 done of
        // 100 passes and 100.01 is refused.
        if (doneAmount.compareTo(BigDecimal.ZERO) < 0 || doneAmount.compareTo(arrivalAmount) > 0) {
            throw new KDBizException(ResManager.loadKDString("已付金额应大于或等于0且小于或等于到单金额。", "ArrivalBillSaveValidator_5", "tmc-lc-business"));
        }
    }
}
