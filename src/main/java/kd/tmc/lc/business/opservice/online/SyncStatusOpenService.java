/*
 * Turns the sync status of letters of credit on and saves them; the modify service turns it off
 * through the same steps.
 */
package kd.tmc.lc.business.opservice.online;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;

/**
 * @Description: 信用证开启同步状态服务
 */
public class SyncStatusOpenService implements ITmcBizOppService {

    @Override
    public void process(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            bill.set("syncstatus", getSyncStatus());
        }
        SaveServiceHelper.save(bills);
    }

    /** The sync status the service sets. */
    protected boolean getSyncStatus() {
        return true;
    }
}
