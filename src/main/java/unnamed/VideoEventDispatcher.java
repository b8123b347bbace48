/*
 * Posts video events to a listener on the listener's handler; with no handler, events are dropped.
 */
package unnamed;

import android.os.Handler;

public final class VideoEventDispatcher {
    public final Handler handler;
    public final PlayerListener listener;

    public VideoEventDispatcher(Handler handler, PlayerListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void videoSizeChanged(VideoSize videoSize) {
        if (handler != null) {
            handler.post(new DispatcherTask(this, videoSize, 0L, 1));
        }
    }
}
