/*
 * Defers work on a TextLayoutHolder, chosen by variant. 0 runs owner.update for its side effect
 * and returns Unit, 1 wraps owner.offset in a PackedOffset, and any other value converts the
 * current coordinates with toWindowPosition(0L).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier implements Function0<Object> {
    public final byte variant;
    public final TextLayoutHolder owner;

    public LazyValueSupplier(TextLayoutHolder owner, byte b) {
        this.variant = b;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.owner.update();
                return Unit.INSTANCE;
            case 1:
                return new PackedOffset(this.owner.offset);
            default:
                Coordinates coordinates = (Coordinates) this.owner.coordinatesState.getValue();
                long position;
                if (coordinates != null) {
                    position = coordinates.toWindowPosition(0L);
                } else {
                    // When coordinatesState holds null, a fixed packed constant is returned
                    // instead of a computed position.
                    position = 9205357640488583168L;
                }
                return new PackedOffset(position);
        }
    }
}
