// Stand-in for the treasury module's operation validator: validate throws KDBizException to
// refuse a bill.
package kd.tmc.fbp.business.validate;

import kd.bos.dataentity.entity.DynamicObject;

public abstract class AbstractTmcBizOppValidator {

    public abstract void validate(DynamicObject bill);
}
