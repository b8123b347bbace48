/*
 * Listens to player events, all optional: repeat mode, audio session, video size and the first
 * frame rendered to a surface.
 */
package unnamed;

import android.view.Surface;

public interface PlayerListener {
    default void onRepeatModeChanged(int repeatMode) {
    }

    default void onAudioSessionIdChanged(int audioSessionId) {
    }

    default void onVideoSizeChanged(VideoSize videoSize) {
    }

    default void onRenderedFirstFrame(Surface surface, long renderTimeMs) {
    }
}
