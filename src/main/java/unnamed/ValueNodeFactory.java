/*
 * Lets the node system decide when a CallbackNode can be reused, by comparing the held callback by
 * reference.
 */
package unnamed;

/**
 * Builds CallbackNode nodes holding the callback, and update() refreshes an existing node in place.
 */
final class ValueNodeFactory extends NodeElement {
    public final Callback value;

    public ValueNodeFactory(Callback callback) {
        this.value = callback;
    }

    @Override // unnamed.NodeElement
    public final ElementNode create() {
        CallbackNode node = new CallbackNode();
        node.callback = this.value;
        return node;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ValueNodeFactory)) {
                return false;
            }
            Callback other = ((ValueNodeFactory) obj).value;
            // This is a reference comparison, so two distinct callback objects never compare
            // equal, even if their own equals would match.
            if (this.value != other) {
                return false;
            }
        }
        return true;
    }

    @Override // unnamed.NodeElement
    public final void update(ElementNode node) {
        CallbackNode valueNode = (CallbackNode) node;
        valueNode.callback = this.value;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Equal elements share the same callback object, so they also share its hash.
        return this.value.hashCode();
    }
}
