/*
 * Carries the update-check response as five strings; isUpdate is a string, so test it against the
 * text true and not as a boolean.
 */
package com.tordevia.pzh.entity;

/**
 * 检查版本更新信息内容
 */
public class Param {
    //true有新版本
    private  String isUpdate;
    //app存放信息的url,可访问，则表明服务器正常在线
    private String apiUrlNow;
    //	Sm2 公钥
    private String publicKey;
    //token 密钥
    private String tKey;
    //版本号
    private String versionNoNow;

    public String getApiUrlNow() {
        return apiUrlNow;
    }

    public void setApiUrlNow(String apiUrlNow) {
        this.apiUrlNow = apiUrlNow;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * The accessor names gettKey and settKey follow the field tKey as it stands.
     */
    public String gettKey() {
        return tKey;
    }

    public void settKey(String tKey) {
        this.tKey = tKey;
    }

    public String getVersionNoNow() {
        return versionNoNow;
    }

    public void setVersionNoNow(String versionNoNow) {
        this.versionNoNow = versionNoNow;
    }

    /**
     * Lists all five fields, the public key and tKey included, in the order apiUrlNow, isUpdate,
     * publicKey, tKey, versionNoNow.
     */
    @Override
    public String toString() {
        return "Param{" +
                "apiUrlNow='" + apiUrlNow + '\'' +
                ", isUpdate='" + isUpdate + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", tKey='" + tKey + '\'' +
                ", versionNoNow='" + versionNoNow + '\'' +
                '}';
    }
}
