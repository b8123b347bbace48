/*
 * The ints from first to last (both included) by step; iterating yields them in order.
 */
package unnamed;

import java.util.Iterator;
import java.util.stream.IntStream;

public final class IndexRange implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IndexRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return IntStream.iterate(first, i -> i <= last, i -> i + step).iterator();
    }
}
