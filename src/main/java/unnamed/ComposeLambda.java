/*
 * Defers a call to one of two row views until it is invoked with a composer, carrying the row's
 * label, payload, owner and inner block.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeLambda implements BinaryAction {

    public final byte variant;
    public final String label;
    public final short changedFlags;
    public final Object payload;
    public final byte mode;
    public final UiModifier owner;
    public final BinaryAction block;

    /**
     * changed is stored as a short and mode as a byte, so only their low 16 and 8 bits are kept.
     */
    public ComposeLambda(String label, Object payload, UiModifier owner, BinaryAction block, int changed, int mode, byte variant) {
        this.variant = variant;
        this.label = label;
        this.payload = payload;
        this.owner = owner;
        this.block = block;
        this.changedFlags = (short) changed;
        this.mode = (byte) mode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                Object action = this.payload;
                // Bit 1 is set on the stored flags before ChangeFlags.update; a payload that is
                // not a SimpleAction throws ClassCastException here.
                ActionRowViews.actionRow(this.label, (SimpleAction) action, this.owner, this.block, (UiComposer) composerArg, ChangeFlags.update(this.changedFlags | 1), this.mode);
                return unit;
            // Any variant other than 0 renders a text row, so the payload must then be a String.
            default:
                Object text = this.payload;
                TextRowViews.textRow(this.label, (String) text, this.owner, this.block, (UiComposer) composerArg, ChangeFlags.update(this.changedFlags | 1), this.mode);
                return unit;
        }
    }
}
