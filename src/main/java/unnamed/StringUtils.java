/*
 * String checks: isBlank is true for an empty or all-whitespace string, and take gives the first n
 * characters (the whole string when it is shorter).
 */
package unnamed;

public final class StringUtils {
    public static boolean isBlank(String text) {
        return text.strip().isEmpty();
    }

    public static String take(int n, String text) {
        return text.substring(0, Math.min(n, text.length()));
    }
}
