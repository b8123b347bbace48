/*
 * A sequence whose elements are a source's elements passed through a MappingFunction.
 */
package unnamed;

public final class MappedSequence {
    public final Iterable source;
    public final MappingFunction function;
    public final int kind;

    public MappedSequence(Iterable source, MappingFunction function, int kind) {
        this.source = source;
        this.function = function;
        this.kind = kind;
    }
}
