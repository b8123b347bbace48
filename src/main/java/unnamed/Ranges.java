/*
 * Range helpers: until gives start to end, end excluded.
 */
package unnamed;

public final class Ranges {
    public static IndexRange until(int start, int end) {
        return new IndexRange(start, end - 1, 1);
    }
}
