// Stand-in for the bank-enterprise channel, which can't be had here: it keeps each bill it is
// sent, in order.
package kd.tmc.fbp.common.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class BankEnterpriseHelper {
    private static final List<DynamicObject> SUBMITTED = new ArrayList<>();

    public static synchronized void submit(DynamicObject bill) {
        SUBMITTED.add(bill);
    }

    public static synchronized List<DynamicObject> getSubmitted() {
        return new ArrayList<>(SUBMITTED);
    }
}
