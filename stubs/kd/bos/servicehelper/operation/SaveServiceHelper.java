// Stand-in for the platform's save service; it also holds the in-memory tables that the query
// and load stand-ins read.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class SaveServiceHelper {
    private static final Map<String, List<DynamicObject>> TABLES = new HashMap<>();
    private static long lastId;

    /** Gives each bill without an id a new one and stores it. */
    public static synchronized DynamicObject[] save(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            if (bill.getPkValue() == null) {
                bill.set("id", ++lastId);
                TABLES.computeIfAbsent(bill.getDataEntityType().getName(), k -> new ArrayList<>()).add(bill);
            }
        }
        return bills;
    }

    /** The tables keep the bills themselves, so storing them again leaves nothing else to do. */
    public static void update(DynamicObject[] bills) {
        save(bills);
    }

    /** The stored bills of an entity that match every filter, in the order they were stored. */
    public static synchronized List<DynamicObject> find(String entity, QFilter[] filters) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject bill : TABLES.getOrDefault(entity, new ArrayList<>())) {
            boolean matches = true;
            for (QFilter filter : filters) {
                matches &= filter.test(bill);
            }
            if (matches) {
                found.add(bill);
            }
        }
        return found;
    }
}
