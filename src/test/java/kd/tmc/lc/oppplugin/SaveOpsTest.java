/*
 * Runs the letter-of-credit save and arrival ISC save operations through TestBills.execute and
 * compares the refusal messages returned, in order, against the validators' rules. Letters of
 * credit start at sight with amount 1000 and a valid date of 2026-06-30, and arrival bills point
 * at them. A refused bill is expected to stay unsaved, with no primary key.
 */
package kd.tmc.lc.oppplugin;

import static java.util.Collections.singletonList;
import static kd.tmc.lc.TestBills.bill;
import static kd.tmc.lc.TestBills.execute;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.lc.oppplugin.arrival.ArrivalBillIscSaveOp;
import kd.tmc.lc.oppplugin.lettercredit.LetterCreditSaveOp;

class SaveOpsTest {

    /**
     * The defaults come first and the given pairs after, so TestBills.bill sets each given field
     * last and it overrides the default, e.g. "isforward", true.
     */
    private static DynamicObject letterCredit(Object... fieldsAndValues) {
        return bill("lc_lettercredit", Stream.concat(Stream.of("amount", "1000", "isforward", false, "validdate", "2026-06-30"),
                Stream.of(fieldsAndValues)).toArray());
    }

    private static DynamicObject arrival(DynamicObject letterCredit, String way, String amount, String done) {
        return bill("lc_arrival", "lettercredit", letterCredit, "arrivaldate", "2026-06-01", "arrivalway", way,
                "arrivalamount", amount, "doneamount", done);
    }

    @Test
    void letterCreditSaveSavesGoodBillAndRefusesBadOne() {
        // A last date equal to the valid date passes the strict isAfter check; one day later is
        // refused.
        DynamicObject good = letterCredit("lastdate", "2026-06-30");
        DynamicObject bad = letterCredit("lastdate", "2026-07-01");

        assertEquals(singletonList("最迟装期应早于或等于信用证有效期。"), execute(new LetterCreditSaveOp(), good, bad));
        assertEquals("A", good.getString("billstatus"));
        assertEquals("doneregister", good.getString("creditstatus"));
        assertNull(bad.getPkValue());
    }

    @Test
    void letterCreditSaveRefusesEachBrokenRule() {
        // Seven bills give eight messages. Amount -1 breaks both the amount-below-arrived rule and
        // the negative-amount rule, and the list expects them in that order. Each of the other
        // bills breaks one rule.
        assertEquals(Arrays.asList("信用证金额不能小于已到单金额。", "金额不能为负数。", "下限应大于或等于0且小于100。", "上限应大于等于0。",
                "是否远期开启，远期天数不能为空。", "远期天数不能为负数。", "交单期限结束日期应早于或等于信用证有效期。",
                "信用证金额不能小于已到单金额。"), execute(new LetterCreditSaveOp(), letterCredit("amount", "-1"),
                letterCredit("amountscalelow", "100"), letterCredit("amountscaleupper", "-1"),
                letterCredit("isforward", true), letterCredit("isforward", true, "forwarddays", "-3"),
                letterCredit("dealbilltermend", "2026-07-01"), letterCredit("arrivalamount", "1000.01")));
        // A credit status that is already set is expected to survive the save.
        DynamicObject closed = letterCredit("creditstatus", "closed");
        execute(new LetterCreditSaveOp(), closed);
        assertEquals("closed", closed.getString("creditstatus"));
    }

    @Test
    void arrivalIscSaveAddsFirstSavesToLetterCreditAndRefusesBadBills() {
        DynamicObject sight = letterCredit("arrivalamount", "50");
        DynamicObject forward = letterCredit("isforward", true);
        DynamicObject first = arrival(sight, "payment", "100", "100");

        // The 50 already arrived plus the two accepted arrivals of 100 and 200 gives 350. The zero
        // arrival and the forward payment are refused and add nothing.
        assertEquals(Arrays.asList("到单金额应大于0。", "是否远期开启，只能选择承兑或者拒付。"), execute(new ArrivalBillIscSaveOp(),
                first, arrival(sight, "payment", "200", "0"), arrival(sight, "payment", "0", "0"), arrival(forward, "payment", "5", "0")));
        assertEquals("350", sight.getString("arrivalamount"));
        assertEquals("A", first.getString("billstatus"));
        // Saving the first arrival again must not add it twice, because it now has a primary key.
        execute(new ArrivalBillIscSaveOp(), first);
        assertEquals("350", sight.getString("arrivalamount"));

        // An amount of 300 is below the 350 already arrived, so the save is refused.
        sight.set("amount", "300");
        assertEquals(singletonList("信用证金额不能小于已到单金额。"), execute(new LetterCreditSaveOp(), sight));
    }

    @Test
    void arrivalIscSaveRefusesEachBrokenRule() {
        DynamicObject sight = letterCredit();
        DynamicObject late = arrival(sight, "payment", "5", "0");
        late.set("arrivaldate", "2026-07-01");
        // Each bill breaks one arrival rule, in the validator's order: no letter of credit, a date
        // after the valid date, acceptance at sight, and a done amount above the arrival amount.
        assertEquals(Arrays.asList("信用证不能为空。", "到单日期应早于或等于信用证有效期。", "是否远期开启，只能选择付款或者拒付。",
                "已付金额应大于或等于0且小于或等于到单金额。"), execute(new ArrivalBillIscSaveOp(), arrival(null, "payment", "5", "0"),
                late, arrival(sight, "accept", "5", "0"), arrival(sight, "payment", "100", "100.01")));
    }
}
