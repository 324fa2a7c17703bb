// Stand-in for the treasury module's data service: gives the stored bills themselves.
package kd.tmc.fbp.common.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class TmcDataServiceHelper {

    /**
     * A pk that matches nothing is skipped. Each bill returned is the stored instance itself, so
     * changes made to it are seen by every holder before any save, unlike the platform, which
     * reads fresh copies from the database.
     */
    public static DynamicObject[] load(Object[] pks, MainEntityType type) {
        List<DynamicObject> bills = new ArrayList<>();
        for (Object pk : pks) {
            bills.addAll(SaveServiceHelper.find(type.getName(), new QFilter("id", "=", pk).toArray()));
        }
        return bills.toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingle(String entity, QFilter[] filters) {
        List<DynamicObject> found = SaveServiceHelper.find(entity, filters);
        return found.isEmpty() ? null : found.get(0);
    }
}
