package unnamed;

/**
 * A context made of this single element. Folding applies the operation once to this element, and
 * the remaining operations pass this element to hu.
 */
public abstract class ContextElement implements ab0 {
    public final bb0 key;

    public ContextElement(bb0 key) {
        this.key = key;
    }

    @Override // unnamed.ContextSet
    public final Object fold(Object initial, BinaryAction operation) {
        return operation.invoke(initial, this);
    }

    @Override // unnamed.ab0, unnamed.ContextSet
    public ab0 get(bb0 searchKey) {
        return hu.u(this, searchKey);
    }

    @Override // unnamed.ab0
    public final bb0 getKey() {
        return this.key;
    }

    @Override // unnamed.ContextSet
    public ContextSet minusKey(bb0 searchKey) {
        return hu.C(this, searchKey);
    }

    @Override // unnamed.ContextSet
    public final ContextSet plus(ContextSet context) {
        return hu.F(this, context);
    }
}
