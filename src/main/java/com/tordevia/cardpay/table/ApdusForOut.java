package com.tordevia.cardpay.table;

/**
 * One command sent to the card as it is (Chip.getPermeationOUT): the command, the data flag
 * ("01" = the answer's data is wanted) and the status word expected, e.g. "9000".
 */
public class ApdusForOut {
    public String apdu;
    public String dataFlag;
    public String sw;

    public ApdusForOut(String apdu, String dataFlag, String sw) {
        this.apdu = apdu;
        this.dataFlag = dataFlag;
        this.sw = sw;
    }
}
