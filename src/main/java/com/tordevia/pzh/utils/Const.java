/*
 * Holds the request signing key, the service base URLs and the saved terminal id; each URL is read
 * once, when the class loads, from a system property and falls back to the built-in default.
 */
package com.tordevia.pzh.utils;

public class Const {
    // 实时公交 BusService 的签名密钥
    public static final String pubKey = "tordevia-pubkey";
    public static final String BUSURL = System.getProperty("pzh.bus.url", "http://203.0.113.10:2001/");
    public static final String POINTSURL = System.getProperty("pzh.points.url", "http://203.0.113.20:9982/");
    // 公告详情页, 后接公告 id
    public static final String NOTICEURL = System.getProperty("pzh.notice.url", "http://203.0.113.34:9982/app/notice.html?id=");
    // 年检终端号, selectTerminalId 返回后保存
    public static String terminalId = "";
}
