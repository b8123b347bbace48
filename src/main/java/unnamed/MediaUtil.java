/*
 * Media helpers: clamping a value, turning milliseconds into microseconds, and making a handler on
 * the current thread's looper (the main looper when it has none).
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MediaUtil {
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long msToUs(long timeMs) {
        return timeMs * 1000L;
    }

    public static Handler createHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }
}
