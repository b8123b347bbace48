/*
 * A media source that a SeekRange refers to.
 */
package unnamed;

public interface Source {
}
