/*
 * Null-safe equality under the two names its callers use.
 */
package unnamed;

import java.util.Objects;

public final class Objects2 {
    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
