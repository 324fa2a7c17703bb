/*
 * Registers the ISC save operation for arrival bills, supplying the save service and two
 * validators. EasBillMigrateValidator is listed before ArrivalBillSaveValidator. The plug-in uses
 * the array form of the validator hook, not the single-validator one.
 */
package kd.tmc.lc.oppplugin.arrival;

import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.business.validate.common.EasBillMigrateValidator;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.lc.business.opservice.arrival.ArrivalBillIscSaveService;
import kd.tmc.lc.business.validate.arrival.ArrivalBillSaveValidator;

/**
 * @Description: 到单-ISC保存
 */
public class ArrivalBillIscSaveOp extends TmcOperationServicePlugIn {
    
    @Override
    public ITmcBizOppService getBizOppService() {
        return new ArrivalBillIscSaveService();
    }

    @Override
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        return new AbstractTmcBizOppValidator[]{new EasBillMigrateValidator(), new ArrivalBillSaveValidator()};
    }
    
}
