/*
 * A function of no arguments.
 */
package unnamed;

public interface Function0 {
    Object invoke();
}
