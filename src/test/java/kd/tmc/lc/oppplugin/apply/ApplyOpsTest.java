/*
 * Runs the application push and surety submit operations on stored applications, then checks the
 * links they set and that each new bill loads back as the same object. Every application shares
 * one stored org and is forward, with 30 forward days.
 */
package kd.tmc.lc.oppplugin.apply;

import static kd.tmc.lc.TestBills.bill;
import static kd.tmc.lc.TestBills.execute;
import static kd.tmc.lc.TestBills.stored;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;

class ApplyOpsTest {
    /**
     * Stored once and shared, so assertSame can show the org was carried over unchanged.
     */
    private static final DynamicObject ORG = stored("bos_org", "number", "AP");

    private static DynamicObject apply(String status, String amount) {
        return stored("lc_apply", "billstatus", status, "org", ORG, "amount", amount, "isforward", true, "forwarddays", "30",
                "validdate", "2026-06-30");
    }

    /**
     * Loads the stored copy by primary key; the tests expect it to be the same instance as the
     * bill the service made.
     */
    private static DynamicObject storedBill(String entity, DynamicObject bill) {
        return TmcDataServiceHelper.loadSingle(entity, new QFilter("id", "=", bill.getPkValue()).toArray());
    }

    @Test
    void pushMakesLetterCreditFromEachAuditedApplication() {
        DynamicObject first = apply("C", "100");
        DynamicObject second = apply("C", "200");

        // Two applications at status "C" are pushed, and the third, at status "B", is refused as
        // unaudited; that refusal still leaves the first two pushed.
        assertEquals(Arrays.asList("申请单未审核，不能生成信用证。"), execute(new LetterCreditApplyPushLetterCreditOp(), first, second, apply("B", "1")));
        for (DynamicObject application : new DynamicObject[]{first, second}) {
            DynamicObject letterCredit = application.getDynamicObject("lettercredit");
            assertEquals(application.getBigDecimal("amount"), letterCredit.getBigDecimal("amount"));
            assertSame(ORG, letterCredit.getDynamicObject("org"));
            assertEquals("30", letterCredit.getString("forwarddays"));
            // The application is audited, yet the new letter of credit is expected to start at "A"
            // with the registered credit status.
            assertEquals("A", letterCredit.getString("billstatus"));
            assertEquals("doneregister", letterCredit.getString("creditstatus"));
            assertSame(letterCredit, storedBill("lc_lettercredit", letterCredit));
        }
        DynamicObject pushed = first.getDynamicObject("lettercredit");
        // A second push of a linked application is refused, and the link still points at the first
        // letter of credit.
        assertEquals(Arrays.asList("申请单已生成信用证。"), execute(new LetterCreditApplyPushLetterCreditOp(), first));
        assertSame(pushed, first.getDynamicObject("lettercredit"));
    }

    @Test
    void suretySubmitMakesSuretyBillForEachEntryWithoutOne() {
        DynamicObject application = apply("C", "100");
        DynamicObject account = bill("bd_accountbanks", "number", "ACC");
        DynamicObject existing = stored("fbd_suretybill", "billno", "AP-S");
        // The first entry is already linked to a stored surety bill and must be skipped; the next
        // two, with amounts 10 and 20, have none.
        application.getDynamicObjectCollection("entry_surety").addNew().set("suretybill", existing);
        for (String amount : new String[]{"10", "20"}) {
            DynamicObject entry = application.getDynamicObjectCollection("entry_surety").addNew();
            entry.set("suretyaccount", account);
            entry.set("suretyamount", amount);
            entry.set("suretyintdate", "2026-02-01");
        }

        execute(new LetterCreditApplySuretySubmitOp(), application);
        assertSame(existing, application.getDynamicObjectCollection("entry_surety").get(0).getDynamicObject("suretybill"));
        // Entries 1 and 2 hold amounts 10 and 20, so i * 10 is the expected surplus, equal to each
        // entry's amount.
        for (int i = 1; i < 3; i++) {
            DynamicObject suretyBill = application.getDynamicObjectCollection("entry_surety").get(i).getDynamicObject("suretybill");
            // "B" is the status the submit service gives new surety bills, and the org comes from
            // the application header, not from the entry.
            assertEquals("B", suretyBill.getString("billstatus"));
            assertSame(ORG, suretyBill.getDynamicObject("org"));
            assertSame(account, suretyBill.getDynamicObject("settleaccount"));
            assertEquals(i * 10, suretyBill.getBigDecimal("surplusamount").intValue());
            assertEquals(application.getDynamicObjectCollection("entry_surety").get(i).getDate("suretyintdate"), suretyBill.getDate("intdate"));
            assertSame(suretyBill, storedBill("fbd_suretybill", suretyBill));
        }
    }
}
