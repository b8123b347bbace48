/*
 * The media library parts on input of their own: Ogg seeking, frame callbacks, frame-rate hints,
 * player events and the wake-lock coordinator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Each test builds the media parts directly, sets their public fields by hand and checks only the
 * results, events and counters they expose.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPartsTest {
    @Test
    public void oggSeekInterpolatesWithinTheStream() {
        // Seeking to 1_000_000 µs is expected to give a first seek point at byte 470_000, and
        // seeking to 0 a second point at byte 0; the duration is expected to be 2_000_000 µs.
        SeekMapImpl seekMap = new SeekMapImpl(new SeekerState(new StreamReader(48000), 0, 1_000_000, 96000));
        assertEquals(470_000, seekMap.getSeekPoints(1_000_000).first.position);
        assertEquals(0, seekMap.getSeekPoints(0).second.position);
        assertEquals(2_000_000, seekMap.getDurationUs());
    }

    @Test
    public void renderedFramesUpdateTheRenderer() throws Exception {
        List<String> events = new ArrayList<>();
        // The dispatcher posts to a main-looper Handler, so events is filled only once the main
        // looper is idled.
        VideoRenderer renderer = new VideoRenderer(new VideoEventDispatcher(new Handler(Looper.getMainLooper()), new PlayerListener() {
            public void onVideoSizeChanged(VideoSize size) {
                events.add("size " + size.width + "x" + size.height);
            }

            public void onRenderedFirstFrame(Surface surface, long renderTimeMs) {
                events.add("first frame");
            }
        }));
        CodecAdapter codec = new CodecAdapter(MediaCodec.createDecoderByType("video/avc"));
        renderer.codec = codec;
        renderer.displaySurface = new Surface(new SurfaceTexture(0));
        renderer.frameCallback = new FrameCallbackHandler(renderer, codec);
        // Sizes are registered under the keys 0 and 4_294_967_295; the two rendered frames below
        // use the times 10 and 4_294_967_295.
        renderer.pendingOutputSizes.put(0L, new VideoSize(640, 360));
        renderer.pendingOutputSizes.put(4_294_967_295L, new VideoSize(1280, 720));
        // The first frame is expected to produce the 640x360 size event and the single first-frame
        // event, and the second frame the 1280x720 size event.
        codec.onFrameRendered(codec.codec, 10, 0);
        codec.onFrameRendered(codec.codec, 4_294_967_295L, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("size 640x360", "first frame", "size 1280x720"), events);
        assertEquals(2, renderer.decoderCounters.renderedOutputBufferCount);
        assertTrue(renderer.renderedFirstFrame);

        // A frame time of Long.MAX_VALUE is expected to mark the output stream as ended.
        renderer.frameCallback.dispatchFrame(Long.MAX_VALUE);
        assertTrue(renderer.outputStreamEnded);
        // With the codec cleared, and then with a callback that is not the renderer's current
        // frameCallback, dispatching renders nothing, so the count stays at 2.
        renderer.codec = null;
        renderer.frameCallback.dispatchFrame(5_000_000_000L);
        renderer.codec = codec;
        renderer.frameCallback = new FrameCallbackHandler(renderer, codec);
        new FrameCallbackHandler(renderer, codec).dispatchFrame(5_000_000_000L);
        assertEquals(2, renderer.decoderCounters.renderedOutputBufferCount);
    }

    @Test
    public void frameWithoutAKnownSizeIsKeptAsPendingException() throws Exception {
        // A dispatcher with no handler and no listener still lets the renderer record a failure.
        VideoRenderer renderer = new VideoRenderer(new VideoEventDispatcher(null, null));
        renderer.codec = new CodecAdapter(MediaCodec.createDecoderByType("video/avc"));
        renderer.frameCallback = new FrameCallbackHandler(renderer, renderer.codec);
        // No size was registered, so this frame is expected to leave a pending exception and
        // render nothing.
        renderer.frameCallback.dispatchFrame(10);
        assertTrue(renderer.pendingException != null);
        assertEquals(0, renderer.decoderCounters.renderedOutputBufferCount);
    }

    @Test
    public void frameRateHintFollowsTheSyncedRate() {
        FrameRateController controller = new FrameRateController(RuntimeEnvironment.getApplication());
        FrameIntervalMatcher matcher = controller.frameRateEstimator.current;
        // Thirty frames in 1_000_000_000 ns give a rate of 30 per second.
        matcher.frameCount = 30;
        matcher.durationNs = 1_000_000_000L;
        // Without a surface and with the controller inactive, no rate is recorded, so lastRate
        // stays 0.
        controller.updateFrameRate();
        assertEquals(0.0f, controller.lastRate, 0);
        controller.surface = new Surface(new SurfaceTexture(0));
        controller.active = true;
        controller.updateFrameRate();
        assertEquals(30.0f, controller.appliedRate, 0.01f);
        // Thirty frames in 993 ms would be about 30.21 per second, yet lastRate is expected to
        // stay 30.
        matcher.durationNs = 993_000_000L;
        controller.updateFrameRate();
        assertEquals(30.0f, controller.lastRate, 0.01f);
        // 151 frames in 5 s give 30.2 per second, which is expected to be applied.
        matcher.frameCount = 151;
        matcher.durationNs = 5_000_000_000L;
        controller.updateFrameRate();
        assertEquals(30.2f, controller.appliedRate, 0.01f);
        // After the surface is released and scaleFactor is set to 2, setSurfaceRate(true) is
        // expected to leave appliedRate at 30.2.
        controller.surface.release();
        controller.scaleFactor = 2;
        controller.setSurfaceRate(true);
        assertEquals(30.2f, controller.appliedRate, 0.01f);
    }

    @Test
    public void playerEventsReachTheirListeners() {
        PlaybackTracker tracker = new PlaybackTracker();
        // The tracker records each discontinuity, and the last reason seen is 2.
        new ChannelBinding(null, 1, null, null).invoke(tracker);
        new ChannelBinding(null, 2, null, null).invoke(tracker);
        assertTrue(tracker.discontinuitySeen);
        assertEquals(2, tracker.lastDiscontinuityReason);
        List<String> events = new ArrayList<>();
        PlayerListener listener = new PlayerListener() {
            public void onRepeatModeChanged(int repeatMode) {
                events.add("repeat " + repeatMode);
            }

            public void onAudioSessionIdChanged(int audioSessionId) {
                events.add("session " + audioSessionId);
            }
        };
        // With the second argument 1 the value reaches onRepeatModeChanged, and with 3 it reaches
        // onAudioSessionIdChanged.
        new ChannelBinding(2, 1).invoke(listener);
        new ChannelBinding(7, 3).invoke(listener);
        assertEquals(List.of("repeat 2", "session 7"), events);
        // apply with a null target still returns the first argument, 7.
        assertEquals(7, new ChannelBinding(7, 3).apply(null));
    }

    @Test
    public void wakeLockIsHeldOnlyWhileBothFlagsAreTrue() {
        HandlerThread background = new HandlerThread("background");
        background.start();
        SurfaceCoordinator coordinator = new SurfaceCoordinator(RuntimeEnvironment.getApplication(), background.getLooper(), new ClockSource());
        coordinator.started = true;
        // Enabling a started coordinator takes effect only after the background looper runs the
        // queued work.
        coordinator.setEnabled(true);
        shadowOf(background.getLooper()).idle();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // While the background looper is paused, idling the main looper for a second does not
        // release the lock; only running the background queue does.
        shadowOf(background.getLooper()).pause();
        coordinator.setEnabled(false);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        shadowOf(background.getLooper()).idle();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        coordinator.scheduleStop(true, true);
        shadowOf(background.getLooper()).idle();
        // This stop is expected to release the lock after exactly 1000 ms of main-looper time: it
        // is still held at 999 ms and released at 1000 ms.
        coordinator.scheduleStop(true, false);
        ShadowLooper.idleMainLooper(999, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Both stops are queued while the looper is paused; once the queue has run, the lock is
        // not held.
        coordinator.scheduleStop(true, true);
        coordinator.scheduleStop(false, true);
        shadowOf(background.getLooper()).unPause();
        shadowOf(background.getLooper()).idle();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
