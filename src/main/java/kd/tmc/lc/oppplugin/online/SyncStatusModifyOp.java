/*
 * Binds the sync-status modify operation to one validator and one service through the
 * single-validator getBizOppValidator override rather than the array form; both objects are
 * created fresh on each call.
 */
package kd.tmc.lc.oppplugin.online;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.lc.business.opservice.online.SyncStatusModifyService;
import kd.tmc.lc.business.validate.online.SyncStatusModifyValidator;

/**
 * 信用证校验修改同步状态
 */
public class SyncStatusModifyOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new SyncStatusModifyValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        return new SyncStatusModifyService();
    }
}
