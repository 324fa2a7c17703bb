// Stand-in for the treasury module's import plug-in and the platform's part in an import.
package kd.tmc.fbp.opplugin.sysimport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public abstract class AbstractTmcImportPlugin {

    public abstract void validate(Map<String, Object> data);

    public abstract void afterImportData(List<Object> pkIds, List<ImportLogger.ImportLog> importLogs);

    /** Validates each row, saves the good ones as bills of the entity and returns the logs. */
    public List<ImportLogger.ImportLog> importData(String entity, List<Map<String, Object>> rows) {
        List<Object> pkIds = new ArrayList<>();
        List<ImportLogger.ImportLog> logs = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            try {
                validate(rows.get(i));
            } catch (KDBizException e) {
                logs.add(new ImportLogger.ImportLog(i + 1, e.getMessage()));
                continue;
            }
            DynamicObject bill = toBill(MetadataServiceHelper.getDataEntityType(entity), rows.get(i));
            pkIds.add(SaveServiceHelper.save(new DynamicObject[]{bill})[0].getPkValue());
        }
        afterImportData(pkIds, logs);
        return logs;
    }

    @SuppressWarnings("unchecked")
    private static DynamicObject toBill(MainEntityType type, Map<String, Object> row) {
        DynamicObject bill = new DynamicObject(type);
        for (Map.Entry<String, Object> field : row.entrySet()) {
            Object value = field.getValue();
            if (value instanceof Map) {
                value = toBill(null, (Map<String, Object>) value);
            } else if (value instanceof List) {
                for (Map<String, Object> entry : (List<Map<String, Object>>) value) {
                    bill.getDynamicObjectCollection(field.getKey()).add(toBill(null, entry));
                }
                continue;
            }
            bill.set(field.getKey(), value);
        }
        return bill;
    }
}
