/*
 * Answers the window insets that a view is given.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper applyWindowInsets(View view, WindowInsetsWrapper insets);
}
