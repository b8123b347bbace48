/*
 * Iterates a MappedSequence: each element of its source, mapped.
 */
package unnamed;

import java.util.Iterator;

/**
 * Maps lazily: the source iterator is taken once, when this is made, and each next passes one
 * element through the function.
 */
public final class SequenceIterator implements Iterator {
    public final Iterator source;
    public final MappingFunction function;

    public SequenceIterator(MappedSequence sequence) {
        this.source = sequence.source.iterator();
        this.function = sequence.function;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        // With a MappingFunction, each element must be an Integer group index, or the cast in
        // invoke throws.
        return function.invoke(source.next());
    }
}
