/*
 * Joins two strings.
 */
package unnamed;

/**
 * Plain concatenation; a null argument comes out as the text null.
 */
public final class StringFormatter {
    public static String concat(String first, String second) {
        return first + second;
    }
}
