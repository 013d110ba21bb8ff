package app.graphics.util;

public class StringUtils2 {
    /**
     * Private, so this static-only holder is never instantiated.
     */
    private StringUtils2() {
    }

    // null을 빈 문자열로 변환 Converts null to empty String
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
