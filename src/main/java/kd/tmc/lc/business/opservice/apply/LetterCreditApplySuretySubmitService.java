/*
 * Makes a submitted surety bill for each surety entry of an application that has none yet,
 * mapping the entry's fields back the way the registration import maps a surety bill onto an
 * entry, and links the entry to it.
 */
package kd.tmc.lc.business.opservice.apply;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * @Description: 信用证申请单保证金提交服务
 */
public class LetterCreditApplySuretySubmitService implements ITmcBizOppService {

    /**
     * Walks every surety entry of every application. Each entry without a surety bill gets a new
     * submitted fbd_suretybill, and the entry is then linked to it. The bill's org comes from the
     * application header and its other fields come from the entry. An application with no such
     * entries adds nothing, and an empty array is still passed to save.
     */
    @Override
    public void process(DynamicObject[] bills) {
        List<DynamicObject> suretyBills = new ArrayList<>();
        for (DynamicObject apply : bills) {
            for (DynamicObject entry : apply.getDynamicObjectCollection("entry_surety")) {
                // An entry that is already linked, such as one pointing at an existing bill, is
                // left as it is, so running the service again makes no second bill for it.
                if (entry.getDynamicObject("suretybill") != null) {
                    continue;
                }
                DynamicObject suretyBill = new DynamicObject(MetadataServiceHelper.getDataEntityType("fbd_suretybill"));
                suretyBill.set("billstatus", BillStatusEnum.SUBMIT.getValue());
                suretyBill.set("org", apply.getDynamicObject("org"));
                suretyBill.set("investorgtype", entry.getString("suretyinvestorgtype"));
                suretyBill.set("finorginfo", entry.getDynamicObject("suretyfinorg"));
                suretyBill.set("finorgother", entry.getString("suretyfinorgother"));
                suretyBill.set("settleaccount", entry.getDynamicObject("suretyaccount"));
                suretyBill.set("currency", entry.getDynamicObject("suretycurrency"));
                suretyBill.set("amount", entry.getBigDecimal("suretyamount"));
                // The surplus starts equal to the full amount: an entry of 10 gives amount 10 and
                // surplus 10.
                suretyBill.set("surplusamount", entry.getBigDecimal("suretyamount"));
                suretyBill.set("intdate", entry.getDate("suretyintdate"));
                suretyBill.set("term", entry.getString("suretyterm"));
                suretyBill.set("expiredate", entry.getDate("suretyexpiredate"));
                suretyBills.add(suretyBill);
                entry.set("suretybill", suretyBill);
            }
        }
        // New surety bills are saved before the applications whose entries point at them.
        SaveServiceHelper.save(suretyBills.toArray(new DynamicObject[0]));
        SaveServiceHelper.save(bills);
    }
}
