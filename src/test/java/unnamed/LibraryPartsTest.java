/*
 * The other library parts on input of their own: upload retry, credential callbacks, listener
 * removal, continuations, regex groups, URI JSON and window insets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowInsets;

import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.google.gson.JsonIOException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * JUnit makes a new instance for each test, so every test gets its own store, schedule map and
 * log.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records the attempt number each request was rescheduled with; the Holder built on this map
     * is the Uploader's scheduler.
     */
    final Map<UploadRequest, Integer> scheduled = new HashMap<>();
    /**
     * The same CriticalSectionRunner serves as both the Uploader's store and its guard, so a lock
     * held on it changes what an attempt does.
     */
    final CriticalSectionRunner store = new CriticalSectionRunner(50);
    final Uploader uploader = new Uploader(context, store, new Holder(scheduled));
    /**
     * Collects, in order, what the test server received and each completion callback.
     */
    final List<String> log = new ArrayList<>();

    /**
     * Each call runs ConnectivityRetryTask synchronously as attempt 1, so a rescheduled request
     * appears with attempt 2 (1 + 1 in Uploader.upload); its callback logs complete.
     */
    void attempt(UploadRequest request) {
        new ConnectivityRetryTask(uploader, request, 1, () -> log.add("complete")).run();
    }

    @Test
    public void uploadPostsPendingRequestsAndDropsExpiredOnes() throws Exception {
        // Port 0 lets the system pick a free port, read back below; /ok answers 200 and any other
        // path answers 500.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            log.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes()));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        UploadRequest sent = new UploadRequest(base + "/ok", "hello".getBytes(), Long.MAX_VALUE);
        UploadRequest refused = new UploadRequest(base + "/fail", "again".getBytes(), Long.MAX_VALUE);
        // An expiry of 0 is already past: this request is never posted, yet it is gone from the
        // store afterwards along with sent.
        UploadRequest expired = new UploadRequest(base + "/ok", "old".getBytes(), 0);
        store.requests.addAll(List.of(sent, refused, expired));
        attempt(sent);
        attempt(refused);
        server.stop(0);
        // sent is removed after its 200; refused gets a 500, stays in the store and is scheduled
        // again with attempt 2.
        assertEquals(List.of("/ok hello", "complete", "/fail again", "complete"), log);
        assertEquals(List.of(refused), store.requests);
        assertEquals(Map.of(refused, 2), scheduled);
    }

    @Test
    public void noNetworkOrNoGuardReschedulesAtTheNextAttempt() throws Exception {
        UploadRequest request = new UploadRequest("http://127.0.0.1:9/none", new byte[0], Long.MAX_VALUE);
        // With no active network, the attempt skips the POST and reschedules at attempt 2.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        attempt(request);
        assertEquals(Map.of(request, 2), scheduled);
        scheduled.clear();
        // The lock is taken on a thread that ends without unlocking it, so the next attempt cannot
        // take the guard and reschedules instead of uploading.
        Thread holder = new Thread(store.lock::lock);
        holder.start();
        holder.join();
        attempt(request);
        assertEquals(Map.of(request, 2), scheduled);
        // Both attempts still run the completion callback.
        assertEquals(List.of("complete", "complete"), log);
        // With the last flag false, schedule keeps the existing entry (2 stays); with it true, the
        // entry is replaced with 5.
        uploader.scheduler.schedule(request, 5, false);
        assertEquals(2, (int) scheduled.get(request));
        uploader.scheduler.schedule(request, 5, true);
        assertEquals(5, (int) scheduled.get(request));
    }

    @Test
    public void controllerTasksHandTheExceptionToTheController() {
        List<Object> received = new ArrayList<>();
        CredentialProviderBeginSignInController controller = new CredentialProviderBeginSignInController(received::add);
        GetCredentialUnknownException exception = new GetCredentialUnknownException("no credential");
        // Task kinds 0 and 1 must both hand the same exception to the controller's callback, in
        // call order.
        new ControllerTask(controller, exception, 0).invoke();
        new ControllerTask(controller, exception, 1).invoke();
        assertEquals(List.of(exception, exception), received);
    }

    @Test
    public void removingAListenerDetachesItsObserverAndAlwaysCleansUp() {
        List<Object> removed = new ArrayList<>();
        // A minimal Lifecycle that only records each observer removed from it.
        Lifecycle lifecycle = new Lifecycle() {
            public void addObserver(LifecycleObserver observer) {
            }

            public void removeObserver(LifecycleObserver observer) {
                removed.add(observer);
            }

            public State getCurrentState() {
                return State.RESUMED;
            }
        };
        // The cleanup runs on every removeListener, including for a listener the registry never
        // held, so cleanup is logged twice.
        ListenerRegistry registry = new ListenerRegistry(() -> log.add("cleanup"));
        RegisteredListener listener = new RegisteredListener() {
        };
        LifecycleObserver observer = new LifecycleObserver() {
        };
        LifecycleBinding binding = new LifecycleBinding(lifecycle, observer);
        registry.listeners.add(listener);
        registry.pending.put(listener, binding);
        // Removing the held listener empties listeners, detaches its binding's observer from the
        // lifecycle and clears binding.observer.
        registry.removeListener(listener);
        registry.removeListener(new RegisteredListener() {
        });
        assertTrue(registry.listeners.isEmpty());
        assertEquals(List.of(observer), removed);
        assertNull(binding.observer);
        assertEquals(List.of("cleanup", "cleanup"), log);
    }

    @Test
    public void continuationResumesItsOperationWithTheValue() {
        OperationContinuation[] seen = new OperationContinuation[1];
        // The function receives the continuation itself and reads the value that invokeSuspend
        // stored in its result.
        OperationContinuation continuation = new OperationContinuation(resumed -> {
            seen[0] = (OperationContinuation) resumed;
            return "done " + seen[0].result;
        }, null);
        assertEquals("done 42", continuation.invokeSuspend(42));
        assertSame(continuation, seen[0]);
        // After the call, the label's top bit, Integer.MIN_VALUE, is set.
        assertEquals(Integer.MIN_VALUE, continuation.label & Integer.MIN_VALUE);
    }

    @Test
    public void regexGroupsIterateWithNullForAGroupThatTookNoPart() {
        // On zab the match is ab at 1 to 3, and the optional (x) takes no part: group 1 is a at 1,
        // group 2 is absent, group 3 is b at 2.
        Matcher matcher = Pattern.compile("(a)(x)?(b)").matcher("zab");
        assertTrue(matcher.find());
        RegexMatchCollection groups = new RegexMatchCollection(new Holder(matcher));
        // The collection holds groupCount() + 1 entries, 3 + 1 = 4, with group 0 first.
        List<Object> all = new ArrayList<>(groups);
        assertEquals(4, all.size());
        assertEquals("ab", ((MatchedGroup) all.get(0)).value);
        assertEquals(2, ((MatchedGroup) all.get(3)).range.first);
        // A group that took no part is null, not an empty MatchedGroup.
        assertNull(all.get(2));
        // contains compares both value and range, so the same text at another range, or a plain
        // String, is not found.
        assertTrue(groups.contains(new MatchedGroup("a", Ranges.until(1, 2))));
        assertFalse(groups.contains(new MatchedGroup("a", Ranges.until(0, 1))));
        assertFalse(groups.contains("a"));
    }

    @Test
    public void uriJsonReadsNullsAndRefusesMalformedUris() throws Exception {
        UriTypeAdapter adapter = new UriTypeAdapter();
        // Percent escapes are kept as written.
        assertEquals(URI.create("https://x.dz/a%20b"), adapter.fromJson("\"https://x.dz/a%20b\""));
        assertNull(adapter.fromJson("null"));
        // Both a JSON null and the string null read as null.
        assertNull(adapter.fromJson("\"null\""));
        // A string that is not a valid URI, such as one with a space, fails with JsonIOException.
        assertThrows(JsonIOException.class, () -> adapter.fromJson("\"a b\""));
        // Writing escapes non-ASCII characters as their UTF-8 bytes, so é becomes %C3%A9.
        assertEquals("\"https://x.dz/%C3%A9\"", adapter.toJson(URI.create("https://x.dz/é")));
        assertEquals("null", adapter.toJson(null));
    }

    @Test
    public void insetsListenerZeroesTheMaskedTypes() {
        // Status bars take 24 px at the top and the IME 300 px at the bottom; the binding below
        // masks only status bars.
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0))
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 300)).build();
        // applyWindowInsets returns insets with the masked type zeroed and every other type left
        // unchanged.
        WindowInsets result = new ChannelBinding(WindowInsets.Type.statusBars(), 0)
                .applyWindowInsets(new View(context), new WindowInsetsWrapper(insets)).insets;
        assertEquals(Insets.NONE, result.getInsets(WindowInsets.Type.statusBars()));
        assertEquals(Insets.of(0, 0, 0, 300), result.getInsets(WindowInsets.Type.ime()));
    }
}
