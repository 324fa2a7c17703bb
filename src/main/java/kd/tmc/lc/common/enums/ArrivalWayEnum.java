/*
 * The ways an arrival of documents under a letter of credit is handled; a forward letter of
 * credit is accepted, one at sight is paid.
 */
package kd.tmc.lc.common.enums;

/**
 * @Description: 到单处理方式
 */
public enum ArrivalWayEnum {
    PAYMENT("payment"), ACCEPT("accept");

    private final String value;

    ArrivalWayEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
