/*
 * Saves letters of credit as saved bills, registering those that have no credit status yet.
 */
package kd.tmc.lc.business.opservice.lettercredit;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.lc.common.enums.LetterCreditStatusEnum;

/**
 * @Description: 信用证保存服务
 */
public class LetterCreditSaveService implements ITmcBizOppService {

    /**
     * Every bill gets billstatus SAVE, whatever it held before. Credit status is set to
     * DONE_REGISTER only when it is empty, so a bill saved with "closed" keeps that status
     * (SaveOpsTest checks this). All bills are then saved in one call.
     */
    @Override
    public void process(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            bill.set("billstatus", BillStatusEnum.SAVE.getValue());
            if (EmptyUtil.isEmpty(bill.get("creditstatus"))) {
                bill.set("creditstatus", LetterCreditStatusEnum.DONE_REGISTER.getValue());
            }
        }
        SaveServiceHelper.save(bills);
    }
}
