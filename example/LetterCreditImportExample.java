// Example: plays the platform for one registration import of two rows, a good one and one with a
// mistake, and prints the import log and the saved bill.
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.lc.oppplugin.init.LetterCreditInitImportPlugin;

public class LetterCreditImportExample {

    public static void main(String[] args) {
        // The org's number O1 is the one each row from row() names under "org", and the surety
        // bill below is given this org.
        DynamicObject org = new DynamicObject(MetadataServiceHelper.getDataEntityType("bos_org"));
        org.set("number", "O1");
        org.set("name", "华东公司");
        DynamicObject surety = new DynamicObject(MetadataServiceHelper.getDataEntityType("fbd_suretybill"));
        surety.set("billno", "SB1");
        // The surety bill is stored as audited, and its surplus amount equals its whole amount of
        // 5000.
        surety.set("billstatus", BillStatusEnum.AUDIT.getValue());
        surety.set("org", org);
        surety.set("investorgtype", "bank");
        surety.set("amount", "5000");
        surety.set("surplusamount", "5000");
        surety.set("intdate", "2026-01-05");
        // Both bills are saved before the import, because the rows point at them only by number.
        SaveServiceHelper.save(new DynamicObject[]{org, surety});

        // Two rows go in one call: LC1 at sight with one surety entry naming SB1, and LC2 forward
        // with no surety entry. row() never sets forward days, so LC2 is a forward row without
        // them.
        List<ImportLogger.ImportLog> logs = new LetterCreditInitImportPlugin().importData("lc_lettercredit_init",
                Arrays.asList(row("LC1", false, "SB1"), row("LC2", true, null)));
        System.out.println("import log: " + logs);

        // Only LC1 is loaded back, by its bill number.
        DynamicObject bill = TmcDataServiceHelper.loadSingle("lc_lettercredit_init", new QFilter("billno", "=", "LC1").toArray());
        System.out.println("saved " + bill.getString("billno") + ": billstatus " + bill.getString("billstatus")
                + ", creditstatus " + bill.getString("creditstatus"));
        // The surety submit service maps these printed entry fields onto a surety bill's
        // investorgtype, amount and intdate.
        for (DynamicObject entry : bill.getDynamicObjectCollection("entry_surety")) {
            System.out.println("  surety entry: bill " + entry.getDynamicObject("suretybill").getString("billno")
                    + ", type " + entry.getString("suretyinvestorgtype") + ", amount " + entry.getBigDecimal("suretyamount")
                    + ", interest date " + entry.getDate("suretyintdate"));
        }
    }

    /**
     * Builds one import row as a map of field names to values; a reference such as org is a nested
     * map holding a number.
     */
    private static Map<String, Object> row(String billno, boolean isForward, String suretyBillNo) {
        Map<String, Object> row = new HashMap<>();
        row.put("billno", billno);
        row.put("creditno", "CN-" + billno);
        row.put("amount", "100000");
        row.put("isforward", isForward);
        row.put("validdate", "2026-12-31");
        row.put("org", Collections.singletonMap("number", "O1"));
        // With a null surety bill number the row gets no entry_surety key at all, not an empty
        // list.
        if (suretyBillNo != null) {
            row.put("entry_surety", Collections.singletonList(Collections.singletonMap("suretybill",
                    Collections.singletonMap("number", suretyBillNo))));
        }
        return row;
    }
}
