/*
 * Maps the location screen's and the server row's layout, modifier, text, icon and spinner calls
 * onto the UI runtime. Most modifier helpers hand back the modifier they were given. Only click
 * and weight add to the chain, and box and spinner emit Android views. Icons are built by name as
 * VectorImage values. The lazy grid runs its content against a GridScope that records keyed items,
 * then emits one column-measured layout node and composes each item inside a group keyed by that
 * item.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar

// The UI runtime's layout, modifier, text and icon calls under the names the location screen and
// the server row use; each hands on to the runtime's own value or call.

object EmptyModifier : UiModifier() {
    /**
     * Returning the argument makes this the identity at the head of a chain: EmptyModifier.then(x)
     * is x itself.
     */
    override fun then(other: UiModifier) = other
}

/**
 * The constructor is private, so the shared instance is the only value. Like EmptyModifier, its
 * then yields the argument.
 */
class ModifierCompanion private constructor() : UiModifier() {
    override fun then(other: UiModifier) = other

    companion object {
        @JvmField val instance = ModifierCompanion()
    }
}

class UiNodeCompanion private constructor() {
    companion object {
        @JvmField val instance = UiNodeCompanion()
    }
}

class FillModifier : UiModifier()

/** The scope a column's content gets. */
object RowScopeHolder

class BoxScopeInstance private constructor() {
    /**
     * The alignment is not applied, so the modifier comes back as given.
     */
    fun align(modifier: UiModifier, alignment: BoxAlignment) = modifier

    companion object {
        @JvmField val instance = BoxScopeInstance()
    }
}

class SpacedArrangement(@JvmField val space: Float, @JvmField val alignment: Any?)
class AlignLambda(@JvmField val id: Byte)
class GridColumns(@JvmField val minSize: Float)
class ListScrollState
class SolidBrush(@JvmField val color: Long)
class TextFieldStyle(@JvmField val color: Long, @JvmField val fontSize: Long, @JvmField val weight: Any?, @JvmField val letterSpacing: Long,
                     @JvmField val align: Int, @JvmField val lineHeight: Long, @JvmField val mask: Int)

object ColorValues {
    @JvmField val transparent = 0L
}

object Columns {
    /**
     * Each call returns a new ColumnPolicy, whatever arrangement, alignment or flags are passed.
     */
    @JvmStatic fun columnPolicy(arrangement: Any, alignment: HorizontalAlignment, composer: UiComposer, flags: Int) = ColumnPolicy()
}

object Rows {
    @JvmStatic fun rowPolicy(arrangement: Any, alignment: VerticalAlignment, composer: UiComposer, flags: Int) = RowPolicy()
}

object Boxes {
    @JvmStatic fun boxPolicy(alignment: BoxAlignment, propagateMinConstraints: Boolean) = BoxPolicy()
    /**
     * Emits a plain Android View built on the composer's context, carrying the given modifier.
     */
    @JvmStatic fun box(modifier: UiModifier, composer: UiComposer, flags: Int) = composer.emit(View(composer.context), modifier)
}

object Sizes {
    /**
     * One shared FillModifier. The sizing calls below return their modifier as given, so fraction
     * and sizes leave the chain as it was.
     */
    @JvmField val fillMaxSize = FillModifier()
    @JvmStatic fun fillMaxWidth(modifier: UiModifier, fraction: Float) = modifier
    @JvmStatic fun size(modifier: UiModifier, size: Float) = modifier
    @JvmStatic fun width(modifier: UiModifier, width: Float) = modifier
    @JvmStatic fun height(modifier: UiModifier, height: Float) = modifier
}

object RowModifiers {
    /**
     * Every call builds a new WeightModifier(1f, true), so weighted children share space with
     * equal weight.
     */
    @JvmStatic fun weight(): UiModifier = WeightModifier(1f, true)
}

object SharedUtils {
    /**
     * Uses Kotlin ==, so two nulls compare equal and null against a value gives false.
     */
    @JvmStatic fun areEqual(first: Any?, second: Any?) = first == second
    @JvmStatic fun padding(modifier: UiModifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int) = modifier
}

object RoundedShapes {
    /**
     * rounded and of are the same call, so either name gives the same Shapes.rounded result for a
     * radius.
     */
    @JvmStatic fun rounded(radius: Float) = Shapes.rounded(radius)
    @JvmStatic fun of(radius: Float) = Shapes.rounded(radius)
}

object CircleShapes {
    @JvmField val circle = Shapes.CIRCLE
}

object ClipModifiers {
    @JvmStatic fun clip(modifier: UiModifier, shape: RoundedShape) = modifier
}

object Clickables {
    /**
     * Appends a ClickModifier holding onClick to the chain through then. The Callback overload
     * below routes here.
     */
    @JvmStatic
    fun clickable(modifier: UiModifier, enabled: Boolean, label: String?, onClick: Function0<Any?>, mask: Int) = modifier.then(ClickModifier(onClick, false))

    /** The home screen's handlers are one-argument callbacks called with nothing. */
    @JvmStatic
    fun clickable(modifier: UiModifier, enabled: Boolean, label: String?, onClick: Callback, mask: Int) = clickable(modifier, enabled, label, { onClick(null) }, mask)
}

object ClickModifiers {
    /**
     * Forwards to the Function0 overload in Clickables, so both objects build the same
     * ClickModifier.
     */
    @JvmStatic
    fun clickable(modifier: UiModifier, enabled: Boolean, label: String?, onClick: Function0<Any?>, mask: Int) = Clickables.clickable(modifier, enabled, label, onClick, mask)
}

object CommonUtils {
    @JvmStatic fun border(width: Float, color: Long, modifier: UiModifier, shape: RoundedShape) = modifier
    /**
     * toList copies the array into a new List in the same order.
     */
    @JvmStatic fun listOf(items: Array<Any?>) = items.toList()
    /**
     * Typed Unit so it fits where a statement is expected, but it never returns normally.
     */
    @JvmStatic fun throwIndexOverflow(): Unit = throw ArithmeticException("Index overflow has happened.")
}

object StringResources {
    /**
     * Same lookup as UiResources.stringResource: both call ResourceText.string with the id and
     * composer.
     */
    @JvmStatic fun get(id: Int, composer: UiComposer) = ResourceText.string(id, composer)
}

object SpacedText {
    @JvmStatic
    fun spacedString(modifier: UiModifier, height: Float, composer: UiComposer, id: Int, owner: UiComposer) = LayoutShortcuts.spacedString(modifier, height, composer, id, owner)
}

object FontWeights {
    /**
     * Regular and medium are built from the numbers 400 and 500. semiBold and bold come from
     * FontWeightValue's own constants.
     */
    @JvmField val regular = FontWeightValue(400)
    @JvmField val semiBold = FontWeightValue.SEMI_BOLD
    @JvmField val medium = FontWeightValue(500)
    @JvmField val bold = FontWeightValue.BOLD
}

/**
 * The private constructor limits values to the three in the companion object. TextComponents
 * unwraps weight, and a null TextWeight passes on as a null weight.
 */
class TextWeight private constructor(@JvmField val weight: FontWeightValue) {
    companion object {
        @JvmField val medium = TextWeight(FontWeightValue(500))
        @JvmField val semiBold = TextWeight(FontWeightValue.SEMI_BOLD)
        @JvmField val normal = TextWeight(FontWeights.regular)
    }
}

object TextViews {
    /**
     * Passes every argument through unchanged. TextComponents differs only in taking a TextWeight.
     */
    @JvmStatic
    fun text(text: String, modifier: UiModifier?, color: Long, fontSize: Long, weight: FontWeightValue?, letterSpacing: Long,
             align: TextAlignValue?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             style: Any?, composer: UiComposer, flags: Int, flags2: Int, mask: Int) =
        Texts.text(text, modifier, color, fontSize, weight, letterSpacing, align, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, flags, flags2, mask)
}

object TextComponents {
    @JvmStatic
    fun text(text: String, modifier: UiModifier?, color: Long, fontSize: Long, weight: TextWeight?, letterSpacing: Long,
             align: TextAlignValue?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
             style: Any?, composer: UiComposer, flags: Int, flags2: Int, mask: Int) =
        Texts.text(text, modifier, color, fontSize, weight?.weight, letterSpacing, align, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, flags, flags2, mask)
}

object IconViews {
    @JvmStatic
    fun icon(image: VectorIcon, description: String?, modifier: UiModifier, tint: Long, composer: UiComposer, flags: Int, mask: Int) =
        IconView.icon(image, description, modifier, tint, composer, flags, mask)
}

object ScreenParts {
    /**
     * Each call makes a new VectorImage named by its string.
     */
    @JvmStatic fun searchIcon(): VectorIcon = VectorImage("Search")
    @JvmStatic fun gap(composer: UiComposer, modifier: UiModifier) = Spacers.spacer(composer, modifier)
}

object ErrorIcons {
    @JvmStatic fun errorIcon(): VectorIcon = VectorImage("Error")
}

object FilledIcons {
    @JvmStatic fun favorite(): VectorIcon = VectorImage("Filled.Favorite")
}

object OutlinedIcons {
    @JvmStatic fun favorite(): VectorIcon = VectorImage("Outlined.FavoriteBorder")
}

object StatusIcons {
    @JvmStatic fun selected(): VectorIcon = VectorImage("CheckCircle")
}

object UiResources {
    @JvmStatic fun premiumIcon(): VectorIcon = VectorImage("Premium")
    @JvmStatic fun stringResource(id: Int, composer: UiComposer) = ResourceText.string(id, composer)
}

/** The circular progress spinner. */
object ProgressSpinners {
    /**
     * Emits an Android ProgressBar on the composer's context with the given modifier.
     */
    @JvmStatic
    fun circular(modifier: UiModifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float,
                 composer: UiComposer, flags: Int, mask: Int) = composer.emit(ProgressBar(composer.context), modifier)
}

/** What a lazy grid's content adds: one composable a keyed item, called with its item scope. */
class GridScope {
    /**
     * Items keep insertion order. A repeated key adds a second entry rather than replacing the
     * first.
     */
    @JvmField val items = ArrayList<Pair<Any?, Function3<Any?, Any?, Any?, Any?>>>()
    fun item(key: Any?, content: Function3<Any?, Any?, Any?, Any?>) { items.add(key to content) }
}

object Layouts {
    @JvmField val rectangle = LayoutValues.RECTANGLE

    /** The grid's items in a column, each in a group under its key so its remembered values follow it. */
    @JvmStatic
    fun lazyGrid(flags: Int, flags2: Int, state: Any?, verticalSpacing: Any?, horizontalSpacing: Any?, padding: Any?,
                 content: Function1<Any?, Any?>, composer: UiComposer, flingBehavior: Any?, modifier: UiModifier,
                 columns: GridColumns, reverseLayout: Boolean) {
        // The content runs before any node is opened, so every item is recorded before composing
        // starts.
        val scope = GridScope()
        content(scope)
        composer.startNode()
        composer.createNode(NodeFactories.layoutNode)
        // The measure policy and the modifier are set on the node just created, before any item is
        // composed into it.
        NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, ColumnPolicy())
        NodeUpdater.set(NodeSetters.setModifier, composer, modifier)
        for ((key, item) in scope.items) {
            // The group id is the key's hash, and a null key hashes to 0. An item's remembered
            // values stay with its key when items move.
            composer.startGroup(key.hashCode())
            // Each item gets a fresh LazyItemScope, the composer, and 0 as its third argument.
            item(LazyItemScope(), composer, 0)
            composer.endGroup(false)
        }
        // Pairs with the startNode above and closes the grid node after all per-item groups end.
        composer.endGroup(true)
    }
}
