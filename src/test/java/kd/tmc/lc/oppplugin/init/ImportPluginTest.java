/*
 * Drives the letter-of-credit and receipt init import plugins through importData with rows built
 * as maps, then checks the refusal log of each bad row and the bills the good rows stored. The
 * static block fills the shared in-memory tables with orgs, surety bills, a guarantee contract and
 * old init bills that the plugins look up; rows refer to them by number or billno. row gives a
 * baseline row that passes, and entry and with alter it for each case. Stored bills stay in the
 * tables for the whole run, so each test uses its own billno prefix (I-, R-, V-).
 */
package kd.tmc.lc.oppplugin.init;

import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static kd.tmc.lc.TestBills.stored;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.ImportLogger;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;

class ImportPluginTest {
    /**
     * Two orgs, so a row can belong to a different org than a surety bill or contract; rows name
     * them only by number.
     */
    private static final DynamicObject ORG_A = stored("bos_org", "number", "IA");
    private static final DynamicObject ORG_B = stored("bos_org", "number", "IB");

    static {
        // Audited surety bill of org IA; its amount 300 and term 6 are what the test expects to
        // find on the surety entry of I-1.
        stored("fbd_suretybill", "billno", "I-SA", "billstatus", "C", "org", ORG_A, "amount", "300", "term", "6");
        // Audited surety bill of org IB with amount 700 and no term, used by I-2.
        stored("fbd_suretybill", "billno", "I-SB", "billstatus", "C", "org", ORG_B, "amount", "700");
        // Submitted (B) but not audited, so a row pointing at it is refused, as row 6 of the first
        // test shows.
        stored("fbd_suretybill", "billno", "I-SU", "billstatus", "B", "org", ORG_A);
        // Every row() links this contract, whose guaranteed org is IA; an IB row must drop
        // entry_gcontract to be saved, as I-2 does.
        stored("gm_guaranteecontract", "billno", "I-GC", "billstatus", "C", "guaranteedorg", ORG_A);
        // Existing init bills that supply a taken billno and creditno for the duplicate checks.
        stored("lc_lettercredit_init", "billno", "I-OLD", "creditno", "I-OLDCN");
        stored("lc_receipt_init", "billno", "R-OLD", "creditno", "R-OLDCN");
    }

    /**
     * Baseline that passes every check: creditno is billno plus CN (I-1 gives I-1CN), references
     * are nested maps that the import turns into objects, and the row carries one guarantee
     * contract entry and one surety entry.
     */
    private static Map<String, Object> row(String billno, String org, String surety) {
        Map<String, Object> row = new HashMap<>();
        row.put("billno", billno);
        row.put("creditno", billno + "CN");
        row.put("amount", "1000");
        row.put("isforward", false);
        row.put("validdate", "2026-06-30");
        row.put("org", singletonMap("number", org));
        row.put("entry_gcontract", singletonList(singletonMap("gcontract", singletonMap("billno", "I-GC"))));
        row.put("entry_surety", singletonList(singletonMap("suretybill", singletonMap("number", surety))));
        return row;
    }

    /**
     * Keys mix the full prefix and its first two characters: a_arrival gives a_arrivaldate,
     * a_arrivalamount, a_arrivalway and a_doneamount, while p_present gives p_presentdate,
     * p_presentamount, p_arrivalway and p_doneamount.
     */
    private static Map<String, Object> entry(String prefix, String date, String way, String amount, String done) {
        Map<String, Object> entry = new HashMap<>();
        entry.put(prefix + "date", date);
        entry.put(prefix.substring(0, 2) + "arrivalway", way);
        entry.put(prefix + "amount", amount);
        entry.put(prefix.substring(0, 2) + "doneamount", done);
        return entry;
    }

    /**
     * Changes the given map in place and returns it, so calls can nest; putting null keeps the key
     * with no value.
     */
    private static Map<String, Object> with(Map<String, Object> row, String field, Object value) {
        row.put(field, value);
        return row;
    }

    /**
     * The first stored bill of the entity with that billno, or null when none was stored.
     */
    private static DynamicObject load(String entity, String billno) {
        return TmcDataServiceHelper.loadSingle(entity, new QFilter("billno", "=", billno).toArray());
    }

    @Test
    void letterCreditImportSavesGoodRowsWithOwnSuretiesAndLogsBadOnes() {
        Map<String, Object> good = with(row("I-1", "IA", "I-SA"), "arrivalentry",
                singletonList(entry("a_arrival", "2026-06-01", "payment", "500", "200")));
        List<ImportLogger.ImportLog> logs = new LetterCreditInitImportPlugin().importData("lc_lettercredit_init", Arrays.asList(
                good, with(row("I-OLD", "IA", "I-SA"), "entry_surety", null), with(row("I-2", "IB", "I-SB"), "entry_gcontract", null),
                with(row("I-3", "IA", "I-SA"), "amount", "-0.01"), with(row("I-4", "IA", "I-SA"), "isforward", true),
                row("I-5", "IA", "I-SU")));

        // Log rows count from 1 in list order. Row 2 (I-OLD) would also clash on creditno I-OLDCN,
        // yet the billno message is expected, so that check must come first; row 3 (I-2, org IB,
        // no contract) is saved; row 4 is one cent below zero; row 5 is forward with no
        // forwarddays; row 6 uses the unaudited surety.
        assertEquals("[row 2: 单据编号已经存在。, row 4: 金额不能为负数。, row 5: 是否远期开启，远期天数不能为空。, row 6: 保证金单据状态不为已审核。]",
                logs.toString());
        // Each triple is the billno, the surety billno expected on its entry and the surety amount
        // expected there.
        for (String[] billnoAndSurety : new String[][]{{"I-1", "I-SA", "300"}, {"I-2", "I-SB", "700"}}) {
            DynamicObject bill = load("lc_lettercredit_init", billnoAndSurety[0]);
            assertEquals("A", bill.getString("billstatus"));
            assertEquals("doneregister", bill.getString("creditstatus"));
            assertEquals(1, bill.getDynamicObjectCollection("entry_surety").size());
            DynamicObject suretyEntry = bill.getDynamicObjectCollection("entry_surety").get(0);
            // The row named the surety only by number, so finding its billno here shows the entry
            // now holds the stored surety bill.
            assertEquals(billnoAndSurety[1], suretyEntry.getDynamicObject("suretybill").getString("billno"));
            // The amount comes from the surety bill, not the row, and is compared as text, so 300
            // must not come back as 300.00.
            assertEquals(billnoAndSurety[2], suretyEntry.getBigDecimal("suretyamount").toString());
            assertEquals("hand", suretyEntry.getString("suretysource"));
        }
        // Only I-SA has a term, so only I-1 is checked for it.
        assertEquals("6", load("lc_lettercredit_init", "I-1").getDynamicObjectCollection("entry_surety").get(0).getString("suretyterm"));
    }

    @Test
    void receiptImportSavesGoodRowsAndLogsBadOnes() {
        Map<String, Object> good = with(row("R-1", "IA", "I-SA"), "presententry",
                singletonList(entry("p_present", "2026-06-01", "payment", "500", "500")));
        Map<String, Object> zeroPresent = with(row("R-2", "IA", "I-SA"), "presententry",
                singletonList(entry("p_present", "2026-06-01", "payment", "0", "0")));
        List<ImportLogger.ImportLog> logs = new ReceiptBillInitImportPlugin().importData("lc_receipt_init", Arrays.asList(
                with(row("R-3", "IA", "I-SA"), "creditno", "R-OLDCN"), good, zeroPresent,
                with(with(row("R-4", "IA", "I-SA"), "isforward", true), "forwarddays", "-3")));

        // Rows: 1 reuses creditno R-OLDCN, 2 is good, 3 has a zero present amount, 4 is forward
        // with negative days. Only R-1 is stored, so a done amount equal to the present amount
        // (500 and 500) is accepted.
        assertEquals("[row 1: 信用证号已经存在。, row 3: 交单金额应大于0。, row 4: 远期天数不能为负数。]", logs.toString());
        DynamicObject bill = load("lc_receipt_init", "R-1");
        assertEquals("A", bill.getString("billstatus"));
        assertEquals("doneregister", bill.getString("creditstatus"));
    }

    /**
     * Imports one otherwise good V-1 row altered by mistake and compares the first log message, or
     * saved when there is none. Only the last case may save: a V-1 stored earlier would leave
     * every later case facing the duplicate-billno check.
     */
    private static void assertRefused(String message, Consumer<Map<String, Object>> mistake) {
        Map<String, Object> data = row("V-1", "IA", "I-SA");
        data.put("arrivalentry", singletonList(entry("a_arrival", "2026-06-01", "payment", "500", "200")));
        mistake.accept(data);
        List<ImportLogger.ImportLog> logs = new LetterCreditInitImportPlugin().importData("lc_lettercredit_init", singletonList(data));
        assertEquals(message, logs.isEmpty() ? "saved" : logs.get(0).message);
    }

    @Test
    void letterCreditValidateRefusesEachBrokenRule() {
        assertRefused("信用证号已经存在。", d -> d.put("creditno", "I-OLDCN"));
        // The lower bound must stay below 100, so 100 itself is refused.
        assertRefused("下限应大于或等于0且小于100。", d -> d.put("amountscalelow", "100"));
        assertRefused("上限应大于等于0。", d -> d.put("amountscaleupper", "-1"));
        // This and the next two dates are each one day past the row's validdate.
        assertRefused("交单期限结束日期应早于或等于信用证有效期。", d -> d.put("dealbilltermend", "2026-07-01"));
        assertRefused("最迟装期应早于或等于信用证有效期。", d -> d.put("lastdate", "2026-07-01"));
        assertRefused("到单日期应早于或等于信用证有效期。", d -> d.put("arrivalentry", singletonList(entry("a_arrival", "2026-07-01", "payment", "5", "0"))));
        // Forward with 30 days but the baseline arrival way payment, while a forward letter allows
        // only accept or refuse.
        assertRefused("是否远期开启，只能选择承兑或者拒付。", d -> {
            d.put("isforward", true);
            d.put("forwarddays", "30");
        });
        // Not forward, so accept is refused and only payment or refuse pass.
        assertRefused("是否远期开启，只能选择付款或者拒付。", d -> d.put("arrivalentry", singletonList(entry("a_arrival", "2026-06-01", "accept", "5", "0"))));
        assertRefused("到单金额应大于0。", d -> d.put("arrivalentry", singletonList(entry("a_arrival", "2026-06-01", "payment", "0", "0"))));
        // A done amount of 100.01 exceeds the arrival amount 100 by one cent.
        assertRefused("已付金额应大于或等于0且小于或等于到单金额。", d -> d.put("arrivalentry", singletonList(entry("a_arrival", "2026-06-01", "payment", "100", "100.01"))));
        assertRefused("开证人不能为空。", d -> d.remove("org"));
        assertRefused("担保分录信息-担保合同单据编号不存在", d -> d.put("entry_gcontract", singletonList(singletonMap("gcontract", singletonMap("billno", "NONE")))));
        // I-GC guarantees IA, so switching the issuer to IB breaks the match.
        assertRefused("担保合同被担保人应等于开证人。", d -> d.put("org", singletonMap("number", "IB")));
        assertRefused("保证金分录信息-保证金单据编号不存在", d -> d.put("entry_surety", singletonList(singletonMap("suretybill", singletonMap("number", "NONE")))));
        // I-SB belongs to IB while the issuer stays IA.
        assertRefused("保证金被担保人应等于开证人。", d -> {
            d.put("entry_surety", singletonList(singletonMap("suretybill", singletonMap("number", "I-SB"))));
            d.remove("entry_gcontract");
        });
        // A term end equal to validdate is allowed, so this case is saved.
        assertRefused("saved", d -> d.put("dealbilltermend", "2026-06-30"));
    }
}
