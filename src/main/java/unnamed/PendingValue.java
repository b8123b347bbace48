/*
 * A value that a suspended operation waits for.
 */
package unnamed;

public interface PendingValue {
}
