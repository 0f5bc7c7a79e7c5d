package helpers;

public final class StringUtil {

    /** Finishes a URL being built: appends a and b to sb and returns the whole text. */
    public static String join(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
