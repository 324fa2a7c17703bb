// Stand-in for the treasury module's operation service: does an operation's work on the bills
// that its validators let through, and saves what it changes.
package kd.tmc.fbp.business.opservice;

import kd.bos.dataentity.entity.DynamicObject;

public interface ITmcBizOppService {

    void process(DynamicObject[] bills);
}
