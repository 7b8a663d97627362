package unnamed

import android.graphics.drawable.Drawable
import android.view.textclassifier.TextClassification

// Plain stand-ins for the Compose text-input and text-classification internals that TextInputSession.kt,
// TextSuggestionProvider.kt, SiteProbeCoroutine.kt and the text-field Java fragments call; not the libraries' code.

typealias TextRange = androidx.compose.ui.text.TextRange
typealias UserLocales = androidx.compose.ui.text.intl.LocaleList
typealias LocalValueMap = LocalsMap
typealias TextInputSessionBlock = suspend TextInputHost.() -> Any?

/** A composition local's key; the runtime's locals map holds no provided values, so a read gives the default. */
class LocalKey(val defaultValue: () -> Any?, val kind: Byte)
class DefaultValueFactory(val id: Byte) : () -> Any? { override fun invoke(): Any? = null }
fun LocalValues.Companion.read(map: LocalValueMap, key: LocalKey): Any? = key.defaultValue()

abstract class ModifierNodeBase { @JvmField var isAttached = false; @JvmField var owner: NodeOwner? = null }
interface NodeOwner { val localValues: LocalValues; val textInputHost: TextInputHost }
interface TextInputNode { val node: ModifierNodeBase }
interface TextInputHostImpl : TextInputHost { suspend fun startSession(session: TextInputSessionBlock) }
object NodeLookup {
    fun requireOwner(node: TextInputNode): NodeOwner = node.node.owner ?: throw IllegalStateException("node has no owner")
    fun requireSessionHost(node: TextInputNode): TextInputHost = requireOwner(node).textInputHost
}
object TextInputErrors { fun sessionAlreadyActive(): Nothing = throw IllegalStateException("a text input session is already active") }

/** A packed text range (start in the high 32 bits, end in the low 32) under the names the files give it. */
open class PackedRange(@JvmField val packed: Long) {
    companion object {
        @JvmStatic fun start(packed: Long) = (packed shr 32).toInt()
        @JvmStatic fun end(packed: Long) = (packed and 0xffffffffL).toInt()
        @JvmStatic fun isCollapsed(packed: Long) = start(packed) == end(packed)
    }
}
class SelectionRange(packed: Long) : PackedRange(packed)
class TextSelectionRange(packed: Long) : PackedRange(packed)
object SelectionRanges { @JvmStatic fun isCollapsed(packed: Long) = PackedRange.isCollapsed(packed) }

interface LocaleSource
interface SuggestionSource
class ClassifiedText(val text: CharSequence, val selection: TextRange, val classification: TextClassification, val icons: List<Drawable?>)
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
    override suspend fun invoke(scope: CoroutineScope) {}
}
