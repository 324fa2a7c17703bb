// Stand-in for the platform's bill or entry row: a map of fields with typed getters that also
// convert the text an import leaves behind.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

public class DynamicObject {
    private final MainEntityType type;
    private final Map<String, Object> fields = new HashMap<>();

    public DynamicObject(MainEntityType type) {
        this.type = type;
    }

    public MainEntityType getDataEntityType() {
        return type;
    }

    /** Follows a dotted path through referenced objects; null where a step is missing. */
    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return fields.get(name);
        }
        DynamicObject ref = getDynamicObject(name.substring(0, dot));
        return ref == null ? null : ref.get(name.substring(dot + 1));
    }

    /**
     * Any field name is stored as given, unlike the platform, which throws when the entity type
     * has no property of that name.
     */
    public void set(String name, Object value) {
        fields.put(name, value);
    }

    public Object getPkValue() {
        return fields.get("id");
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        return EmptyUtil.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }

    public long getLong(String name) {
        Object value = get(name);
        return EmptyUtil.isEmpty(value) ? 0L : Long.parseLong(value.toString());
    }

    public boolean getBoolean(String name) {
        return Boolean.parseBoolean(getString(name));
    }

    public Date getDate(String name) {
        Object value = get(name);
        return value instanceof Date ? (Date) value : DateUtils.stringToDate(String.valueOf(value), "yyyy-MM-dd");
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) fields.computeIfAbsent(name, k -> new DynamicObjectCollection());
    }
}
