/*
 * Modifier, layout and style values, and the helpers that emit leaf views into the composer. A
 * modifier grows by then into a ChainModifier chain, and NodeFactories.toView calls applyTo on it
 * once the view exists. Measure policies carry no data; only their class picks the container view.
 * Text, text field, spacer and icon helpers build an Android view and pass it with its modifier to
 * UiComposer.emit at the current position. The text field keeps one EditText per slot through
 * rememberedValue and updateRememberedValue, so its calls must run in the same order on every
 * pass.
 */
package unnamed

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.util.ArrayList

// Modifiers, layout and style values of the UI runtime: plain values; a view takes only its
// padding, background colour and click handler.

open class UiModifier {
    /**
     * Chaining BaseModifier adds nothing: m.then(BaseModifier) is m itself, while m.then(p) is
     * ChainModifier(m, p).
     */
    open fun then(other: UiModifier): UiModifier = if (other === BaseModifier) this else ChainModifier(this, other)
    /**
     * The default does nothing, so modifiers such as WeightModifier leave the view untouched.
     */
    open fun applyTo(view: View) {}
}

object BaseModifier : UiModifier() {
    /**
     * Starting from BaseModifier gives the added modifier itself, e.g. BaseModifier.then(p) is p,
     * so no empty first link is kept.
     */
    override fun then(other: UiModifier) = other
}

class ChainModifier(private val first: UiModifier, private val second: UiModifier) : LayoutModifier() {
    /**
     * Applies in chain order, so a later link setting the same property wins: with two
     * PaddingModifiers, the second setPadding stands, and a second ClickModifier replaces the
     * first listener.
     */
    override fun applyTo(view: View) {
        first.applyTo(view)
        second.applyTo(view)
    }
}

class WeightModifier(@JvmField val weight: Float, @JvmField val fill: Boolean) : UiModifier()

class PaddingModifier(private val horizontal: Float, private val vertical: Float) : UiModifier() {
    override fun applyTo(view: View) {
        // Values are in dp and scaled to pixels: horizontal 16 at density 2.0 gives 32 px on left
        // and right, truncated by toInt; all four sides are replaced.
        val density = view.resources.displayMetrics.density
        view.setPadding((horizontal * density).toInt(), (vertical * density).toInt(), (horizontal * density).toInt(), (vertical * density).toInt())
    }
}

class BackgroundModifier(private val color: Long) : UiModifier() {
    /**
     * The colour is unpacked by Colors.argb before being set.
     */
    override fun applyTo(view: View) = view.setBackgroundColor(Colors.argb(color))
}

class ClickModifier(private val onClick: Function0<Any?>, private val selected: Boolean) : UiModifier() {
    /**
     * Adapts an Action to the Function0 form by calling its invoke on each click.
     */
    constructor(onClick: Action, selected: Boolean) : this({ onClick.invoke() }, selected)

    override fun applyTo(view: View) {
        view.isSelected = selected
        // Setting a click listener also makes the view clickable.
        view.setOnClickListener { onClick() }
    }
}

/**
 * Example: BLACK is 0xFF000000 shifted left 32, and ushr 32 then toInt gives 0xFF000000 as an Int,
 * opaque black; a packed 0 gives 0, which Texts.text treats as no colour.
 */
object Colors {
    /** A packed colour keeps its ARGB value in the high 32 bits. */
    @JvmStatic fun argb(color: Long) = (color ushr 32).toInt()
}

object BasicColors {
    /**
     * Stored in the high 32 bits so Colors.argb gets the ARGB value back.
     */
    @JvmField val BLACK = 0xFF000000L shl 32
    @JvmField val WHITE = 0xFFFFFFFFL shl 32
}

interface HorizontalAlignment
interface VerticalAlignment
interface BoxAlignment
interface VerticalArrangement
interface HorizontalArrangement
class HorizontalAlign : HorizontalAlignment
class VerticalAlign : VerticalAlignment
class BoxAlign : BoxAlignment, PlaneAlignment
class VerticalSpacing : VerticalArrangement
class HorizontalSpacing : HorizontalArrangement

object Alignments {
    @JvmField val START = HorizontalAlign()
    @JvmField val CENTER_HORIZONTALLY = HorizontalAlign()
    @JvmField val END = HorizontalAlign()
    @JvmField val CENTER_VERTICALLY = VerticalAlign()
    @JvmField val CENTER = BoxAlign()
    /**
     * The lowercase names share the uppercase instances, e.g. start === START.
     */
    @JvmField val start = START
    @JvmField val centerHorizontally = CENTER_HORIZONTALLY
    @JvmField val centerVertically = CENTER_VERTICALLY
    @JvmField val center = CENTER
    @JvmField val top = VerticalAlign()
    @JvmField val topStart = BoxAlign()
    @JvmField val bottomStart = BoxAlign()
    @JvmField val bottomCenter = BoxAlign()
    @JvmField val topCenter = BoxAlign()
    @JvmField val bottom = VerticalAlign()
    @JvmField val textDataType = android.view.View.AUTOFILL_TYPE_TEXT
}

object Arrangements {
    @JvmField val TOP = VerticalSpacing()
    @JvmField val START = HorizontalSpacing()
    @JvmField val top = TOP
    @JvmField val start = START
    @JvmField val center = VerticalSpacing()
    @JvmStatic fun plainText(text: RichText) = text.text
}

/**
 * NodeFactories.toView picks the view by class: ColumnPolicy gives a vertical LinearLayout,
 * RowPolicy a horizontal one, and BoxPolicy or anything else a FrameLayout.
 */
open class ColumnPolicy
open class RowPolicy
interface LayoutPolicy
open class BoxPolicy : LayoutPolicy

object ColumnPolicies {
    /**
     * Arguments are not read; each call returns a fresh policy, and only its class is used later.
     */
    @JvmStatic fun create(arrangement: VerticalSpacing, alignment: HorizontalAlign, composer: UiComposer, flags: Int) = ColumnPolicy()
    @JvmStatic fun columnMeasurePolicy(arrangement: Any, alignment: HorizontalAlignment, composer: UiComposer, flags: Int) = ColumnPolicy()
}

object RowPolicies {
    @JvmStatic fun create(arrangement: HorizontalSpacing, alignment: VerticalAlign, composer: UiComposer, flags: Int) = RowPolicy()
    @JvmStatic fun rowMeasurePolicy(arrangement: Any, alignment: VerticalAlignment, composer: UiComposer, flags: Int) = RowPolicy()
}

object BoxPolicies {
    @JvmStatic fun create(alignment: BoxAlign, propagateMinConstraints: Boolean) = BoxPolicy()
    @JvmStatic fun boxMeasurePolicy(alignment: BoxAlignment, propagateMinConstraints: Boolean) = BoxPolicy()
}

class RoundedShape(@JvmField val radius: Float) : UiShape

object Shapes {
    @JvmField val CIRCLE = RoundedShape(50f)
    @JvmStatic fun rounded(radius: Float) = RoundedShape(radius)
}

object LayoutValues {
    @JvmField val SYSTEM_INSETS = Any()
    @JvmField val TOP_INSETS = Any()
    @JvmField val RECTANGLE = RoundedShape(0f)
    @JvmStatic fun applyInsets(modifier: UiModifier, insets: Any) = modifier
}

object Sizing {
    @JvmField val FILL_MAX_SIZE = FillModifier()
    /**
     * These sizing helpers return the modifier unchanged, e.g. height(m, 8f) is m.
     */
    @JvmStatic fun height(modifier: UiModifier, height: Float) = modifier
    @JvmStatic fun size(modifier: UiModifier, size: Float) = modifier
    @JvmStatic fun size(modifier: UiModifier, width: Float, height: Float) = modifier
    @JvmStatic fun width(modifier: UiModifier, width: Float) = modifier
    @JvmStatic fun widthInMax(modifier: UiModifier, max: Float, mask: Int) = modifier
    @JvmStatic fun fillMaxWidth(modifier: UiModifier, fraction: Float) = modifier
    @JvmStatic fun heightIn(modifier: UiModifier, min: Float, max: Float) = modifier
}

object Paddings {
    /**
     * Example: padding(BaseModifier, 16f, 8f) is PaddingModifier(16, 8) alone, because
     * BaseModifier.then returns its argument.
     */
    @JvmStatic fun padding(modifier: UiModifier, horizontal: Float, vertical: Float) = modifier.then(PaddingModifier(horizontal, vertical))
    @JvmStatic fun paddingSymmetric(modifier: UiModifier, horizontal: Float, vertical: Float, mask: Int) = padding(modifier, horizontal, vertical)
    @JvmStatic fun paddingSides(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = modifier
    @JvmStatic fun paddingEach(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = modifier
    /**
     * modifier.then(BaseModifier) is the modifier itself; a LayoutModifier such as ChainModifier
     * is returned as is, anything else such as a lone PaddingModifier is wrapped as
     * ChainModifier(modifier, BaseModifier), whose second link applies nothing.
     */
    @JvmStatic fun paddingDefaults(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = modifier.then(BaseModifier) as? LayoutModifier ?: ChainModifier(modifier, BaseModifier)
    /**
     * start becomes the horizontal and top the vertical padding: padding(m, 4f, 8f, 12f, 16f)
     * gives 4 on left and right and 8 on top and bottom.
     */
    @JvmStatic fun padding(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float) = paddingDefaults(modifier.then(PaddingModifier(start, top)), start, top, end, bottom, 0)
    @JvmStatic fun symmetricPadding(modifier: UiModifier, horizontal: Float, vertical: Float) = paddingDefaults(padding(modifier, horizontal, vertical), 0f, 0f, 0f, 0f, 0)
    @JvmStatic fun symmetricPaddingDefaults(modifier: UiModifier, horizontal: Float, vertical: Float, mask: Int) = symmetricPadding(modifier, horizontal, vertical)
    /**
     * Returns a VectorImage named "Close"; IconView later shows it as a blank view.
     */
    @JvmStatic fun closeIcon(): VectorIcon = VectorImage("Close")
    @JvmStatic fun adaptiveColumns(minSize: Float, mask: Int) = GridColumns(minSize)
}

object Clipping {
    @JvmStatic fun clip(modifier: UiModifier, shape: RoundedShape) = modifier
}

object Backgrounds {
    /**
     * The shape is not read; only the colour becomes a BackgroundModifier.
     */
    @JvmStatic fun withColor(modifier: UiModifier, color: Long, shape: RoundedShape) = modifier.then(BackgroundModifier(color))
    @JvmStatic fun withBrush(modifier: UiModifier, brush: AccentBrush) = modifier
    @JvmStatic fun background(modifier: UiModifier, color: Long, shape: RoundedShape) = withColor(modifier, color, shape)
    @JvmStatic fun backgroundBrush(modifier: UiModifier, brush: Any) = modifier
    @JvmStatic fun spacer(modifier: UiModifier, composer: UiComposer, flags: Int) = Spacers.spacer(composer, modifier)
}

object Borders {
    @JvmStatic fun withBrush(modifier: UiModifier, width: Float, brush: AccentBrush, shape: RoundedShape) = modifier
    @JvmStatic fun withColor(width: Float, color: Long, modifier: UiModifier, shape: RoundedShape) = modifier
}

object Semantics {
    @JvmStatic fun semantics(modifier: UiModifier, mergeDescendants: Boolean, properties: Function1<Any?, Any?>) = modifier
}

class RoleValue(@JvmField val role: Int)
class TextAlignValue(@JvmField val align: Int)
class FontWeightValue(@JvmField val weight: Int) {
    companion object {
        @JvmField val NORMAL = FontWeightValue(400)
        @JvmField val SEMI_BOLD = FontWeightValue(600)
        @JvmField val BOLD = FontWeightValue(700)
        @JvmField val MEDIUM = FontWeightValue(500)
    }
}

object TextUnits {
    /**
     * Both return plain Longs: sp(14) is 14, and pack drops the unit and truncates, so pack(u,
     * 14.5f) is 14.
     */
    @JvmStatic fun sp(value: Int) = value.toLong()
    @JvmStatic fun pack(unit: Long, value: Float) = value.toLong()
}

object ResourceText {
    @JvmStatic fun string(id: Int, composer: UiComposer): String = composer.context.getString(id)
    /**
     * The args array is spread as format arguments into the quantity string chosen by count.
     */
    @JvmStatic fun plural(id: Int, count: Int, args: Array<Any?>, composer: UiComposer): String = composer.context.resources.getQuantityString(id, count, *args)
}

object Spacers {
    /**
     * A blank View carrying the modifier, emitted at the current position.
     */
    @JvmStatic fun spacer(composer: UiComposer, modifier: UiModifier) = composer.emit(View(composer.context), modifier)
}

object LayoutShortcuts {
    /** A spacer of the given height, then a full-width modifier for what follows. */
    @JvmStatic
    fun spacedFullWidth(modifier: UiModifier, height: Float, composer: UiComposer, next: UiModifier, fraction: Float): LayoutModifier {
        // The spacer is emitted as a side effect before the value is returned, so it lands ahead
        // of whatever the caller emits with that value.
        Spacers.spacer(composer, Sizing.height(modifier, height))
        return Paddings.paddingDefaults(next, 0f, 0f, 0f, 0f, 0)
    }

    /** A spacer of the given height, then the string the following text shows. */
    @JvmStatic
    fun spacedString(modifier: UiModifier, height: Float, composer: UiComposer, id: Int, owner: UiComposer): String {
        Spacers.spacer(composer, Sizing.height(modifier, height))
        return ResourceText.string(id, owner)
    }

    /** A spacer of the given height, then the modifier filling the width. */
    @JvmStatic
    fun spacedFillWidth(modifier: UiModifier, height: Float, composer: UiComposer, owner: UiModifier, fraction: Float): UiModifier {
        Spacers.spacer(composer, Sizing.height(modifier, height))
        return Sizing.fillMaxWidth(owner, fraction)
    }
}

object Texts {
    @JvmStatic
    fun text(text: String, modifier: UiModifier?, color: Long, fontSize: Long, weight: FontWeightValue?, letterSpacing: Long,
             align: TextAlignValue?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             style: Any?, composer: UiComposer, flags: Int, flags2: Int, mask: Int) {
        // A new TextView is made on each pass, since the composer rebuilds the tree.
        val view = TextView(composer.context)
        view.text = text
        // A colour that unpacks to 0 leaves the TextView's default colour.
        if (Colors.argb(color) != 0) view.setTextColor(Colors.argb(color))
        // A fontSize of 0 or less keeps the default; otherwise the value is set in sp, e.g. sp(14)
        // gives textSize 14.
        if (fontSize > 0) view.textSize = fontSize.toFloat()
        composer.emit(view, modifier)
    }
}

/** An EditText kept across passes; each edit goes to the latest onValueChange. */
class TextFieldNode(context: Context) : TextWatcher {
    @JvmField val edit = EditText(context)
    @JvmField var value = ""
    @JvmField var onValueChange: Function1<Any?, Any?>? = null

    init {
        // Registered once, here, so reusing the node across passes does not stack watchers.
        edit.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        // The comparison with value keeps basicTextField's own setText from echoing back: with
        // value "ab", typing "c" gives "abc", which differs and is passed on.
        if (s.toString() != value) onValueChange?.invoke(s.toString())
    }
}

object TextFields {
    @JvmStatic
    fun basicTextField(value: String, onValueChange: Function1<Any?, Any?>, modifier: Any?, readOnly: Boolean, style: Any?,
                       keyboardOptions: Any?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int,
                       visualTransformation: Any?, onTextLayout: Any?, interactionSource: Any?, cursorBrush: Any?,
                       decorationBox: Any?, composer: UiComposer, flags: Int, flags2: Int, mask: Int) {
        // The first pass reads an empty slot, so a node is made and stored; later passes at the
        // same group position get the same node back.
        var field = composer.rememberedValue()
        if (field !is TextFieldNode) {
            field = TextFieldNode(composer.context)
            composer.updateRememberedValue(field)
        }
        // Refreshed each pass so edits reach the latest callback and the current value.
        field.onValueChange = onValueChange
        field.value = value
        // value is updated before setText, so the resulting afterTextChanged sees equal text and
        // calls nothing; unchanged text is not rewritten.
        if (field.edit.text.toString() != value) field.edit.setText(value)
        field.edit.isSingleLine = singleLine
        // The same EditText is emitted each pass; NodeFactories.toView detaches it from its old
        // parent first.
        composer.emit(field.edit, modifier as? UiModifier)
    }
}

class SemanticsLambdas(@JvmField val id: Byte) : Callback {
    override fun invoke(receiver: Any?) = Unit
}

// Vector icons are plain values; an icon shows as a placeholder view.
interface VectorIcon
class VectorImage(@JvmField val name: String) : VectorIcon
class SolidFill(@JvmField val color: Long)

object PathDefaults {
    @JvmField val FILL_TYPE = 0
    @JvmField val fillType = FILL_TYPE
}

/**
 * Every command stores its numbers as one FloatArray; relative and absolute points are kept alike,
 * and close adds nothing.
 */
open class PathCommands(@JvmField val id: Byte) {
    @JvmField val nodes = ArrayList<FloatArray>()
    fun moveTo(x: Float, y: Float) { nodes.add(floatArrayOf(x, y)) }
    fun lineTo(x: Float, y: Float) { nodes.add(floatArrayOf(x, y)) }
    fun lineToRelative(dx: Float, dy: Float) { nodes.add(floatArrayOf(dx, dy)) }
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx: Float, dy: Float) { nodes.add(floatArrayOf(dx1, dy1, dx2, dy2, dx, dy)) }
    fun close() {}
}

class VectorImageBuilder(private val name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float,
                         tint: Long, blendMode: Int, autoMirror: Boolean, mask: Int) {
    /**
     * Only the name reaches the built VectorImage.
     */
    fun build() = VectorImage(name)

    companion object {
        @JvmStatic fun addPath(builder: VectorImageBuilder, nodes: ArrayList<*>, fill: SolidFill) {}
    }
}

object IconCache {
    @JvmField var roundedCheck: VectorImage? = null
    @JvmField var bugReport: VectorImage? = null
}

object IconView {
    @JvmStatic
    fun icon(image: VectorIcon, description: String?, modifier: UiModifier, tint: Long, composer: UiComposer, flags: Int, mask: Int) {
        // Only the description and the modifier reach the view; the image and tint are not read.
        val view = View(composer.context)
        view.contentDescription = description
        composer.emit(view, modifier)
    }
}
