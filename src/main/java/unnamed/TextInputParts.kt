/*
 * Supplies the types that the text input, suggestion and text-field semantics code compile
 * against. Most are interfaces or plain holders, but a few have working logic. PackedRange splits
 * one Long into a start and an end. CommitTextCommand, DeleteAllCommand and EditProcessor apply
 * edits to a TextValue in turn. SemanticsConfig records semantics keys and values in insertion
 * order. Local reads ignore the locals map and return each key's default. NodeLookup finds a
 * node's owner and its input host, and throws when the owner is missing.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.view.autofill.AutofillValue
import android.view.textclassifier.TextClassification

// Plain stand-ins for the Compose text-input and text-classification internals that TextInputSession.kt,
// TextSuggestionProvider.kt, SiteProbeCoroutine.kt and the text-field Java fragments call; not the libraries' code.

typealias TextRange = androidx.compose.ui.text.TextRange
typealias UserLocales = androidx.compose.ui.text.intl.LocaleList
/**
 * A suspending block run with a TextInputHost as its receiver.
 */
typealias TextInputSessionBlock = suspend TextInputHost.() -> Any?

/** A composition local's key; the runtime's locals map holds no provided values, so a read gives the default. */
open class LocalKey(val defaultValue: Action? = null, val kind: Byte = 0)
/**
 * Another name for DefaultValueProvider2.
 */
typealias DefaultValueFactory = DefaultValueProvider2
/**
 * Ignores map: the key's default factory is invoked on every read, and a key without one reads as
 * null.
 */
fun LocalValues.Companion.read(map: LocalsMap, key: LocalKey): Any? = key.defaultValue?.invoke()

/**
 * owner stays null until assigned, and NodeLookup throws for such a node.
 */
abstract class ModifierNodeBase : ElementNode() { @JvmField var isAttached = false; @JvmField var owner: NodeOwner? = null }
interface NodeOwner { val localValues: LocalValues; val textInputHost: TextInputHost }
interface TextInputNode { val node: ModifierNodeBase }
interface TextInputHostImpl : TextInputHost { suspend fun startSession(session: TextInputSessionBlock) }
object NodeLookup {
    /**
     * Throws IllegalStateException when the node has no owner.
     */
    fun requireOwner(node: TextInputNode): NodeOwner = node.node.owner ?: throw IllegalStateException("node has no owner")
    /**
     * The host comes from the owner, so this throws in the same case.
     */
    fun requireSessionHost(node: TextInputNode): TextInputHost = requireOwner(node).textInputHost
}
/**
 * Always throws.
 */
object TextInputErrors { fun sessionAlreadyActive(): Nothing = throw IllegalStateException("a text input session is already active") }

/** A packed text range (start in the high 32 bits, end in the low 32) under the names the files give it. */
open class PackedRange(@JvmField val packed: Long) {
    companion object {
        /**
         * For example, packed (3L shl 32) or 7L gives start 3 here and end 7 below.
         */
        @JvmStatic fun start(packed: Long) = (packed shr 32).toInt()
        /**
         * The low 32 bits become the end.
         */
        @JvmStatic fun end(packed: Long) = (packed and 0xffffffffL).toInt()
        /**
         * True when start equals end, as for a bare cursor such as (5, 5).
         */
        @JvmStatic fun isCollapsed(packed: Long) = start(packed) == end(packed)
    }
}
class SelectionRange(packed: Long) : PackedRange(packed)
class TextSelectionRange(packed: Long) : PackedRange(packed)
/**
 * Same test as PackedRange.isCollapsed.
 */
object SelectionRanges { @JvmStatic fun isCollapsed(packed: Long) = PackedRange.isCollapsed(packed) }

interface LocaleSource
interface SuggestionSource
class ClassifiedText(val text: CharSequence, val selection: TextRange, val classification: TextClassification, val icons: List<Drawable?>)
/**
 * The locale list the user currently has set.
 */
object SystemLocales { fun current() = UserLocales.current }
interface SuggestionHost {
    suspend fun prepare()
    fun remoteEndpoint(): Pair<Any?, Any?>?
    val suggestionSource: SuggestionSource?
    var probed: Boolean
}
class SuggestionRequest(val range: Long, val completion: Any?, val provider: TextSuggestionProvider, val text: String)
class SuggestionRequestRunner(val provider: TextSuggestionProvider, val request: SuggestionRequest, val completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Returns at once without doing anything.
     */
    override suspend fun invoke(scope: CoroutineScope) {}
}

// Text-field semantics and autofill (AutofillTextField, TextFieldSemanticsModifier).
class RichText(@JvmField val text: String)
/**
 * Wraps text in a RichText; selection is a packed range. mask is not stored.
 */
class TextValue(text: String, @JvmField val selection: Long, mask: Int) { @JvmField val text = RichText(text) }
class DisplayText(@JvmField val text: RichText)
fun interface EditCommand { fun applyTo(value: TextValue): TextValue }
/**
 * Gives empty text with selection 0L, a collapsed cursor at offset 0.
 */
class DeleteAllCommand : EditCommand { override fun applyTo(value: TextValue) = TextValue("", 0L, 0) }
class CommitTextCommand(val text: String, val newCursorPosition: Int) : EditCommand {
    override fun applyTo(value: TextValue): TextValue {
        val old = value.text.text
        // Start and end are ordered first, so a selection packed backwards replaces the same span.
        val start = minOf(PackedRange.start(value.selection), PackedRange.end(value.selection))
        val end = maxOf(PackedRange.start(value.selection), PackedRange.end(value.selection))
        val cursor = start + text.length
        // For example, "hello" with selection (1, 3) and text "XY" gives "hXYlo" with the cursor
        // at 3. Offsets past the old text make substring throw.
        return TextValue(old.substring(0, start) + text + old.substring(end), TextRanges.pack(cursor, cursor), 0)
    }
}
class EditProcessor(@JvmField var value: TextValue) {
    fun applyCommands(commands: List<*>): TextValue {
        // Each command gets the previous one's result, and value keeps the last result, so a later
        // call continues from it. An element that is not an EditCommand throws ClassCastException.
        for (command in commands) value = (command as EditCommand).applyTo(value)
        return value
    }
}
interface InputSession { fun update(oldValue: TextValue?, newValue: TextValue) }
fun interface ValueCallback { fun invoke(value: TextValue): Any? }
class TextEditorState(@JvmField val inputSession: InputSession?, @JvmField val onValueChange: ValueCallback, @JvmField val editProcessor: EditProcessor)
class KeyboardOptionsValue(@JvmField val keyboardType: Int, @JvmField val imeAction: Int)
interface FocusHandle
interface InteractionTracker
interface LayoutHandle

/**
 * As a data class, two keys with the same name are equal and share one map entry.
 */
data class SemanticsKey(val name: String)
/**
 * Setting an existing key replaces its value but keeps its first position in the map's iteration
 * order.
 */
class SemanticsConfig { val values = LinkedHashMap<SemanticsKey, Any?>(); fun set(key: SemanticsKey, value: Any?) { values[key] = value } }
interface SemanticsModifier { fun shouldMergeDescendantSemantics(): Boolean; fun applySemantics(config: SemanticsConfig) }
object SemanticsProps {
    @JvmField val editableText = SemanticsKey("EditableText"); @JvmField val text = SemanticsKey("Text")
    @JvmField val textSelectionRange = SemanticsKey("TextSelectionRange"); @JvmField val disabled = SemanticsKey("Disabled")
    @JvmField val isEditable = SemanticsKey("IsEditable"); @JvmField val imeAction = SemanticsKey("ImeAction")
}
object SemanticsActions {
    @JvmField val setText = SemanticsKey("SetText"); @JvmField val insertTextAtCursor = SemanticsKey("InsertTextAtCursor")
    @JvmField val setSelection = SemanticsKey("SetSelection"); @JvmField val performImeAction = SemanticsKey("PerformImeAction")
    @JvmField val onClick = SemanticsKey("OnClick"); @JvmField val onLongClick = SemanticsKey("OnLongClick")
    @JvmField val copyText = SemanticsKey("CopyText"); @JvmField val cutText = SemanticsKey("CutText"); @JvmField val pasteText = SemanticsKey("PasteText")
    @JvmField val dismiss = SemanticsKey("Dismiss"); @JvmField val expand = SemanticsKey("Expand"); @JvmField val collapse = SemanticsKey("Collapse")
}
object PlusKt {
    /**
     * Each setter builds its key from a name, which equals any other key of that name, so repeated
     * calls overwrite one entry.
     */
    @JvmStatic fun setContentDataType(config: SemanticsConfig, type: Int) = config.set(SemanticsKey("ContentDataType"), type)
    @JvmStatic fun setContentDataValue(config: SemanticsConfig, value: AutofillData) = config.set(SemanticsKey("ContentDataValue"), value)
    @JvmStatic fun setTextLayoutGetter(config: SemanticsConfig, getter: Any) = config.set(SemanticsKey("GetTextLayoutResult"), getter)
    @JvmStatic fun setContentType(config: SemanticsConfig, type: Any) = config.set(SemanticsKey("ContentType"), type)
    @JvmStatic fun setFillHandler(config: SemanticsConfig, handler: Any) = config.set(SemanticsKey("OnFillData"), handler)
}
object ContentTypes {
    /**
     * Android's View autofill hint strings.
     */
    @JvmField val emailAddress = View.AUTOFILL_HINT_EMAIL_ADDRESS; @JvmField val password = View.AUTOFILL_HINT_PASSWORD
    @JvmField val phoneNumber = View.AUTOFILL_HINT_PHONE
}
object ContentTypeHolder { @JvmField val companion = ContentTypes }
class AutofillData(val value: AutofillValue)
class ImeActionValue(val value: Int)
class LabeledAction(val label: String?, val action: Any?)
class FieldSemanticsLambda(val node: AutofillTextField, val arg: Any?)
class FieldActionLambda(val node: AutofillTextField, val id: Byte)
class NodeLambda(val node: AutofillTextField, val id: Byte)

interface TransformedFieldText
class FieldValue(@JvmField val selection: Long)
interface FieldState
interface FieldOffsetMapping
class FieldManager { @JvmField var callback: AutofillCallback? = null }
interface FieldImeOptions
interface FieldFocusRequester
class TextFieldSemanticsNode : ModifierNodeBase() {
    @JvmField var transformedText: TransformedFieldText? = null; @JvmField var value: FieldValue? = null
    @JvmField var state: FieldState? = null; @JvmField var enabled = false
    @JvmField var offsetMapping: FieldOffsetMapping? = null; @JvmField var manager: FieldManager? = null
    @JvmField var imeOptions: FieldImeOptions? = null; @JvmField var focusRequester: FieldFocusRequester? = null
}
class AutofillCallback(val node: TextFieldSemanticsNode, val id: Byte)
/**
 * Does nothing when called.
 */
object SemanticsInvalidator { @JvmStatic fun invalidate(node: ElementNode) {} }
/**
 * Adds the Boolean's hash to hash, then multiplies by factor. On the JVM true hashes to 1231, so
 * hash 0, factor 31 and true give 38161.
 */
object HashUtils { @JvmStatic fun combine(hash: Int, factor: Int, value: Boolean) = (hash + value.hashCode()) * factor }

// The text-selection menu items (ProcessTextHandler).
interface FiveArgAction : Function5<Any?, Any?, Any?, Any?, Any?, Any?>
interface ChannelEntry
interface ChannelListState
/**
 * Draws nothing.
 */
object ChannelViews { @JvmStatic fun channelItem(entry: ChannelEntry, list: ChannelListState, action: SimpleAction, composer: UiComposer, flags: Int) {} }
