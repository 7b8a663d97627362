package unnamed;

/**
 * Builds f01 nodes holding the callback, and f() refreshes an existing node in place.
 */
final class ValueNodeFactory extends c62 {
    public final Callback value;

    public ValueNodeFactory(Callback callback) {
        this.value = callback;
    }

    @Override // unnamed.c62
    public final w52 e() {
        f01 node = new f01();
        node.x = this.value;
        return node;
    }

    @Override // unnamed.c62
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ValueNodeFactory)) {
                return false;
            }
            Callback other = ((ValueNodeFactory) obj).value;
            // Callbacks are compared by reference, so two distinct but equivalent callbacks make
            // the factories unequal.
            if (this.value != other) {
                return false;
            }
        }
        return true;
    }

    @Override // unnamed.c62
    public final void f(w52 node) {
        f01 valueNode = (f01) node;
        valueNode.x = this.value;
    }

    @Override // unnamed.c62
    public final int hashCode() {
        return this.value.hashCode();
    }
}
