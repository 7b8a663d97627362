/*
 * Holds a source and a state fixed at construction and returns them unchanged from L() and K().
 */
package unnamed;

public final class LayoutNodeHolder extends d02 {
    public final vc1 source;
    public final zw state;

    public LayoutNodeHolder(vc1 source, zw state) {
        this.source = source;
        this.state = state;
    }

    @Override
    public final j5 L() {
        return this.source;
    }

    @Override
    public final zw K() {
        return this.state;
    }
}
