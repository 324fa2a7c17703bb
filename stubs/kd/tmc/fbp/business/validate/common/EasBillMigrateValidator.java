// Stand-in for the check of bills migrated from another system: no such bills exist here, so it
// refuses none.
package kd.tmc.fbp.business.validate.common;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

public class EasBillMigrateValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(DynamicObject bill) {
    }
}
