/*
 * Shows the groups of a regex Matcher, kept in a Holder, as a collection of MatchedGroup values.
 * Group 0 is the whole match, so the size is groupCount plus one and isEmpty is always false.
 * Iteration maps each index from 0 to size minus 1 through a MappingFunction over this collection.
 */
package unnamed;

import java.util.Iterator;
import java.util.regex.Matcher;

public final class RegexMatchCollection extends BaseCollection {

    public final Holder matcher;


    public RegexMatchCollection(Holder holder) {
        this.matcher = holder;
    }


    @Override
    public final int getSize() {
        return ((Matcher) matcher.value).groupCount() + 1;
    }

    public final MatchedGroup groupAt(int i) {
        Matcher matcher = (Matcher) this.matcher.value;
        IndexRange range = Ranges.until(matcher.start(i), matcher.end(i));
        // Matcher.start returns -1 for a group that took no part in the match, so such a group
        // gives null instead of a MatchedGroup.
        if (range.first >= 0) {
            String group = matcher.group(i);
            return new MatchedGroup(group, range);
        }
        return null;
    }

    @Override
    public final boolean contains(Object obj) {
        // An object that is neither null nor a MatchedGroup is reported absent without searching,
        // while null still reaches the superclass check.
        if (obj != null && !(obj instanceof MatchedGroup)) {
            return false;
        }
        return super.contains(obj);
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(new MappedSequence(new IterableSequence(new IndexRange(0, size() - 1, 1), 0), new MappingFunction(this, 11), 2));
    }
}
