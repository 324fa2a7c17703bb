/*
 * Binds the sync-status open operation to SyncStatusOpenValidator and SyncStatusOpenService, just
 * as the modify operation binds its pair; each getter returns a new instance per call, and the
 * class holds no state.
 */
package kd.tmc.lc.oppplugin.online;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.lc.business.opservice.online.SyncStatusOpenService;
import kd.tmc.lc.business.validate.online.SyncStatusOpenValidator;

/**
 * 信用证开启同步状态
 */
public class SyncStatusOp extends TmcOperationServicePlugIn {

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new SyncStatusOpenValidator();
    }

    @Override
    public ITmcBizOppService getBizOppService() {
        return new SyncStatusOpenService();
    }
}
