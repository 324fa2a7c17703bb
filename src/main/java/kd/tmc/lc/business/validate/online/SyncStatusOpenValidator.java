/*
 * Lets sync be opened only on an audited letter of credit whose sync is not on yet.
 */
package kd.tmc.lc.business.validate.online;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * @Description: 信用证开启同步状态校验
 */
public class SyncStatusOpenValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(DynamicObject bill) {
        if (!BillStatusEnum.AUDIT.getValue().equals(bill.getString("billstatus"))) {
            throw new KDBizException(ResManager.loadKDString("信用证未审核，不能开启同步。", "SyncStatusOpenValidator_0", "tmc-lc-business"));
        }
        if (bill.getBoolean("syncstatus")) {
            throw new KDBizException(ResManager.loadKDString("信用证已开启同步。", "SyncStatusOpenValidator_1", "tmc-lc-business"));
        }
    }
}
