/*
 * The status of a letter of credit; a bill that is registered carries DONE_REGISTER.
 */
package kd.tmc.lc.common.enums;

/**
 * @Description: 信用证状态
 */
public enum LetterCreditStatusEnum {
    DONE_REGISTER("doneregister");

    private final String value;

    LetterCreditStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
