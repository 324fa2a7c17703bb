package kd.tmc.lc;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Makes bills for the tests: the entity, then field names and values in turn. */
public class TestBills {

    public static DynamicObject bill(String entity, Object... fieldsAndValues) {
        DynamicObject bill = new DynamicObject(MetadataServiceHelper.getDataEntityType(entity));
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            bill.set((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return bill;
    }

    public static DynamicObject stored(String entity, Object... fieldsAndValues) {
        return SaveServiceHelper.save(new DynamicObject[]{bill(entity, fieldsAndValues)})[0];
    }
}
