/*
 * Receives frame-rendered callbacks from a codec and applies them to the owning VideoRenderer. The
 * constructor registers this object with the codec on a handler it creates, so frames arrive as
 * handler messages that carry the frame time split across arg1 and arg2. Each frame updates the
 * output format, reports a new video size once, counts the rendered buffer and records the release
 * time. The first-frame signal to the surface goes out only once.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

public final class FrameCallbackHandler implements Handler.Callback {
    public final Handler handler;
    public final VideoRenderer owner;

    public FrameCallbackHandler(VideoRenderer videoRenderer, CodecAdapter codecAdapter) {
        this.owner = videoRenderer;
        this.handler = MediaUtil.createHandler(this);
        codecAdapter.setOnFrameRenderedListener(this, this.handler);
    }

    public final void dispatchFrame(long timeUs) {
        VideoRenderer renderer = this.owner;
        VideoEventDispatcher dispatcher = renderer.eventDispatcher;
        // Callbacks are dropped when the renderer has replaced this handler or has no codec, so
        // stale callbacks cannot change renderer state.
        if (this != renderer.frameCallback) {
            return;
        }
        if (renderer.codec == null) {
            return;
        }
        // Long.MAX_VALUE marks the end of output here, not a frame time.
        if (timeUs == Long.MAX_VALUE) {
            renderer.outputStreamEnded = true;
            return;
        }
        try {
            renderer.updateOutputFormatForTime(timeUs);
            VideoSize videoSize = this.owner.decodedVideoSize;
            if (!videoSize.equals(VideoSize.UNKNOWN) && !videoSize.equals(this.owner.reportedVideoSize)) {
                this.owner.reportedVideoSize = videoSize;
                dispatcher.videoSizeChanged(videoSize);
            }
            this.owner.decoderCounters.renderedOutputBufferCount++;
            FrameReleaseControl releaseControl = this.owner.frameReleaseControl;
            // firstFrameState is set to 3 on every frame, so the first-frame event fires only when
            // the state first changes to 3.
            boolean firstFrame = releaseControl.firstFrameState != 3;
            releaseControl.firstFrameState = 3;
            releaseControl.lastReleaseRealtimeUs = MediaUtil.msToUs(SystemClock.elapsedRealtime());
            if (firstFrame) {
                Surface surface = this.owner.displaySurface;
                if (surface != null) {
                    Handler handler = dispatcher.handler;
                    if (handler != null) {
                        handler.post(new DispatcherTask(dispatcher, surface, SystemClock.elapsedRealtime(), 2));
                    }
                    this.owner.renderedFirstFrame = true;
                }
            }
            this.owner.onProcessedOutputBuffer(timeUs);
        } catch (RendererException e) {
            // A renderer failure is stored in pendingException rather than thrown out of the
            // callback.
            this.owner.pendingException = e;
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        // Masking each half with 4294967295 stops a negative int from sign-extending: a high half
        // of 0 and a low half of -1 give 4294967295, not -1.
        int high = msg.arg1;
        int low = msg.arg2;
        // The frame time arrives split into two 32-bit halves.
        dispatchFrame(((high & 4294967295L) << 32) | (low & 4294967295L));
        return true;
    }
}
