/*
 * Carries the fields read from a transit card, all kept as strings, together with an OutApdu batch
 * and an appsid value. The sample above shows the payload shape, including a nested outapdu object
 * whose keys match OutApdu's fields. Getters and setters are plain pass-throughs with no
 * validation or conversion.
 */
package com.tordevia.pzh.entity.inspection;

/**
 * desc : 乘车卡信息
 */

public class ReadCardBean {

    /**
     * ycdate : 2018120911503700
     * oname :
     * oidno :
     * citycode : 5004
     * deposit :
     * cmtype : 8707
     * cstype : 0
     * cuf : 0
     * csdate : 2017-01-01
     * cvdate : 2022-05-24
     * wmoney : 14
     * mtbalance :
     * mtsdate :
     * mtedate :
     * step : 0,0
     * outapdu : {"LASTAPDU":"0400040040","APDU":[{"APDUDATA":"80CA7FB008","ENCFLAG":"00","DATAFLAG":"0","RETSW":"9000"},{"APDUDATA":"80CA9F7F2D","ENCFLAG":"00","DATAFLAG":"0","RETSW":"9000"}]}
     */

    private String ycdate;
    private String oname;
    private String oidno;
    private String citycode;
    private String deposit;
    private String cmtype;
    private String cstype;
    private String cuf;
    private String csdate;
    private String cvdate;
    /**
     * Money, counts and dates are all kept as text, e.g. wmoney "14" and csdate "2017-01-01" in
     * the sample, so callers must parse them, and empty strings such as mtbalance in the sample
     * can occur.
     */
    private String wmoney;
    /**
     * rctimes is not in the sample, so a payload shaped like it leaves this null.
     */
    private String rctimes;
    private String mtbalance;
    private String mtsdate;
    private String mtedate;
    private String step;
    /**
     * Starts as a fresh OutApdu whose APDU list is empty, so getOutapdu().getAPDU() works before
     * any data is set; setOutapdu(null) removes that guarantee.
     */
    private OutApdu outapdu = new OutApdu();
    /**
     * appsid is also absent from the sample and stays null unless set.
     */
    private String appsid;

    public String getAppsid() {
        return appsid;
    }

    public void setAppsid(String appsid) {
        this.appsid = appsid;
    }

    public String getYcdate() {
        return ycdate;
    }

    public void setYcdate(String ycdate) {
        this.ycdate = ycdate;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getOidno() {
        return oidno;
    }

    public void setOidno(String oidno) {
        this.oidno = oidno;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getCmtype() {
        return cmtype;
    }

    public void setCmtype(String cmtype) {
        this.cmtype = cmtype;
    }

    public String getCstype() {
        return cstype;
    }

    public void setCstype(String cstype) {
        this.cstype = cstype;
    }

    public String getCuf() {
        return cuf;
    }

    public void setCuf(String cuf) {
        this.cuf = cuf;
    }

    public String getCsdate() {
        return csdate;
    }

    public void setCsdate(String csdate) {
        this.csdate = csdate;
    }

    public String getCvdate() {
        return cvdate;
    }

    public void setCvdate(String cvdate) {
        this.cvdate = cvdate;
    }

    public String getWmoney() {
        return wmoney;
    }

    public void setWmoney(String wmoney) {
        this.wmoney = wmoney;
    }

    public String getRctimes() {
        return rctimes;
    }

    public void setRctimes(String rctimes) {
        this.rctimes = rctimes;
    }

    public String getMtbalance() {
        return mtbalance;
    }

    public void setMtbalance(String mtbalance) {
        this.mtbalance = mtbalance;
    }

    public String getMtsdate() {
        return mtsdate;
    }

    public void setMtsdate(String mtsdate) {
        this.mtsdate = mtsdate;
    }

    public String getMtedate() {
        return mtedate;
    }

    public void setMtedate(String mtedate) {
        this.mtedate = mtedate;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    /**
     * Returns the held object itself, so changes made through it show up in this bean.
     */
    public com.tordevia.pzh.entity.inspection.OutApdu getOutapdu() {
        return outapdu;
    }

    public void setOutapdu(com.tordevia.pzh.entity.inspection.OutApdu outapdu) {
        this.outapdu = outapdu;
    }
}
