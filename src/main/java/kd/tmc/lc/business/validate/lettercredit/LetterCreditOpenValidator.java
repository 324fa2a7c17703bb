/*
 * Checks the header of a letter of credit on save by the rules the registration import applies
 * to its rows: amounts, tolerances, forward days and the dates bounded by the valid date.
 */
package kd.tmc.lc.business.validate.lettercredit;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * @Description: 信用证开证校验
 */
public class LetterCreditOpenValidator extends AbstractTmcBizOppValidator {

    /**
     * The rules run in order and the first one broken throws, so each bill reports at most one of
     * these messages.
     */
    @Override
    public void validate(DynamicObject bill) {
        // Zero passes; only a negative amount is refused.
        if (bill.getBigDecimal("amount").compareTo(BigDecimal.ZERO) < 0) {
            throw new KDBizException(ResManager.loadKDString("金额不能为负数。", "LetterCreditOpenValidator_0", "tmc-lc-business"));
        }
        BigDecimal amountScaleLow = bill.getBigDecimal("amountscalelow");
        // The lower tolerance must be at least 0 and below 100: 99.99 passes and 100 is refused.
        if (amountScaleLow.compareTo(BigDecimal.ZERO) < 0 || amountScaleLow.compareTo(new BigDecimal("100")) >= 0) {
            throw new KDBizException(ResManager.loadKDString("下限应大于或等于0且小于100。", "LetterCreditOpenValidator_1", "tmc-lc-business"));
        }
        // The upper tolerance has a floor of 0 but no top bound.
        if (bill.getBigDecimal("amountscaleupper").compareTo(BigDecimal.ZERO) < 0) {
            throw new KDBizException(ResManager.loadKDString("上限应大于等于0。", "LetterCreditOpenValidator_2", "tmc-lc-business"));
        }
        boolean isForward = bill.getBoolean("isforward");
        // Forward days are checked only for a forward letter of credit; when it is not forward
        // they are ignored.
        if (isForward && EmptyUtil.isEmpty(bill.get("forwarddays"))) {
            throw new KDBizException(ResManager.loadKDString("是否远期开启，远期天数不能为空。", "LetterCreditOpenValidator_3", "tmc-lc-business"));
        }
        // Read as a long only after the emptiness check above, so a forward bill reaching this
        // line has forward days.
        if (isForward && bill.getLong("forwarddays") < 0) {
            throw new KDBizException(ResManager.loadKDString("远期天数不能为负数。", "LetterCreditOpenValidator_4", "tmc-lc-business"));
        }
        Date validDate = bill.getDate("validdate");
        // Both dates are bounded by the valid date through isAfter, so a missing date or a missing
        // valid date skips the check.
        if (isAfter(bill.getDate("dealbilltermend"), validDate)) {
            throw new KDBizException(ResManager.loadKDString("交单期限结束日期应早于或等于信用证有效期。", "LetterCreditOpenValidator_5", "tmc-lc-business"));
        }
        if (isAfter(bill.getDate("lastdate"), validDate)) {
            throw new KDBizException(ResManager.loadKDString("最迟装期应早于或等于信用证有效期。", "LetterCreditOpenValidator_6", "tmc-lc-business"));
        }
    }

    /** True when both dates are given and the first is strictly later. */
    public static boolean isAfter(Date date, Date validDate) {
        // Null on either side gives false, and equal dates compare to 0 and also give false: a
        // last date of 2026-06-30 against a valid date of 2026-06-30 passes.
        return date != null && validDate != null && date.compareTo(validDate) > 0;
    }
}
