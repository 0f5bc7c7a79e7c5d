/*
 * Small text joiners; join also changes the caller's StringBuilder, which keeps both appended
 * parts.
 */
package util;

public final class StringUtil {

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** Finishes a URL being built: appends a and b to sb and returns the whole text. */
    public static String join(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
