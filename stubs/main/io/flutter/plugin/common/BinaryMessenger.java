/*
 * Stand-in for Flutter's messenger, without a codec: it keeps each channel's handler by name and is
 * the Dart side's way in, handing a MethodCall and a Result to the named channel's handler. What a
 * channel's invokeMethod sends toward Dart reaches dartListener, which the Dart side sets.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class BinaryMessenger {
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public BiConsumer<String, MethodCall> dartListener;

    /** Runs a call from the Dart side; a channel with no handler answers not implemented. */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    public void sendToDart(String channel, MethodCall call) {
        if (dartListener != null) {
            dartListener.accept(channel, call);
        }
    }
}
