/*
 * Saves arrival bills; a bill saved the first time adds its amount to the amount arrived under
 * its letter of credit, which is saved too.
 */
package kd.tmc.lc.business.opservice.arrival;

import java.util.LinkedHashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * @Description: 到单ISC保存服务
 */
public class ArrivalBillIscSaveService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        Set<DynamicObject> letterCredits = new LinkedHashSet<>();
        for (DynamicObject bill : bills) {
            bill.set("billstatus", BillStatusEnum.SAVE.getValue());
            if (bill.getPkValue() == null) {
                DynamicObject letterCredit = bill.getDynamicObject("lettercredit");
                letterCredit.set("arrivalamount", letterCredit.getBigDecimal("arrivalamount").add(bill.getBigDecimal("arrivalamount")));
                letterCredits.add(letterCredit);
            }
        }
        SaveServiceHelper.save(letterCredits.toArray(new DynamicObject[0]));
        SaveServiceHelper.save(bills);
    }
}
