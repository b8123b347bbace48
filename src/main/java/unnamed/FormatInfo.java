/*
 * A media format.
 */
package unnamed;

public interface FormatInfo {
}
