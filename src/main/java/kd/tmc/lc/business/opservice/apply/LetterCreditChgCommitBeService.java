/*
 * Sends each letter-of-credit change to the bank-enterprise channel and saves it as submitted.
 */
package kd.tmc.lc.business.opservice.apply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.common.helper.BankEnterpriseHelper;
import kd.tmc.lc.common.enums.BankStatusEnum;

/**
 * @Description: 信用证变更提交银企服务
 */
public class LetterCreditChgCommitBeService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            BankEnterpriseHelper.submit(bill);
            bill.set("bankstatus", BankStatusEnum.SUBMITTED.getValue());
        }
        SaveServiceHelper.save(bills);
    }
}
