/*
 * Models an APDU batch: a LASTAPDU string plus an ordered list of nested APDU entries, each with
 * four string values. The field names match the keys in the JSON sample, so a mapper that binds by
 * name fills them directly. Accessors are plain pass-throughs.
 */
package com.tordevia.pzh.entity.inspection;

import java.util.ArrayList;
import java.util.List;

public class OutApdu {

    /**
     * LASTAPDU : 0400040040
     * APDU : [{"APDUDATA":"80CA7FB008","ENCFLAG":"00","DATAFLAG":"0","RETSW":"9000"},{"APDUDATA":"80CA9F7F2D","ENCFLAG":"00","DATAFLAG":"0","RETSW":"9000"}]
     */

    private String LASTAPDU;
    /**
     * Initialized to an empty ArrayList so getAPDU returns a list that can be appended to rather
     * than null, until setAPDU replaces it.
     */
    private List<APDU> APDU = new ArrayList<>();

    public String getLASTAPDU() {
        return LASTAPDU;
    }

    public void setLASTAPDU(String LASTAPDU) {
        this.LASTAPDU = LASTAPDU;
    }

    public List<com.tordevia.pzh.entity.inspection.OutApdu.APDU> getAPDU() {
        return APDU;
    }

    public void setAPDU(List<com.tordevia.pzh.entity.inspection.OutApdu.APDU> APDU) {
        this.APDU = APDU;
    }

    public static class APDU {
        /**
         * APDUDATA : 80CA7FB008
         * ENCFLAG : 00
         * DATAFLAG : 0
         * RETSW : 9000
         */

        private String APDUDATA;
        /**
         * All four values stay raw strings, as in the sample; nothing here parses or checks them.
         */
        private String ENCFLAG;
        private String DATAFLAG;
        private String RETSW;

        public String getAPDUDATA() {
            return APDUDATA;
        }

        public void setAPDUDATA(String APDUDATA) {
            this.APDUDATA = APDUDATA;
        }

        public String getENCFLAG() {
            return ENCFLAG;
        }

        public void setENCFLAG(String ENCFLAG) {
            this.ENCFLAG = ENCFLAG;
        }

        public String getDATAFLAG() {
            return DATAFLAG;
        }

        public void setDATAFLAG(String DATAFLAG) {
            this.DATAFLAG = DATAFLAG;
        }

        public String getRETSW() {
            return RETSW;
        }

        public void setRETSW(String RETSW) {
            this.RETSW = RETSW;
        }
    }
}
