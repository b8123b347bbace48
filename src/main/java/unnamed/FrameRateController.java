/*
 * Chooses a frame-rate hint for an output Surface from observed frame timing and does nothing
 * below API 30. updateFrameRate turns the estimator's synced interval into frames per second and
 * adopts it only when it differs enough from the last rate. setSurfaceRate then sends lastRate
 * times scaleFactor, or 0 when the controller is inactive or the rate is unknown, and skips the
 * call when that value is already applied. A changeState of Integer.MIN_VALUE, a null surface or
 * an invalid surface blocks every update.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Surface;

public final class FrameRateController {
    public final Context context;
    public float defaultRate;
    public boolean active;
    public float appliedRate;
    public int changeState;
    public DisplayHelper displayHelper;
    public final FrameRateEstimator frameRateEstimator;
    public long frameCount;
    public long lastChangeTime;
    public float lastRate;
    public float scaleFactor;
    public long startTimeNs;
    public Surface surface;
    public long renderedFrames;
    public long lastSeenTime;
    public long minChangeIntervalNs;
    public long maxIntervalNs;
    public long sampleWindowStart;
    public long holdTimeNs;

    public FrameRateController(Context context) {
        this.context = context;
        FrameRateEstimator estimator = new FrameRateEstimator();
        estimator.current = new FrameIntervalMatcher();
        estimator.candidate = new FrameIntervalMatcher();
        estimator.lastFrameTimeNs = -9223372036854775807L;
        this.frameRateEstimator = estimator;
        // -1 marks an unknown rate throughout this class. defaultRate is used whenever the
        // estimator is not synced.
        this.defaultRate = -1.0f;
        this.scaleFactor = 1.0f;
        this.changeState = 0;
    }

    public final void clearSurfaceRate() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        if (this.surface != null) {
            if (this.changeState == Integer.MIN_VALUE) {
                return;
            }
            if (this.appliedRate == 0.0f) {
                return;
            }
            if (!this.surface.isValid()) {
                return;
            }
            // appliedRate is reset to 0 together with the surface, so a later setSurfaceRate sees
            // a difference and sends the rate again.
            this.appliedRate = 0.0f;
            SurfaceCompat.setFrameRate(this.surface, 0.0f);
        }
    }

    public final void resetCounters() {
        this.sampleWindowStart = 0L;
        this.lastSeenTime = -1L;
        this.lastChangeTime = -1L;
        this.frameCount = 0L;
        this.renderedFrames = 0L;
    }

    public final void updateFrameRate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && this.surface != null) {
            FrameRateEstimator estimator = this.frameRateEstimator;
            float rate;
            if (estimator.current.isSynced()) {
                if (estimator.current.isSynced()) {
                    FrameIntervalMatcher matcher = estimator.current;
                    long count = matcher.frameCount;
                    // The rate is 1e9 divided by the mean interval in nanoseconds. For example, 30
                    // frames over 1,000,000,000 ns give 33,333,333 ns per frame, which is about
                    // 30.0 frames per second.
                    rate = (float) (1E09 / (count != 0L ? matcher.durationNs / count : 0L));
                } else {
                    rate = -1.0f;
                }
            } else {
                rate = this.defaultRate;
            }
            float previousRate = this.lastRate;
            if (rate != previousRate) {
                if (rate != -1.0f && previousRate != -1.0f) {
                    // Require a smaller change once the rate has been stable for a long time.
                    float threshold = estimator.current.isSynced()
                            && (estimator.current.isSynced() ? estimator.current.durationNs : -9223372036854775807L) >= 5000000000L
                            ? 0.1f : 1.0f;
                    // With a previous rate of 30.0, a new rate of 30.2 is adopted only once the
                    // matched duration reaches 5,000,000,000 ns; before that, any change under 1.0
                    // is ignored.
                    if (!(Math.abs(rate - this.lastRate) >= threshold)) {
                        return;
                    }
                } else if (rate == -1.0f && estimator.framesWithoutSync < 30) {
                    return;
                }
                this.lastRate = rate;
                setSurfaceRate(false);
            }
        }
    }

    public final void setSurfaceRate(boolean forceUpdate) {
        float rate;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        Surface surface = this.surface;
        if (surface == null || this.changeState == Integer.MIN_VALUE || !surface.isValid()) {
            return;
        }
        if (this.active && this.lastRate != -1.0f) {
            // For example, a lastRate of 30 with a scaleFactor of 2 sends 60.
            rate = this.lastRate * this.scaleFactor;
        } else {
            rate = 0.0f;
        }
        // forceUpdate resends the value even when it equals the one already applied.
        if (forceUpdate || this.appliedRate != rate) {
            this.appliedRate = rate;
            SurfaceCompat.setFrameRate(this.surface, rate);
        }
    }
}
