/*
 * Talks to the Play Store's update service on a background handler: binds the service by intent on
 * the first request, queues requests until it is connected, then runs them.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public final class PlayUpdateHelper implements ServiceConnection {
    public final Context context;
    public final List<Runnable> pendingRequests = new ArrayList<>();
    public Handler handler;
    public IBinder service;
    public boolean binding;

    public PlayUpdateHelper(Context context) {
        this.context = context;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("PlayUpdateHelper");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * Runs on the handler: the request at once when the service is connected, else queued while the
     * service is bound. When it can't be bound the source fails with error code -9.
     */
    public void run(Runnable request, TaskCompletionSource source) {
        if (service != null) {
            request.run();
            return;
        }
        pendingRequests.add(request);
        if (!binding) {
            Intent intent = new Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE")
                    .setPackage("com.android.vending");
            binding = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!binding) {
                pendingRequests.remove(request);
                source.trySetException(new ErrorCodeException(-9));
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        getHandler().post(() -> {
            service = binder;
            for (Runnable request : pendingRequests) {
                request.run();
            }
            pendingRequests.clear();
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The binding stays; requests queue until the service is connected again.
        getHandler().post(() -> service = null);
    }
}
