package com.tordevia.cardpay.table;

/**
 * One command of a keyed APDU list (Chip.getPermeation), e.g.
 * ("00A4040008A000000632010105", "0", "1", "1"): the command, its type, whether the answer is
 * kept ("1") and its number in the list. The native side reads the fields.
 */
public class Apdus {
    public String apdu;
    public String type;
    public String retFlag;
    public String index;

    public Apdus(String apdu, String type, String retFlag, String index) {
        this.apdu = apdu;
        this.type = type;
        this.retFlag = retFlag;
        this.index = index;
    }
}
