// Stand-in for the platform's query filter: a field equal to a value, compared by text.
package kd.bos.orm.query;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String field;
    private final Object value;

    public QFilter(String field, String cp, Object value) {
        this.field = field;
        this.value = value;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean test(DynamicObject bill) {
        return String.valueOf(value).equals(String.valueOf(bill.get(field)));
    }
}
