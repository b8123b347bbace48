/*
 * A regex group's text and the index range it matched; two are equal when both agree.
 */
package unnamed;

public final class MatchedGroup {
    public final String value;
    public final IndexRange range;

    public MatchedGroup(String value, IndexRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MatchedGroup)) {
            return false;
        }
        MatchedGroup other = (MatchedGroup) obj;
        return value.equals(other.value) && range.first == other.range.first && range.last == other.range.last;
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + range.first;
    }
}
