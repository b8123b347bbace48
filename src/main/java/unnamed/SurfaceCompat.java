/*
 * Sets a Surface's frame-rate hint through Surface.setFrameRate, on API 30 and later only.
 */
package unnamed;

import android.os.Build;
import android.view.Surface;

public final class SurfaceCompat {
    public static void setFrameRate(Surface surface, float frameRate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            surface.setFrameRate(frameRate, Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
        }
    }
}
