/*
 * Where a letter-of-credit change stands with the bank: sent, or sent and failed.
 */
package kd.tmc.lc.common.enums;

/**
 * @Description: 银行处理状态
 */
public enum BankStatusEnum {
    SUBMITTED("submitted"), FAIL("fail");

    private final String value;

    BankStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
