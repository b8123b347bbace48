/*
 * A listener that a ListenerRegistry keeps.
 */
package unnamed;

public interface RegisteredListener {
}
