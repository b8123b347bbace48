/*
 * Thrown when a critical section can't take the store's lock.
 */
package unnamed;

public final class GuardException extends Exception {
    public GuardException(String message) {
        super(message);
    }
}
