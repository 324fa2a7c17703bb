package kd.tmc.lc;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;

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

    /** Runs the operation as the platform does and gives the refusals. */
    public static List<String> execute(TmcOperationServicePlugIn op, DynamicObject... bills) {
        return op.execute(bills);
    }
}
