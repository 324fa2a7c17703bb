/*
 * Makes a registered letter of credit from each application, copying its terms, and links the
 * application to it.
 */
package kd.tmc.lc.business.opservice.apply;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.lc.common.enums.LetterCreditStatusEnum;

/**
 * @Description: 信用证申请单推送生成信用证服务
 */
public class LetterCreditApplyPushLetterCreditService implements ITmcBizOppService {

    /**
     * These header fields are set on the new letter of credit from the application as they stand,
     * so an entity value such as org is the very same object (ApplyOpsTest checks this with
     * assertSame). Bill number and credit number are not among them.
     */
    private static final String[] COPIED_FIELDS = {"org", "currency", "amount", "amountscalelow", "amountscaleupper",
            "isforward", "forwarddays", "dealbilltermend", "validdate", "lastdate"};

    /**
     * Builds one new lc_lettercredit for each application, as a saved, registered bill, and points
     * the application's lettercredit at it. The service itself does not look for an existing link;
     * LetterCreditApplyPushLetValidator refuses an application that has one.
     */
    @Override
    public void process(DynamicObject[] bills) {
        List<DynamicObject> letterCredits = new ArrayList<>();
        for (DynamicObject apply : bills) {
            DynamicObject letterCredit = new DynamicObject(MetadataServiceHelper.getDataEntityType("lc_lettercredit"));
            for (String field : COPIED_FIELDS) {
                letterCredit.set(field, apply.get(field));
            }
            letterCredit.set("billstatus", BillStatusEnum.SAVE.getValue());
            letterCredit.set("creditstatus", LetterCreditStatusEnum.DONE_REGISTER.getValue());
            letterCredits.add(letterCredit);
            apply.set("lettercredit", letterCredit);
        }
        // Letters of credit are saved before the applications that now refer to them.
        SaveServiceHelper.save(letterCredits.toArray(new DynamicObject[0]));
        SaveServiceHelper.save(bills);
    }
}
