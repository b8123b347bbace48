/*
 * Kind 11 maps a group index to the RegexMatchCollection's group at it.
 */
package unnamed;

public final class MappingFunction {
    public final RegexMatchCollection collection;
    public final int kind;

    public MappingFunction(RegexMatchCollection collection, int kind) {
        this.collection = collection;
        this.kind = kind;
    }

    public Object invoke(Object index) {
        return collection.groupAt((Integer) index);
    }
}
