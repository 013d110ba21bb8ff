package com.tordevia.cardpay.table;

/**
 * One step of the one-key card test (Chip.AkeyTests), e.g. ("00A4040009A00000000386980701",
 * "805C000204", "0.4", "805C000204"): the application select, the command, its parameter and the
 * command that checks the result.
 */
public class AKeyApdus {
    public String select;
    public String apdu;
    public String param;
    public String check;

    public AKeyApdus(String select, String apdu, String param, String check) {
        this.select = select;
        this.apdu = apdu;
        this.param = param;
        this.check = check;
    }
}
