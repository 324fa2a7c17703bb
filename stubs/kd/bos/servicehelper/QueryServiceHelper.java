// Stand-in for the platform's query service over the in-memory tables of SaveServiceHelper.
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class QueryServiceHelper {

    /** The first match as a flat object of the asked fields; a referenced object gives its id. */
    public static DynamicObject queryOne(String entity, String selectFields, QFilter[] filters) {
        List<DynamicObject> found = SaveServiceHelper.find(entity, filters);
        if (found.isEmpty()) {
            return null;
        }
        DynamicObject row = new DynamicObject(null);
        for (String field : selectFields.split(",")) {
            Object value = found.get(0).get(field.trim());
            row.set(field.trim(), value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
        }
        return row;
    }
}
