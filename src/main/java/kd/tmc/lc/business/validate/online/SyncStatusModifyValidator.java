/*
 * Lets sync be turned off only on a letter of credit whose sync is on.
 */
package kd.tmc.lc.business.validate.online;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * @Description: 信用证修改同步状态校验
 */
public class SyncStatusModifyValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(DynamicObject bill) {
        if (!bill.getBoolean("syncstatus")) {
            throw new KDBizException(ResManager.loadKDString("信用证未开启同步。", "SyncStatusModifyValidator_0", "tmc-lc-business"));
        }
    }
}
