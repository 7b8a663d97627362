/*
 * Gives each UI call the home screen makes one entry point, and most of them pass straight on to
 * runtime objects such as Texts, IconView and LayoutValues. Calls that return a modifier go
 * through the private layout() helper, so callers get a LayoutModifier back. Animation, spring and
 * scroll calls build plain value objects, and visibility-animated content is emitted only while it
 * is visible. Colours are packed into Longs, and a size packs two floats into one Long. TaskScope
 * gives the click actions a main-thread coroutine scope to launch into.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import android.os.Handler
import android.os.Looper

// The UI runtime's calls under the names the home screen uses; each hands on to the runtime's own
// value or call. Animations, scrolling and insets are plain values.

interface UiShape
interface PlaneAlignment
interface Callback1 : Function1<Any?, Any?>

/** A modifier a layout call hands back. */
open class LayoutModifier : UiModifier()

/**
 * A modifier that is already a LayoutModifier comes back as it is. Any other modifier is chained
 * after BaseModifier, so scroll and materialize can both promise a LayoutModifier.
 */
private fun UiModifier.layout(): LayoutModifier = this as? LayoutModifier ?: ChainModifier(this, BaseModifier)

object UiDefaults {
    @JvmField val RECTANGLE: UiShape = LayoutValues.RECTANGLE
    @JvmField val SYSTEM_INSETS = LayoutValues.SYSTEM_INSETS
    @JvmStatic fun applyInsets(modifier: UiModifier, insets: Any) = modifier
}

object Scrolling {
    @JvmStatic fun rememberScroll(composer: UiComposer) = ListScrollState()
    /**
     * The state and the axis flag are not read. The only work is the layout() wrapping.
     */
    @JvmStatic fun scroll(modifier: UiModifier, state: ListScrollState, vertical: Boolean) = modifier.layout()
    @JvmStatic fun rememberState(composer: UiComposer) = ScrollState()
    @JvmStatic fun scrollable(modifier: UiModifier, state: ScrollState, vertical: Boolean) = modifier
}

object ColumnLayout {
    /**
     * Each call returns a new ColumnPolicy, whatever arrangement, alignment and flags are passed.
     * RowLayout does the same with RowPolicy.
     */
    @JvmStatic fun measurePolicy(arrangement: Any, alignment: HorizontalAlignment, composer: UiComposer, flags: Int) = ColumnPolicy()
}

object RowLayout {
    @JvmStatic fun measurePolicy(arrangement: Any, alignment: VerticalAlignment, composer: UiComposer, flags: Int) = RowPolicy()
}

object UiSupport {
    /**
     * The composer is not read, so materializing comes down to the same layout() wrapping that
     * scroll uses.
     */
    @JvmStatic fun materialize(composer: UiComposer, modifier: UiModifier) = modifier.layout()
    /**
     * Each icon here is a new VectorImage, looked up by its name string.
     */
    @JvmStatic fun splitIcon(): VectorIcon = VectorImage("CallSplit")
}

object SpeedIcons {
    @JvmStatic fun speed(): VectorIcon = VectorImage("Speed")
}

object UiUtils {
    @JvmStatic fun inviteIcon(): VectorIcon = VectorImage("PersonAdd")
    /**
     * Locale.ROOT keeps the decimal separator a dot whatever the device locale, and %.1f rounds to
     * one place, so 12.34f becomes "12.3".
     */
    @JvmStatic fun formatFloat(value: Float) = String.format(java.util.Locale.ROOT, "%.1f", value)
}

/** A colour boxed as a value (Compose's Color). */
class ColorValue(@JvmField val value: Long) {
    companion object {
        @JvmField val defaultValue = 0L
        /** Color.Unspecified. */
        @JvmField val UNSPECIFIED = 16L
        @JvmStatic fun withAlpha(color: Long, alpha: Float) = color
        /**
         * toULong prints the packed value as unsigned hex, so a colour with its top bit set gets
         * no minus sign: WARNING formats as "Color(fff2994a00000000)".
         */
        @JvmStatic fun format(color: Long) = "Color(${color.toULong().toString(16)})"
    }
}

object ColorConstants {
    /**
     * Shifting by 32 puts the 32-bit ARGB value in the upper half and leaves the lower half zero,
     * giving 0xFFF2994A00000000.
     */
    @JvmField val WARNING = 0xFFF2994AL shl 32
}

class Trio(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)

object UnitValue {
    /**
     * INSTANCE is Kotlin's Unit singleton, for callers that need it as a field.
     */
    @JvmField val INSTANCE = Unit
}

/** The merged lambda of the spaced-by alignment (10); its static call is Kotlin's no-when-branch failure. */
class MultiLambda(@JvmField val id: Byte) {
    companion object {
        /**
         * The declared return type is Unit, but every call throws NoWhenBranchMatchedException, so
         * the call ends any branch it sits in.
         */
        @JvmStatic fun noWhenBranchMatched(): Unit = throw NoWhenBranchMatchedException()
    }
}

object StateFactory {
    /**
     * Each call wraps the value in a new MutableValue.
     */
    @JvmStatic fun mutableStateOf(value: Any?): MutableValueState = MutableValue(value)
}

object StringLookup {
    /**
     * Resources are resolved through the composer's Context, so the strings follow that context's
     * configuration.
     */
    @JvmStatic fun string(id: Int, composer: UiComposer): String = composer.context.getString(id)
    /**
     * The args array is spread into getString's format arguments in order.
     */
    @JvmStatic fun formatted(id: Int, args: Array<Any?>, composer: UiComposer): String = composer.context.getString(id, *args)
    /**
     * count chooses the plural form and args fill its placeholders, so the count usually appears
     * in args as well.
     */
    @JvmStatic fun plural(id: Int, count: Int, args: Array<Any?>, composer: UiComposer): String =
        composer.context.resources.getQuantityString(id, count, *args)
}

object TextWidgets {
    /**
     * All seventeen arguments are passed on unchanged and in the same order.
     */
    @JvmStatic
    fun text(text: String, modifier: UiModifier?, color: Long, fontSize: Long, weight: FontWeightValue?, letterSpacing: Long,
             align: TextAlignValue?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             style: Any?, composer: UiComposer, flags: Int, flags2: Int, mask: Int) =
        Texts.text(text, modifier, color, fontSize, weight, letterSpacing, align, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, flags, flags2, mask)
}

object IconWidgets {
    /**
     * Arguments are passed to IconView.icon unchanged.
     */
    @JvmStatic
    fun icon(image: VectorIcon, description: String?, modifier: UiModifier, tint: Long, composer: UiComposer, flags: Int, mask: Int) =
        IconView.icon(image, description, modifier, tint, composer, flags, mask)
}

// Enter and exit animations: plain values; AnimatedVisibility shows its content while visible.
class PackedIntSize(@JvmField val packed: Long)
class SpringConfig(@JvmField val stiffness: Float)
class SizeLambda(@JvmField val value: Int, @JvmField val id: Byte)
class SizeChange(@JvmField val alignment: PlaneAlignment, @JvmField val size: SizeLambda, @JvmField val spec: SpringConfig, @JvmField val clip: Boolean)
class TransitionSpec(fade: Any?, @JvmField val size: SizeChange?, slide: Any?, scale: Any?, mask: Int)

class EnterAnimation(@JvmField val spec: TransitionSpec?) {
    fun plus(other: EnterAnimation) = this

    companion object {
        @JvmField val NONE = EnterAnimation(null)
    }
}

class ExitAnimation(@JvmField val spec: TransitionSpec?) {
    fun plus(other: ExitAnimation) = this

    companion object {
        @JvmField val NONE = ExitAnimation(null)
    }
}

object Transitions {
    /**
     * Both return the shared NONE value, so spec and mask have no effect on the result.
     */
    @JvmStatic fun fadeIn(spec: Any?, mask: Int) = EnterAnimation.NONE
    @JvmStatic fun fadeOut(spec: Any?, mask: Int) = ExitAnimation.NONE
}

object AnimationSpecs {
    /**
     * Only the stiffness is kept. Damping, threshold and mask are not read.
     */
    @JvmStatic fun spring(damping: Float, stiffness: Float, threshold: PackedIntSize, mask: Int) = SpringConfig(stiffness)
}

object ThresholdMaps {
    @JvmField val map: Map<Any?, Any?> = emptyMap()
}

object StableSets {
    @JvmField val values: Set<Any?> = emptySet()
}

object VisibilityAnimations {
    @JvmStatic
    fun animated(visible: Boolean, modifier: UiModifier?, enter: EnterAnimation, exit: ExitAnimation, label: String?,
                 content: ComposableLambda, composer: UiComposer, flags: Int) {
        // Content is called with a null scope and flags 0, and only while visible is true. When it
        // is false nothing is emitted, and the enter and exit values are not read.
        if (visible) content(null, composer, 0)
    }
}

/** A coroutine scope on the main looper. */
class TaskScope : CoroutineScope {
    /**
     * SupervisorJob keeps one failed child from cancelling the others. The Handler dispatcher on
     * the main looper runs every launched block on the UI thread, where the actions can change
     * state and show toasts.
     */
    override val coroutineContext = SupervisorJob() + Handler(Looper.getMainLooper()).asCoroutineDispatcher()
}

interface Producer : Function0<Any?>

// Drawing (the connect ring, DrawOverlayAction): plain values the runtime never draws, called members only.
interface ValueState {
    fun getValue(): Any?
}
interface FloatState : ValueState
class StrokeStyle(@JvmField val width: Float, @JvmField val miter: Float, @JvmField val cap: Int, @JvmField val join: Int, mask: Int)
class SweepBrush(@JvmField val center: Long, @JvmField val colors: List<*>)
class CanvasHandle {
    fun save() {}
}
interface PaintTransform {
    fun rotate(pivot: Long, degrees: Float)
}
class PaintContext(private val size: Long, @JvmField val transform: Any?) {
    fun getSize() = size
    fun getCanvas() = CanvasHandle()
}
interface PaintScope {
    fun toPx(dp: Float): Float
    fun getSize(): Long
    fun getCenter(): Long
    fun getDrawContext(): PaintContext
    fun drawCircle(brush: SweepBrush, radius: Float, center: Long, style: StrokeStyle)
    fun drawCircle(color: Long, radius: Float, center: Long, style: StrokeStyle)
    fun drawOval(brush: SweepBrush, topLeft: Long, size: Long, style: StrokeStyle)

    companion object {
        // A center of 0L, which is also the packed offset (0f, 0f), is replaced by the scope's own
        // center before the circle is drawn.
        @JvmStatic
        fun drawCircleWithDefaults(scope: PaintScope, color: Long, radius: Float, center: Long, style: StrokeStyle, mask: Int) =
            scope.drawCircle(color, radius, if (center == 0L) scope.getCenter() else center, style)
    }
}
object SizeMath {
    /**
     * The width sits in the upper 32 bits, read with ushr, and the height in the lower 32. A size
     * packed from 100f and 50f gives 50f.
     */
    @JvmStatic fun minDimension(size: Long) =
        minOf(java.lang.Float.intBitsToFloat((size ushr 32).toInt()), java.lang.Float.intBitsToFloat(size.toInt()))
}
object CanvasStateUtils {
    @JvmStatic fun restore(context: PaintContext, size: Long) {}
}
/** The brand colours of the connect ring. */
object Palette {
    /**
     * Both colours come from separate AccentBrush.create() calls, and the brush must have at least
     * two colours or indexing fails.
     */
    @JvmField val accent = AccentBrush.create().colors[0]
    @JvmField val highlight = AccentBrush.create().colors[1]
    /**
     * The accent repeats at the end so that the sweep starts and ends on the same colour.
     */
    @JvmField val gradientColors = listOf(ColorValue(accent), ColorValue(highlight), ColorValue(accent))
}

