/*
 * Draw callback that paints a circular track in the given color and then, depending on two flags,
 * either a static sweep-gradient ring or a rotating sweep-gradient oval on top. If both flags are
 * set, the static ring wins. The animated branch reads its angle from the rotation state on every
 * draw, rotates the canvas around the center, and restores the canvas afterward.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;

public final class DrawOverlayAction implements Callback {
    public final long trackColor;

    public final boolean showStatic;

    public final boolean showAnimated;

    public final ValueState rotationState;

    public DrawOverlayAction(long trackColor, boolean showStatic, boolean showAnimated, FloatState rotationState) {
        this.trackColor = trackColor;
        this.showStatic = showStatic;
        this.showAnimated = showAnimated;
        this.rotationState = rotationState;
    }

    @Override
    public final Object invoke(Object object) {
        PaintScope scope = (PaintScope) object;
        // Stroke width is 10 density units in pixels. The sizes below subtract it so a centered
        // stroke stays inside the drawing bounds.
        float strokeWidth = scope.toPx(10.0F);
        float halfStroke = strokeWidth / 2.0F;
        // Sizes and offsets pack two floats as raw bits into one long
        float ovalWidth = Float.intBitsToFloat((int) (scope.getSize() >> 32)) - strokeWidth;
        float ovalHeight = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) - strokeWidth;
        long ovalSize = (long) Float.floatToRawIntBits(ovalWidth) << 32 | Float.floatToRawIntBits(ovalHeight) & 0xffffffffL;
        // Uses the smaller side so the circle fits. For a 100x80 px area with a 10 px stroke, the
        // radius is (80 - 10) / 2 = 35, so the stroke's outer edge touches the short sides.
        float radius = (SizeMath.minDimension(scope.getSize()) - strokeWidth) / 2.0F;
        StrokeStyle trackStyle = new StrokeStyle(strokeWidth, 0.0F, 0, 0, 30);
        PaintScope.drawCircleWithDefaults(scope, this.trackColor, radius, 0L, trackStyle, 108);
        // The static ring is checked first, so the animated oval is drawn only when the static
        // flag is false.
        if (showStatic) {
            List colors = Palette.gradientColors;
            // Both packed coordinates are NaN: no explicit gradient center
            SweepBrush brush = new SweepBrush(9205357640488583168L, colors);
            float ringRadius = (SizeMath.minDimension(scope.getSize()) - strokeWidth) / 2.0F;
            StrokeStyle ringStyle = new StrokeStyle(strokeWidth, 0.0F, 0, 0, 30);
            scope.drawCircle(brush, ringRadius, scope.getCenter(), ringStyle);
        } else if (this.showAnimated) {
            float degrees = ((Number) this.rotationState.getValue()).floatValue();
            long center = scope.getCenter();
            PaintContext context = scope.getDrawContext();
            long previousSize = context.getSize();
            // Saves canvas state before the rotation, paired with the restore in the finally
            // block.
            context.getCanvas().save();
            try {
                ((PaintTransform) context.transform).rotate(center, degrees);
                ColorValue[] stops = new ColorValue[3];
                long firstColor = ColorValue.defaultValue;
                stops[0] = new ColorValue(firstColor);
                long accent = Palette.accent;
                stops[1] = new ColorValue(accent);
                long highlight = Palette.highlight;
                stops[2] = new ColorValue(highlight);
                List list = ArraysKt.toList(stops);
                // The oval's top-left is half a stroke in on both axes, and its size is a full
                // stroke smaller. A 100x80 area with a 10 px stroke gives a 90x70 oval at (5, 5).
                scope.drawOval(new SweepBrush(9205357640488583168L, list),
                        (long) Float.floatToRawIntBits(halfStroke) << 32 | Float.floatToRawIntBits(halfStroke) & 0xffffffffL, ovalSize,
                        new StrokeStyle(strokeWidth, 0.0F, 1, 0, 26));
            } finally {
                // Runs in finally so the rotation is undone even if drawing throws; otherwise
                // later draws on this canvas would stay rotated.
                CanvasStateUtils.restore(context, previousSize);
            }
        }
        return Unit.INSTANCE;
    }
}
