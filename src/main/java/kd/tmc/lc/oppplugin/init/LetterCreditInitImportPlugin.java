/*
 * Checks each row of a letter-of-credit registration import and parks its surety bills under the
 * row's bill number, then writes them back as surety entries once the bills are saved. validate
 * throws KDBizException on the first rule a row breaks. It also strips the surety entries from the row,
 * so the import itself never writes them. afterImportData then reloads the new bills, sets their
 * status and rebuilds each bill's entries from its own row's sureties before saving them in one
 * batch. Because the map lives on the plug-in instance, validate must run before afterImportData
 * on the same object.
 */
package kd.tmc.lc.oppplugin.init;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.enums.BillSourceEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.opplugin.sysimport.AbstractTmcImportPlugin;
import kd.tmc.lc.common.enums.ArrivalWayEnum;
import kd.tmc.lc.common.enums.LetterCreditStatusEnum;
import kd.tmc.lc.common.helper.LetterCreditHelper;

/**
 * @Description: 开证登记 导入
 * 校验导入数据，移除保证金分录并暂存保证金单，导入后回填保证金分录并保存
 */
public class LetterCreditInitImportPlugin extends AbstractTmcImportPlugin {
    /**
     * Filled by validate with fully loaded fbd_suretybill objects under each row's bill number and
     * read by afterImportData; no code here ever clears it.
     */
    private Map<String, List<DynamicObject>> suretyBillMap = new HashMap<>();

    @Override
    public void validate(Map<String, Object> data) {

        // Checks duplicates twice against lc_lettercredit_init: once by bill number with the
        // credit number left null, then by credit number with the bill number left null.
        boolean exists = LetterCreditHelper.checkIsExist("lc_lettercredit_init", String.valueOf(data.get("billno")), null);
        if (exists) {
            throw new KDBizException(ResManager.loadKDString("单据编号已经存在。", "LetterCreditInitImportPlugin_0", "tmc-lc-opplugin"));
        }
        exists = LetterCreditHelper.checkIsExist("lc_lettercredit_init", null, String.valueOf(data.get("creditno")));
        if (exists) {
            throw new KDBizException(ResManager.loadKDString("信用证号已经存在。", "LetterCreditInitImportPlugin_1", "tmc-lc-opplugin"));
        }
        // Zero is accepted and only negatives fail, so 0 passes and -0.01 is rejected.
        BigDecimal amount = new BigDecimal((String)data.get("amount"));
        if (amount.compareTo(BigDecimal.ZERO) < 0) {
            throw new KDBizException(ResManager.loadKDString("金额不能为负数。", "LetterCreditInitImportPlugin_2", "tmc-lc-opplugin"));
        }
        if (EmptyUtil.isNoEmpty(data.get("amountscalelow"))) {
            BigDecimal amountScaleLow = new BigDecimal((String)data.get("amountscalelow"));
            // The lower tolerance must lie in the half-open range [0, 100): 0 and 99.99 pass,
            // while 100 and -1 fail. The upper limit has no ceiling, only a floor of 0.
            if (amountScaleLow.compareTo(BigDecimal.ZERO) < 0 || amountScaleLow.compareTo(new BigDecimal("100")) >= 0) {
                throw new KDBizException(ResManager.loadKDString("下限应大于或等于0且小于100。", "LetterCreditInitImportPlugin_3", "tmc-lc-opplugin"));
            }
        }
        if (EmptyUtil.isNoEmpty(data.get("amountscaleupper"))) {
            BigDecimal amountScaleUpper = new BigDecimal((String)data.get("amountscaleupper"));
            if (amountScaleUpper.compareTo(BigDecimal.ZERO) < 0) {
                throw new KDBizException(ResManager.loadKDString("上限应大于等于0。", "LetterCreditInitImportPlugin_4", "tmc-lc-opplugin"));
            }
        }
        boolean isForward = (Boolean)data.get("isforward");
        if (isForward && EmptyUtil.isEmpty(data.get("forwarddays"))) {
            throw new KDBizException(ResManager.loadKDString("是否远期开启，远期天数不能为空。", "LetterCreditInitImportPlugin_5", "tmc-lc-opplugin"));
        }
        // The parse runs only when the row is forward, and the check above has already ensured the
        // days are present. For example, "-3" is rejected and "0" passes; a non-forward row never
        // parses forwarddays.
        if (isForward && Integer.parseInt((String)data.get("forwarddays")) < 0) {
            throw new KDBizException(ResManager.loadKDString("远期天数不能为负数。", "LetterCreditInitImportPlugin_6", "tmc-lc-opplugin"));
        }
        Date dealTermEnd = DateUtils.stringToDate(String.valueOf(data.get("dealbilltermend")), "yyyy-MM-dd");
        Date validDate = DateUtils.stringToDate(String.valueOf(data.get("validdate")), "yyyy-MM-dd");
        // Each date check applies only when both dates parsed. Equal dates pass because only a
        // strictly later end date fails.
        if (EmptyUtil.isNoEmpty(dealTermEnd) && EmptyUtil.isNoEmpty(validDate) && dealTermEnd.compareTo(validDate) > 0) {
            throw new KDBizException(ResManager.loadKDString("交单期限结束日期应早于或等于信用证有效期。", "LetterCreditInitImportPlugin_7", "tmc-lc-opplugin"));
        }
        Date lastDate = DateUtils.stringToDate(String.valueOf(data.get("lastdate")), "yyyy-MM-dd");
        if (EmptyUtil.isNoEmpty(lastDate) && EmptyUtil.isNoEmpty(validDate) && lastDate.compareTo(validDate) > 0) {
            throw new KDBizException(ResManager.loadKDString("最迟装期应早于或等于信用证有效期。", "LetterCreditInitImportPlugin_8", "tmc-lc-opplugin"));
        }
        List<Map<String, Object>> arrivalEntry = (List<Map<String, Object>>)data.get("arrivalentry");
        if (EmptyUtil.isNoEmpty(arrivalEntry)) {
            for (Map<String, Object> arrivalMap : arrivalEntry) {
                Date arrivalDate = DateUtils.stringToDate(String.valueOf(arrivalMap.get("a_arrivaldate")), "yyyy-MM-dd");
                if (EmptyUtil.isNoEmpty(arrivalDate) && EmptyUtil.isNoEmpty(validDate) && arrivalDate.compareTo(validDate) > 0) {
                    throw new KDBizException(ResManager.loadKDString("到单日期应早于或等于信用证有效期。", "LetterCreditInitImportPlugin_9", "tmc-lc-opplugin"));
                }
                String arrivalWay = (String)arrivalMap.get("a_arrivalway");
                // Forward rows may use accept or refuse but not payment, and non-forward rows may
                // use payment or refuse but not accept; refuse is never restricted.
                if (isForward && ArrivalWayEnum.PAYMENT.getValue().equals(arrivalWay)) {
                    throw new KDBizException(ResManager.loadKDString("是否远期开启，只能选择承兑或者拒付。", "LetterCreditInitImportPlugin_10", "tmc-lc-opplugin"));
                }
                if (!isForward && ArrivalWayEnum.ACCEPT.getValue().equals(arrivalWay)) {
                    throw new KDBizException(ResManager.loadKDString("是否远期开启，只能选择付款或者拒付。", "LetterCreditInitImportPlugin_11", "tmc-lc-opplugin"));
                }
                // Arrival amount must be strictly positive, unlike the main amount, which may be
                // zero.
                BigDecimal arrivalAmount = new BigDecimal((String)arrivalMap.get("a_arrivalamount"));
                if (arrivalAmount.compareTo(BigDecimal.ZERO) <= 0) {
                    throw new KDBizException(ResManager.loadKDString("到单金额应大于0。", "LetterCreditInitImportPlugin_12", "tmc-lc-opplugin"));
                }
                // The done amount must lie in [0, arrival amount]. With an arrival of 100, a done
                // amount of 100 passes and 100.01 fails.
                BigDecimal doneAmount = new BigDecimal((String)arrivalMap.get("a_doneamount"));
                if (doneAmount.compareTo(BigDecimal.ZERO) < 0 || doneAmount.compareTo(arrivalAmount) > 0) {
                    throw new KDBizException(ResManager.loadKDString("已付金额应大于或等于0且小于或等于到单金额。", "LetterCreditInitImportPlugin_13", "tmc-lc-opplugin"));
                }
            }
        }
        // The issuer's org number is required here because the guarantee-contract and surety
        // checks below compare against it.
        Map<String, Object> orgMap = (Map<String, Object>)data.get("org");
        if (orgMap == null || orgMap.get("number") == null) {
            throw new KDBizException(ResManager.loadKDString("开证人不能为空。", "LetterCreditInitImportPlugin_14", "tmc-lc-opplugin"));
        }
        List<Map<String, Object>> gContractEntry = (List<Map<String, Object>>)data.get("entry_gcontract");
        if (EmptyUtil.isNoEmpty(gContractEntry)) {
            for (Map<String, Object> gContract : gContractEntry) {
                Map<String, Object> gContractMap = (Map<String, Object>)gContract.get("gcontract");
                // Entries without a contract reference are skipped rather than rejected.
                if (gContractMap == null) {
                    continue;
                }
                String gContractBillNo = (String)gContractMap.get("billno");
                QFilter gContractFilter = new QFilter("billno", "=", gContractBillNo);
                DynamicObject contractDo = QueryServiceHelper.queryOne("gm_guaranteecontract",
                        "billstatus,guaranteedorg", gContractFilter.toArray());
                if (EmptyUtil.isEmpty(contractDo)) {
                    throw new KDBizException(ResManager.loadKDString("担保分录信息-担保合同单据编号不存在", "LetterCreditInitImportPlugin_15", "tmc-lc-opplugin"));
                }
                if (!BillStatusEnum.AUDIT.getValue().equals(contractDo.getString("billstatus"))) {
                    throw new KDBizException(ResManager.loadKDString("担保合同单据状态不为已审核。", "LetterCreditInitImportPlugin_16", "tmc-lc-opplugin"));
                }
                QFilter guaranteedOrgFilter = new QFilter("id", "=", contractDo.getLong("guaranteedorg"));
                DynamicObject guaranteedOrgDo = QueryServiceHelper.queryOne("bos_org", "number", guaranteedOrgFilter.toArray());
                // The guaranteed-org match is enforced only when that org row is found. A missing
                // org record lets the entry pass.
                if (guaranteedOrgDo != null && !orgMap.get("number").equals(guaranteedOrgDo.get("number"))) {
                    throw new KDBizException(ResManager.loadKDString("担保合同被担保人应等于开证人。", "LetterCreditInitImportPlugin_17", "tmc-lc-opplugin"));
                }
            }
        }
        List<Map<String, Object>> suretyEntry = (List<Map<String, Object>>)data.get("entry_surety");
        if (EmptyUtil.isNoEmpty(suretyEntry)) {
            List<DynamicObject> rowSuretyList = new ArrayList<>();
            for (Map<String, Object> surety : suretyEntry) {
                Map<String, Object> suretyMap = (Map<String, Object>)surety.get("suretybill");
                if (suretyMap == null) {
                    continue;
                }
                String suretyBillNo = (String)suretyMap.get("number");
                QFilter suretyFilter = new QFilter("billno", "=", suretyBillNo);
                // The surety bill is loaded in full, not queried for a few fields, because
                // afterImportData copies many of its fields onto the new entries.
                DynamicObject suretyDo = TmcDataServiceHelper.loadSingle("fbd_suretybill", suretyFilter.toArray());
                if (EmptyUtil.isEmpty(suretyDo)) {
                    throw new KDBizException(ResManager.loadKDString("保证金分录信息-保证金单据编号不存在", "LetterCreditInitImportPlugin_18", "tmc-lc-opplugin"));
                }
                if (!BillStatusEnum.AUDIT.getValue().equals(suretyDo.getString("billstatus"))) {
                    throw new KDBizException(ResManager.loadKDString("保证金单据状态不为已审核。", "LetterCreditInitImportPlugin_19", "tmc-lc-opplugin"));
                }
                // Unlike the contract check, a surety bill always needs an org number equal to the
                // issuer's, so a bill with no org fails.
                if (!orgMap.get("number").equals(suretyDo.get("org.number"))) {
                    throw new KDBizException(ResManager.loadKDString("保证金被担保人应等于开证人。", "LetterCreditInitImportPlugin_20", "tmc-lc-opplugin"));
                }
                // The bill is collected only after all three surety checks pass. Rows that fail
                // throw before anything is added.
                rowSuretyList.add(suretyDo);
            }
            suretyBillMap.put(String.valueOf(data.get("billno")), rowSuretyList);
            // The surety entries are removed only when the list is non-empty. With the raw entries
            // gone, the import cannot write them, and they are rebuilt from suretyBillMap after
            // saving.
            data.remove("entry_surety");
        }
    }

    @Override
    public void afterImportData(List<Object> pkIds, List<ImportLogger.ImportLog> importLogs) {
        // The bills are reloaded by the ids the import produced, so they can be changed and saved
        // again.
        DynamicObject[] initBills = TmcDataServiceHelper.load(pkIds.toArray(),
                MetadataServiceHelper.getDataEntityType("lc_lettercredit_init"));
        for (DynamicObject initBill : initBills) {
            // Imported rows always end up saved and registered, whatever status values the file
            // carried.
            initBill.set("billstatus", BillStatusEnum.SAVE.getValue());
            initBill.set("creditstatus", LetterCreditStatusEnum.DONE_REGISTER.getValue());
            DynamicObjectCollection suretyEntry = initBill.getDynamicObjectCollection("entry_surety");
            // Every reloaded bill gets one entry for each surety bill of its own row. Each entry
            // copies the surety's account, amounts and dates, and is marked as a hand-entered source.
            for (DynamicObject suretyBill : suretyBillMap.getOrDefault(initBill.getString("billno"), Collections.emptyList())) {
                DynamicObject addNewEntry = suretyEntry.addNew();
                addNewEntry.set("suretybill", suretyBill);
                addNewEntry.set("suretyinvestorgtype", suretyBill.getString("investorgtype"));
                addNewEntry.set("suretyfinorg", suretyBill.getDynamicObject("finorginfo"));
                addNewEntry.set("suretyfinorgother", suretyBill.getString("finorgother"));
                addNewEntry.set("suretyaccount", suretyBill.getDynamicObject("settleaccount"));
                addNewEntry.set("suretycurrency", suretyBill.getDynamicObject("currency"));
                addNewEntry.set("suretyamount", suretyBill.getBigDecimal("amount"));
                addNewEntry.set("suretysurplusamount", suretyBill.getBigDecimal("surplusamount"));
                addNewEntry.set("suretyintdate", suretyBill.getDate("intdate"));
                addNewEntry.set("suretyterm", suretyBill.getString("term"));
                addNewEntry.set("suretyexpiredate", suretyBill.getDate("expiredate"));
                addNewEntry.set("suretysource", BillSourceEnum.HAND.getValue());
            }
        }
        // One batch save persists the status changes and the added surety entries for all the
        // reloaded bills.
        SaveServiceHelper.save(initBills);
    }
}
