// Stand-in for the treasury module's operation plug-in and the platform's part in running it.
package kd.tmc.fbp.opplugin;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

public abstract class TmcOperationServicePlugIn {

    public abstract ITmcBizOppService getBizOppService();

    public AbstractTmcBizOppValidator getBizOppValidator() {
        return null;
    }

    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        AbstractTmcBizOppValidator validator = getBizOppValidator();
        return validator == null ? new AbstractTmcBizOppValidator[0] : new AbstractTmcBizOppValidator[]{validator};
    }

    /** Every validator checks every bill; the bills none refuses go to the service. */
    public List<String> execute(DynamicObject[] bills) {
        List<String> messages = new ArrayList<>();
        List<DynamicObject> passed = new ArrayList<>();
        AbstractTmcBizOppValidator[] validators = getBizOppValidators();
        for (DynamicObject bill : bills) {
            boolean refused = false;
            for (AbstractTmcBizOppValidator validator : validators) {
                try {
                    validator.validate(bill);
                } catch (KDBizException e) {
                    messages.add(e.getMessage());
                    refused = true;
                }
            }
            if (!refused) {
                passed.add(bill);
            }
        }
        if (!passed.isEmpty()) {
            getBizOppService().process(passed.toArray(new DynamicObject[0]));
        }
        return messages;
    }
}
