/*
 * A singleton element whose create yields a new EmptyNode on every call and whose update only
 * casts the node to EmptyNode, throwing ClassCastException otherwise. Equality is identity, and
 * the constant hash agrees with that because the private constructor allows only INSTANCE.
 */
package unnamed;

final class EmptyBuilderFactory extends NodeElement {
    public static final EmptyBuilderFactory INSTANCE = new EmptyBuilderFactory();

    private EmptyBuilderFactory() {
    }

    @Override
    public final ElementNode create() {
        return new EmptyNode();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public final void update(ElementNode node) {
        EmptyNode emptyNode = (EmptyNode) node;
    }

    @Override
    public final int hashCode() {
        return -659549572;
    }
}
