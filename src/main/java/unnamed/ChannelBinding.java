/*
 * One object serves as an event invoker, a constant function and a window-insets listener, all
 * carrying a single int value. As an invoker, kind 0 records a discontinuity reason on a
 * PlaybackTracker, kind 1 reports a repeat mode, and any other kind reports an audio session id.
 * apply always returns value, and insets are passed to ViewProxyApi.b along with it.
 */
package unnamed;

import android.view.View;

import io.flutter.plugins.webviewflutter.ViewProxyApi;

public final class ChannelBinding implements EventInvoker, ValueFunction, InsetsListener {

    public final int kind;

    public final int value;

    public ChannelBinding(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The context and positions are not kept, and this constructor always builds kind 0.
     */
    public ChannelBinding(EventContext eventContext, int value, PositionInfo oldPosition, PositionInfo newPosition) {
        this.kind = 0;
        this.value = value;
    }

    @Override
    public Object apply(Object obj) {
        return this.value;
    }

    @Override
    public WindowInsetsWrapper applyWindowInsets(View view, WindowInsetsWrapper insets) {
        return ViewProxyApi.b(this.value, view, insets);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PlaybackTracker tracker = (PlaybackTracker) obj;
                int reason = this.value;
                // Reason 1 sets discontinuitySeen, which then stays true, while
                // lastDiscontinuityReason is overwritten on every event.
                if (reason == 1) {
                    tracker.discontinuitySeen = true;
                }
                tracker.lastDiscontinuityReason = reason;
                return;
            case 1:
                ((PlayerListener) obj).onRepeatModeChanged(this.value);
                return;
            default:
                ((PlayerListener) obj).onAudioSessionIdChanged(this.value);
                return;
        }
    }
}
