/*
 * The start: runs MainActivity in its host, Robolectric, and plays the Dart side. It launches the
 * activity (with -Dlink's link when given; -DplayStore=true first puts the Play Store stand-in on
 * the device), then sends the calls of the -Dcalls file, one a line:
 *   CHANNEL METHOD [key=value ...]   true/false are booleans, @path is that file's bytes
 *   link URL                          delivers a new link intent
 * Posted work runs until each call is answered; the answer, whatever reached the Dart side and the
 * activities started are printed. The tests launch and call through the same methods.
 */
package dz.education.education_dz_client;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.PlayStoreUpdateService;
import stubs.ShadowFinishingWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFinishingWebView.class)
public final class RunApp {
    public MainActivity activity;
    public BinaryMessenger messenger;
    public final List<String> toDart = new ArrayList<>();
    public Object value;

    public MainActivity launch(String link) {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        messenger.dartListener = (channel, call) -> toDart.add(channel + " " + call.method + " " + call.arguments);
        return activity;
    }

    /** Sends one call, with its arguments as key, value, ...; answers "success: …", "error: CODE message" or "not implemented". */
    public String call(String channel, String method, Object... keyValues) throws InterruptedException {
        Map<String, Object> arguments = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            arguments.put((String) keyValues[i], keyValues[i + 1]);
        }
        String[] answer = new String[1];
        messenger.send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) {
                value = result;
                answer[0] = "success: " + result;
            }

            public void error(String code, String message, Object details) {
                answer[0] = "error: " + code + " " + message;
            }

            public void notImplemented() {
                answer[0] = "not implemented";
            }
        });
        for (int i = 0; answer[0] == null && i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return answer[0] == null ? "no answer" : answer[0];
    }

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("playStore")) {
            PlayStoreUpdateService.install(RuntimeEnvironment.getApplication());
        }
        launch(System.getProperty("link"));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].equals("link")) {
                activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(words[1])));
            } else {
                List<Object> keyValues = new ArrayList<>();
                for (String pair : words.length < 3 ? new String[0] : words[2].split("\\s+(?=\\w+=)")) {
                    String key = pair.substring(0, pair.indexOf('='));
                    String text = pair.substring(key.length() + 1);
                    keyValues.add(key);
                    keyValues.add(text.equals("true") || text.equals("false") ? Boolean.valueOf(text)
                            : text.startsWith("@") ? Files.readAllBytes(Paths.get(text.substring(1))) : text);
                }
                System.out.println("< " + call(words[0], words[1], keyValues.toArray()));
            }
            toDart.forEach(message -> System.out.println("to Dart: " + message));
            toDart.clear();
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started + " " + started.getExtras());
            }
        }
    }
}
