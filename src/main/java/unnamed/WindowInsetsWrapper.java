/*
 * Wraps an android.view.WindowInsets.
 */
package unnamed;

import android.view.WindowInsets;

public final class WindowInsetsWrapper {
    /**
     * Read back directly, as LibraryPartsTest does with the result of applyWindowInsets.
     */
    public final WindowInsets insets;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.insets = insets;
    }
}
