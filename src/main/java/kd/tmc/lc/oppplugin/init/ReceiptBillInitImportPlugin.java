/*
 * Validates letter-of-credit receipt initialization rows during import and, once rows are saved,
 * sets their bill and credit status. validate receives one row as a field map and checks
 * uniqueness, amounts, forward terms and dates on the header, then checks each presentation entry
 * against the header's validity date and forward flag; any broken rule rejects that row with a
 * KDBizException. afterImportData reloads the imported lc_receipt_init records by primary key and
 * updates their statuses in one batch.
 */
package kd.tmc.lc.oppplugin.init;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.opplugin.sysimport.AbstractTmcImportPlugin;
import kd.tmc.lc.common.enums.ArrivalWayEnum;
import kd.tmc.lc.common.enums.LetterCreditStatusEnum;
import kd.tmc.lc.common.helper.LetterCreditHelper;

public class ReceiptBillInitImportPlugin extends AbstractTmcImportPlugin {

    /**
     * Checks run in a fixed order and the first failure throws, so a row reports only one error;
     * amounts and days are parsed straight from String values, so a missing or non-numeric value
     * ends in a runtime exception from the parser rather than one of these messages.
     */
    public void validate(Map<String, Object> importDataMap) {
        //检查单据编号和信用证号
        boolean isExist = LetterCreditHelper.checkIsExist("lc_receipt_init", String.valueOf(importDataMap.get("billno")), null);
        // Bill number and credit number are checked in two separate lookups, each passing null for
        // the other key, so a clash on either one rejects the row.
        if (isExist) {
            throw new KDBizException(ResManager.loadKDString("单据编号已经存在。", "ReceiptBillInitImportPlugin_0", "tmc-lc-opplugin"));
        }
        isExist = LetterCreditHelper.checkIsExist("lc_receipt_init", null, String.valueOf(importDataMap.get("creditno")));
        if (isExist) {
            throw new KDBizException(ResManager.loadKDString("信用证号已经存在。", "ReceiptBillInitImportPlugin_1", "tmc-lc-opplugin"));
        }

        //校验金额
        BigDecimal amount = new BigDecimal((String) importDataMap.get("amount"));
        // Zero is accepted; only a negative amount fails.
        if (amount.compareTo(BigDecimal.ZERO) < 0) {
            throw new KDBizException(ResManager.loadKDString("金额不能为负数。", "ReceiptBillInitImportPlugin_2", "tmc-lc-opplugin"));
        }

        //金额下限
        if (EmptyUtil.isNoEmpty(importDataMap.get("amountscalelow"))) {
            BigDecimal amountScaleLow = new BigDecimal((String) importDataMap.get("amountscalelow"));
            // The lower scale must lie in [0, 100): 0 and 99.99 pass, 100 fails; each scale check
            // runs only when its field is filled in.
            if (amountScaleLow.compareTo(BigDecimal.ZERO) < 0 || amountScaleLow.compareTo(new BigDecimal("100")) >= 0) {
                throw new KDBizException(ResManager.loadKDString("下限应大于或等于0且小于100。", "ReceiptBillInitImportPlugin_3", "tmc-lc-opplugin"));
            }
        }

        //金额上限
        if (EmptyUtil.isNoEmpty(importDataMap.get("amountscaleupper"))) {
            BigDecimal amountScaleUpper = new BigDecimal((String) importDataMap.get("amountscaleupper"));
            // The upper scale has only a floor of 0 and no ceiling.
            if (amountScaleUpper.compareTo(BigDecimal.ZERO) < 0) {
                throw new KDBizException(ResManager.loadKDString("上限应大于等于0。", "ReceiptBillInitImportPlugin_4", "tmc-lc-opplugin"));
            }
        }

        //远期信息
        boolean isforward = (boolean) importDataMap.get("isforward");
        // This emptiness check must stay before the parse below so a forward bill with no days
        // gets this message instead of a parse error; for non-forward bills the && skips
        // forwarddays entirely.
        if (isforward && EmptyUtil.isEmpty(importDataMap.get("forwarddays"))) {
            throw new KDBizException(ResManager.loadKDString("是否远期开启，远期天数不能为空。", "ReceiptBillInitImportPlugin_5", "tmc-lc-opplugin"));
        }

        if (isforward && Integer.parseInt((String) importDataMap.get("forwarddays")) < 0) {
            throw new KDBizException(ResManager.loadKDString("远期天数不能为负数。", "ReceiptBillInitImportPlugin_6", "tmc-lc-opplugin"));
        }

        //有效期校验交单期限结束日期
        Date dealBillEnd = DateUtils.stringToDate(String.valueOf(importDataMap.get("dealbilltermend")), "yyyy-MM-dd");
        Date validDate = DateUtils.stringToDate(String.valueOf(importDataMap.get("validdate")), "yyyy-MM-dd");
        // Each date comparison is skipped when either side is empty, and a date equal to the
        // validity date is allowed; only a strictly later date fails.
        if (EmptyUtil.isNoEmpty(dealBillEnd) && EmptyUtil.isNoEmpty(validDate) && dealBillEnd.compareTo(validDate) > 0) {
            throw new KDBizException(ResManager.loadKDString("交单期限结束日期应早于或等于信用证有效期。", "ReceiptBillInitImportPlugin_7", "tmc-lc-opplugin"));
        }

        //有效期校验最迟装期
        Date lastdate = DateUtils.stringToDate(String.valueOf(importDataMap.get("lastdate")), "yyyy-MM-dd");
        if (EmptyUtil.isNoEmpty(lastdate) && EmptyUtil.isNoEmpty(validDate) && lastdate.compareTo(validDate) > 0) {
            throw new KDBizException(ResManager.loadKDString("最迟装期应早于或等于信用证有效期。", "ReceiptBillInitImportPlugin_8", "tmc-lc-opplugin"));
        }

        @SuppressWarnings("unchecked")
        List<Map<String, Object>> entryRows = (List<Map<String, Object>>) importDataMap.get("presententry");
        // With no presentation entries, the header checks above are the whole validation.
        if (EmptyUtil.isEmpty(entryRows)) {
            return;
        }

        // validDate and isforward from the header are reused for every entry row, and the first bad
        // row stops the loop.
        for (Map<String, Object> entryRow : entryRows) {
            //交单日期
            Date presentdate = DateUtils.stringToDate(String.valueOf(entryRow.get("p_presentdate")), "yyyy-MM-dd");
            if (EmptyUtil.isNoEmpty(presentdate) && EmptyUtil.isNoEmpty(validDate) && presentdate.compareTo(validDate) > 0) {
                throw new KDBizException(ResManager.loadKDString("交单日期应早于或等于信用证有效期。", "ReceiptBillInitImportPlugin_9", "tmc-lc-opplugin"));
            }

            //付款方式
            String arrivalWay = (String) entryRow.get("p_arrivalway");
            // The forward flag limits the arrival way in both directions: forward bills may not
            // use PAYMENT, non-forward bills may not use ACCEPT, and any other value passes both
            // tests.
            if (isforward && ArrivalWayEnum.PAYMENT.getValue().equals(arrivalWay)) {
                throw new KDBizException(ResManager.loadKDString("是否远期开启，只能选择承兑或者拒付。", "ReceiptBillInitImportPlugin_10", "tmc-lc-opplugin"));
            }
            if (!isforward && ArrivalWayEnum.ACCEPT.getValue().equals(arrivalWay)) {
                throw new KDBizException(ResManager.loadKDString("是否远期开启，只能选择付款或者拒付。", "ReceiptBillInitImportPlugin_11", "tmc-lc-opplugin"));
            }

            //交单金额
            BigDecimal presentAmount = new BigDecimal((String) entryRow.get("p_presentamount"));
            // Unlike the header amount, zero is rejected here.
            if (presentAmount.compareTo(BigDecimal.ZERO) <= 0) {
                throw new KDBizException(ResManager.loadKDString("交单金额应大于0。", "ReceiptBillInitImportPlugin_12", "tmc-lc-opplugin"));
            }
            //已付金额
            BigDecimal paidamount = new BigDecimal((String) entryRow.get("p_doneamount"));
            // Paid amount must be within [0, presentAmount]; with a present amount of 100, a paid
            // amount of 100 passes and 100.01 fails.
            if (paidamount.compareTo(BigDecimal.ZERO) < 0 || paidamount.compareTo(presentAmount) > 0) {
                throw new KDBizException(ResManager.loadKDString("已付金额应大于或等于0且小于或等于交单金额。", "ReceiptBillInitImportPlugin_13", "tmc-lc-opplugin"));
            }
        }
    }

    /**
     * 设置导入成功单据的单据状态和信用证状态
     *
     * @param successPkIds 导入成功的数据主键
     * @param allImportLog 所有的导入日志
     */
    public void afterImportData(List<Object> successPkIds, List<ImportLogger.ImportLog> allImportLog) {
        // Records are reloaded by the success keys, so only rows that were saved get their status
        // changed.
        DynamicObject[] billDys = TmcDataServiceHelper.load(successPkIds.toArray(), MetadataServiceHelper.getDataEntityType("lc_receipt_init"));
        for (DynamicObject billDy : billDys) {
            billDy.set("billstatus", BillStatusEnum.SAVE.getValue());
            billDy.set("creditstatus", LetterCreditStatusEnum.DONE_REGISTER.getValue());
        }
        // All records are written back in one update call after the loop.
        SaveServiceHelper.update(billDys);
    }
}
