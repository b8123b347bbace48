/*
 * The upload store, which is also its guard: it keeps the requests not yet sent, and runs a
 * section under its lock, throwing GuardException when the lock can't be had within lockTimeoutMs.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class CriticalSectionRunner {
    public final List<UploadRequest> requests = new CopyOnWriteArrayList<>();
    public final ReentrantLock lock = new ReentrantLock();
    public final long lockTimeoutMs;

    public CriticalSectionRunner(long lockTimeoutMs) {
        this.lockTimeoutMs = lockTimeoutMs;
    }

    public void runCriticalSection(Runnable section) throws GuardException {
        try {
            if (!lock.tryLock(lockTimeoutMs, TimeUnit.MILLISECONDS)) {
                throw new GuardException("Timed out waiting for the store's lock");
            }
        } catch (InterruptedException e) {
            throw new GuardException("Interrupted waiting for the store's lock");
        }
        try {
            section.run();
        } finally {
            lock.unlock();
        }
    }
}
