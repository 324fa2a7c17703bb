/*
 * Turns the sync status of letters of credit off and saves them.
 */
package kd.tmc.lc.business.opservice.online;

/**
 * @Description: 信用证修改同步状态服务
 */
public class SyncStatusModifyService extends SyncStatusOpenService {

    @Override
    protected boolean getSyncStatus() {
        return false;
    }
}
