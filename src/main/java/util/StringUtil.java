package util;

public final class StringUtil {

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
