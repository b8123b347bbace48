/*
 * A function of one value.
 */
package unnamed;

public interface ValueFunction {
    Object apply(Object obj);
}
