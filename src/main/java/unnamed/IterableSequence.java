/*
 * A sequence over an Iterable's elements.
 */
package unnamed;

import java.util.Iterator;

/**
 * Gives back the source's elements unchanged, taking a new iterator from the source on each call,
 * so it can be walked again.
 */
public final class IterableSequence implements Iterable {
    public final Iterable source;
    public final int kind;

    public IterableSequence(Iterable source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return source.iterator();
    }
}
