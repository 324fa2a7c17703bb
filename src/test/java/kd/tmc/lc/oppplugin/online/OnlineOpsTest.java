/*
 * Runs the letter-of-credit sync and bank-submission operations through TestBills.execute on
 * stored bills, then checks the refusal messages, the fields the operations change and what
 * BankEnterpriseHelper recorded. Messages are expected in the order the bills are passed, and the
 * bills not refused are processed. The submitted list is static and keeps bills from earlier
 * tests, so each test counts from the size taken before it runs.
 */
package kd.tmc.lc.oppplugin.online;

import static java.util.Collections.singletonList;
import static kd.tmc.lc.TestBills.execute;
import static kd.tmc.lc.TestBills.stored;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.helper.BankEnterpriseHelper;
import kd.tmc.lc.oppplugin.apply.LetterCreditChgCommitBeOp;
import kd.tmc.lc.oppplugin.apply.LetterCreditChgRecommitOp;

class OnlineOpsTest {

    @Test
    void syncOpenTurnsSyncOnForAuditedLetterCredits() {
        DynamicObject first = stored("lc_lettercredit", "billstatus", "C");
        DynamicObject second = stored("lc_lettercredit", "billstatus", "C");

        // The unaudited third bill gives the only message; both audited bills still get sync
        // turned on.
        assertEquals(singletonList("信用证未审核，不能开启同步。"),
                execute(new SyncStatusOp(), first, second, stored("lc_lettercredit", "billstatus", "A")));
        assertEquals(Arrays.asList(true, true), Arrays.asList(first.get("syncstatus"), second.get("syncstatus")));
        // A second run on a bill already synced is refused rather than repeated.
        assertEquals(singletonList("信用证已开启同步。"), execute(new SyncStatusOp(), first));
    }

    @Test
    void syncModifyTurnsSyncOff() {
        DynamicObject synced = stored("lc_lettercredit", "syncstatus", true);

        // The never-synced bill is refused while the synced one is turned off.
        assertEquals(singletonList("信用证未开启同步。"), execute(new SyncStatusModifyOp(), synced, stored("lc_lettercredit")));
        assertEquals(false, synced.get("syncstatus"));
    }

    private static DynamicObject change(String status, DynamicObject letterCredit) {
        return stored("lc_lettercreditchg", "billstatus", status, "lettercredit", letterCredit);
    }

    /**
     * Returns only the bills submitted after the first sent ones, counted by position.
     */
    private static List<DynamicObject> sentSince(int sent) {
        List<DynamicObject> submitted = BankEnterpriseHelper.getSubmitted();
        return submitted.subList(sent, submitted.size());
    }

    @Test
    void commitSendsAuditedChangesOfSyncedLetterCredits() {
        DynamicObject synced = stored("lc_lettercredit", "syncstatus", true);
        DynamicObject first = change("C", synced);
        DynamicObject second = change("C", synced);
        DynamicObject sent = change("C", synced);
        sent.set("bankstatus", "submitted");
        int before = BankEnterpriseHelper.getSubmitted().size();

        // Five changes in call order: first passes, sent is refused as already submitted, second
        // passes, one belongs to an unsynced letter and one is only submitted (B); the three
        // messages follow that order.
        assertEquals(Arrays.asList("信用证变更已提交银企。", "信用证未开启同步，不能提交银企。", "信用证变更未审核，不能提交银企。"),
                execute(new LetterCreditChgCommitBeOp(), first, sent, second, change("C", stored("lc_lettercredit")), change("B", synced)));
        // Only the two new changes reach the bank, in the order passed, and both are marked
        // submitted.
        assertEquals(Arrays.asList(first, second), sentSince(before));
        assertEquals(Arrays.asList("submitted", "submitted"), Arrays.asList(first.get("bankstatus"), second.get("bankstatus")));
    }

    @Test
    void recommitSendsFailedChangesAgain() {
        // No letter of credit is attached, so only the bank status decides whether a change can be
        // resubmitted.
        DynamicObject failed = change("C", null);
        failed.set("bankstatus", "fail");
        int before = BankEnterpriseHelper.getSubmitted().size();

        // The change with no bank status is refused; the failed one is sent again and marked
        // submitted.
        assertEquals(singletonList("只有银行处理失败的信用证变更才能重新提交。"),
                execute(new LetterCreditChgRecommitOp(), failed, change("C", null)));
        assertEquals(singletonList(failed), sentSince(before));
        assertEquals("submitted", failed.get("bankstatus"));
    }
}
