/*
 * The video renderer's state that frame callbacks update. Output sizes are queued by the time they
 * apply from; updateOutputFormatForTime applies the newest one at or before a frame's time, and
 * fails when no size is known for that frame.
 */
package unnamed;

import android.view.Surface;

import java.util.Map;
import java.util.TreeMap;

public final class VideoRenderer {
    public final VideoEventDispatcher eventDispatcher;
    public final TreeMap<Long, VideoSize> pendingOutputSizes = new TreeMap<>();
    public final DecoderCounters decoderCounters = new DecoderCounters();
    public final FrameReleaseControl frameReleaseControl = new FrameReleaseControl();
    public FrameCallbackHandler frameCallback;
    public CodecAdapter codec;
    public Surface displaySurface;
    public VideoSize decodedVideoSize = VideoSize.UNKNOWN;
    public VideoSize reportedVideoSize;
    public boolean outputStreamEnded;
    public boolean renderedFirstFrame;
    public long processedOutputBufferCount;
    public RendererException pendingException;

    public VideoRenderer(VideoEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    public void updateOutputFormatForTime(long timeUs) throws RendererException {
        Map.Entry<Long, VideoSize> queued = pendingOutputSizes.floorEntry(timeUs);
        if (queued != null) {
            decodedVideoSize = queued.getValue();
            pendingOutputSizes.headMap(timeUs, true).clear();
        } else if (decodedVideoSize.equals(VideoSize.UNKNOWN)) {
            throw new RendererException("No output size for the frame at " + timeUs + " us");
        }
    }

    public void onProcessedOutputBuffer(long timeUs) {
        processedOutputBufferCount++;
    }
}
