package unnamed;

/**
 * A context made of this single element. Folding applies the operation once to this element, and
 * the remaining operations pass this element to ElementDefaults.
 */
public abstract class ContextElement implements ContextSetElement {
    public final ElementKey key;

    public ContextElement(ElementKey key) {
        this.key = key;
    }

    @Override // unnamed.ContextSet
    public final Object fold(Object initial, BinaryAction operation) {
        return operation.invoke(initial, this);
    }

    @Override // unnamed.ContextSetElement, unnamed.ContextSet
    public ContextSetElement get(ElementKey searchKey) {
        return ElementDefaults.get(this, searchKey);
    }

    @Override // unnamed.ContextSetElement
    public final ElementKey getKey() {
        return this.key;
    }

    @Override // unnamed.ContextSet
    public ContextSet minusKey(ElementKey searchKey) {
        return ElementDefaults.minusKey(this, searchKey);
    }

    @Override // unnamed.ContextSet
    public final ContextSet plus(ContextSet context) {
        return ElementDefaults.plus(this, context);
    }
}
