/*
 * Delivers one video event to the dispatcher's listener: kind 1 a new video size, kind 2 the first
 * frame rendered to a surface, with the time it was rendered.
 */
package unnamed;

import android.view.Surface;

public final class DispatcherTask implements Runnable {
    public final VideoEventDispatcher dispatcher;
    public final Object value;
    public final long timeMs;
    public final int kind;

    public DispatcherTask(VideoEventDispatcher dispatcher, Object value, long timeMs, int kind) {
        this.dispatcher = dispatcher;
        this.value = value;
        this.timeMs = timeMs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                dispatcher.listener.onRenderedFirstFrame((Surface) value, timeMs);
                return;
            default:
                dispatcher.listener.onVideoSizeChanged((VideoSize) value);
        }
    }
}
