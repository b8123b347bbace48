/*
 * Replaces every occurrence of a literal text, not a pattern.
 */
package unnamed;

public final class StringReplacer {
    public static String replaceAll(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }
}
