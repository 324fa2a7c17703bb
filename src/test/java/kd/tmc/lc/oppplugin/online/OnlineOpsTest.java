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
    void syncOpenTurnsSyncOnAndModifyTurnsItOff() {
        DynamicObject first = stored("lc_lettercredit", "billstatus", "C");
        DynamicObject second = stored("lc_lettercredit", "billstatus", "C");

        assertEquals(singletonList("信用证未审核，不能开启同步。"),
                execute(new SyncStatusOp(), first, second, stored("lc_lettercredit", "billstatus", "A")));
        assertEquals(Arrays.asList(true, true), Arrays.asList(first.get("syncstatus"), second.get("syncstatus")));
        assertEquals(singletonList("信用证已开启同步。"), execute(new SyncStatusOp(), first));

        assertEquals(singletonList("信用证未开启同步。"), execute(new SyncStatusModifyOp(), first, stored("lc_lettercredit")));
        assertEquals(false, first.get("syncstatus"));
    }

    @Test
    void commitAndRecommitSendChangesToTheBank() {
        DynamicObject synced = stored("lc_lettercredit", "syncstatus", true);
        DynamicObject first = stored("lc_lettercreditchg", "billstatus", "C", "lettercredit", synced);
        DynamicObject second = stored("lc_lettercreditchg", "billstatus", "C", "lettercredit", synced);
        DynamicObject failed = stored("lc_lettercreditchg", "billstatus", "C", "lettercredit", synced, "bankstatus", "fail");
        int sent = BankEnterpriseHelper.getSubmitted().size();

        assertEquals(Arrays.asList("信用证变更已提交银企。", "信用证未开启同步，不能提交银企。", "信用证变更未审核，不能提交银企。"),
                execute(new LetterCreditChgCommitBeOp(), first, second, failed,
                        stored("lc_lettercreditchg", "billstatus", "C", "lettercredit", stored("lc_lettercredit")),
                        stored("lc_lettercreditchg", "billstatus", "B", "lettercredit", synced)));
        assertEquals(singletonList("只有银行处理失败的信用证变更才能重新提交。"), execute(new LetterCreditChgRecommitOp(), first, failed));

        List<DynamicObject> submitted = BankEnterpriseHelper.getSubmitted();
        assertEquals(Arrays.asList(first, second, failed), submitted.subList(sent, submitted.size()));
        assertEquals(Arrays.asList("submitted", "submitted", "submitted"),
                Arrays.asList(first.get("bankstatus"), second.get("bankstatus"), failed.get("bankstatus")));
    }
}
