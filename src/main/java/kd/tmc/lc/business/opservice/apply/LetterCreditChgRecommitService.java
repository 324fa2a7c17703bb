/*
 * Sends a failed letter-of-credit change to the bank again, the way the commit service sends it.
 */
package kd.tmc.lc.business.opservice.apply;

/**
 * @Description: 信用证变更重新提交服务
 */
public class LetterCreditChgRecommitService extends LetterCreditChgCommitBeService {
}
