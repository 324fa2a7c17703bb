/*
 * Lookups on stored letter-of-credit bills shared by the plug-ins.
 */
package kd.tmc.lc.common.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * @Description: 信用证公共方法
 */
public class LetterCreditHelper {

    /**
     * True when a stored bill of the entity has the bill number and the credit number; a null
     * number is left out of the match.
     */
    public static boolean checkIsExist(String entity, String billno, String creditno) {
        List<QFilter> filters = new ArrayList<>();
        if (billno != null) {
            filters.add(new QFilter("billno", "=", billno));
        }
        if (creditno != null) {
            filters.add(new QFilter("creditno", "=", creditno));
        }
        return QueryServiceHelper.queryOne(entity, "id", filters.toArray(new QFilter[0])) != null;
    }
}
