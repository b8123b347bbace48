/*
 * Ties a listener to a Lifecycle through the observer added to it.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public final class LifecycleBinding {
    public final Lifecycle lifecycle;
    public LifecycleObserver observer;

    public LifecycleBinding(Lifecycle lifecycle, LifecycleObserver observer) {
        this.lifecycle = lifecycle;
        this.observer = observer;
    }
}
