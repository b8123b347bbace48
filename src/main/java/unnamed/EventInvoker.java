/*
 * Delivers one event to a listener.
 */
package unnamed;

public interface EventInvoker {
    void invoke(Object listener);
}
