/*
 * Wraps an android.media.MediaCodec. Each frame the codec renders is sent to the handler given to
 * setOnFrameRenderedListener as message 0, its presentation time split into arg1 (high 32 bits)
 * and arg2 (low 32 bits).
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;

public final class CodecAdapter implements MediaCodec.OnFrameRenderedListener {
    public final MediaCodec codec;
    public Handler frameHandler;

    public CodecAdapter(MediaCodec codec) {
        this.codec = codec;
    }

    public void setOnFrameRenderedListener(Handler.Callback listener, Handler handler) {
        this.frameHandler = handler;
        codec.setOnFrameRenderedListener(this, handler);
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        frameHandler.sendMessage(Message.obtain(frameHandler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
    }
}
