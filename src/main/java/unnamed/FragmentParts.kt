// Stand-ins for library classes that the later library fragments name only by short or
// invented names, with just the members they call.
package unnamed

/** Compose's Color equality: the packed colours' ULong equality. */
object PackedColors {
    @JvmStatic fun equal(first: Long, second: Long) = first == second
}

object KotlinChecks {
    @JvmStatic fun areEqual(first: Any?, second: Any?) = first == second
}

/** Navigation's AnimBuilder: the enter and exit animation ids. */
class AnimBuilder {
    @JvmField var enter = 0
    @JvmField var exit = 0
}

/** A flow whose collect resumes with its frame. */
interface FrameCollector {
    fun collect(continuation: kotlin.coroutines.Continuation<Any?>): Any?
}

/** kotlinx.coroutines' SharedFlowSlot and SharedFlowImpl (internal there); collectSuspendImpl(owner, collector, frame) runs its collect. */
interface SharedFlowSlot

interface SharedFlowImpl {
    fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>?, continuation: kotlin.coroutines.Continuation<Any?>): Any?

    companion object {
        @JvmStatic fun collectSuspendImpl(owner: SharedFlowImpl, collector: kotlinx.coroutines.flow.FlowCollector<Any?>?, continuation: kotlin.coroutines.Continuation<Any?>) =
            owner.collect(collector, continuation)
    }
}

/** kotlinx.coroutines' CancellableContinuation. */
interface CancellableContinuation {
    fun resumeWith(result: Any?)
}

/** kotlinx.coroutines' completion handler, called with its cause. */
fun interface CompletionHandler {
    fun invoke(cause: Throwable?)
}

/** Play services' Preconditions.checkNotEmpty. */
object Checks {
    @JvmStatic fun requireNotEmpty(text: String?): String {
        require(!text.isNullOrEmpty()) { "Given String is empty or null" }
        return text
    }

    @JvmStatic fun checkNotEmpty(text: String?) = requireNotEmpty(text)
}

object Equality {
    @JvmStatic fun equal(first: Any?, second: Any?) = first == second
}

/** Play services' AbstractSafeParcelable. */
abstract class SafeParcelableBase : android.os.Parcelable {
    override fun describeContents() = 0
}

abstract class ParcelableBase : SafeParcelableBase()

/** Play services' SafeParcelWriter: an object block (begin/finish) of fields, each with an id and size header. */
object ParcelWriter {
    @JvmStatic fun beginHeader(id: Int, parcel: android.os.Parcel): Int {
        parcel.writeInt(-65536 or id)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    @JvmStatic fun finishHeader(start: Int, parcel: android.os.Parcel) {
        val end = parcel.dataPosition()
        parcel.setDataPosition(start - 4)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }

    @JvmStatic fun begin(id: Int, parcel: android.os.Parcel) = beginHeader(id, parcel)

    @JvmStatic fun finish(start: Int, parcel: android.os.Parcel) = finishHeader(start, parcel)

    @JvmStatic fun writeHeader(parcel: android.os.Parcel, id: Int, size: Int) = parcel.writeInt(size shl 16 or id)

    @JvmStatic fun writeString(parcel: android.os.Parcel, id: Int, value: String?) {
        if (value == null) return
        val start = beginHeader(id, parcel)
        parcel.writeString(value)
        finishHeader(start, parcel)
    }
}

/** Play services' SafeParcelReader: the fields of an object block by id. */
object ParcelFields {
    @JvmStatic fun read(parcel: android.os.Parcel): Map<Int, Any?> {
        val fields = HashMap<Int, Any?>()
        parcel.readInt()
        val end = parcel.readInt() + parcel.dataPosition()
        while (parcel.dataPosition() < end) {
            val header = parcel.readInt()
            val size = if (header ushr 16 == 0xFFFF) parcel.readInt() else header ushr 16
            val start = parcel.dataPosition()
            fields[header and 0xFFFF] = if (size == 4) parcel.readInt() else parcel.readString()
            parcel.setDataPosition(start + size)
        }
        return fields
    }
}

/** The creators of ParcelableString (21), FlaggedToken (1) and ResolveAccountResponse (25). */
open class ParcelCreator<T>(@JvmField val id: Byte) : android.os.Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: android.os.Parcel): T {
        if (id.toInt() == 25) return readResolveAccountResponse(parcel) as T
        val fields = ParcelFields.read(parcel)
        return when (id.toInt()) {
            21 -> ParcelableString(fields[1] as String)
            else -> FlaggedToken(fields[1] == 1, fields[2] as String?)
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int) = arrayOfNulls<Any?>(size) as Array<T>
}

class ParcelCreators<T>(id: Byte) : ParcelCreator<T>(id)

/** Kotlin's Sequence as the fragments name it. */
interface ElementSequence {
    operator fun iterator(): Iterator<Any?>
}

abstract class SequenceBase

class IteratorSource(private val source: Iterator<Any?>, @JvmField val id: Byte) : ElementSequence {
    override fun iterator() = source
}

/** A sequence that can be iterated once only (constrainOnce). */
class OnceOnlySequence(source: ElementSequence) : ElementSequence {
    private val once = Sequence { source.iterator() }.constrainOnce()

    override fun iterator() = once.iterator()
}

object EmptyElementSequence {
    @JvmField val instance: ElementSequence = IteratorSource(emptyList<Any?>().iterator(), 0)
}

/** generateSequence(seed, next). */
class GeneratingSequence(private val seed: Function0<Any?>, private val next: Callback, @JvmField val id: Byte) : ElementSequence {
    override fun iterator() = generateSequence(seed) { next(it) }.iterator()
}

class ConstantFunction(@JvmField val value: Any?, @JvmField val id: Byte) : Function0<Any?> {
    override fun invoke() = value
}

object CollectionUtils {
    @JvmStatic fun listOf(item: Any?): List<Any?> = java.util.Collections.singletonList(item)
    @JvmStatic fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
    @JvmStatic fun plus(list: List<Any?>, item: Any?): List<Any?> = list + item
}

object EmptyElementList {
    @JvmField val instance: List<Any?> = emptyList()
}

/** Compose's MutableVector.asMutableList: a list view over the vector's elements. */
class ObjectListView(private val owner: ObjectList, @JvmField val id: Byte) : AbstractMutableList<Any?>() {
    override val size get() = owner.size

    override fun get(index: Int) = owner.elements[index]

    override fun set(index: Int, element: Any?) = owner.elements[index].also { owner.elements[index] = element }

    override fun add(index: Int, element: Any?) = owner.insert(index, element)

    override fun removeAt(index: Int) = owner.removeAt(index)
}

/** Compose's Offset boxed (PackedOffset), layout coordinates and a text field's layout state. */
class PackedOffset(@JvmField val packed: Long)

interface Coordinates {
    fun toWindowPosition(offset: Long): Long
}

abstract class TextLayoutHolder(@JvmField val coordinatesState: ReadableState) {
    @JvmField var offset = 0L

    abstract fun update()
}

/** A scope that can be closed. */
interface ClosableScope {
    fun close()
}

/** A store whose readFile reads its current value. */
interface FileStoreReader {
    suspend fun readFile(): Any?

    companion object {
        suspend fun readFile(reader: FileStoreReader) = reader.readFile()
    }
}

/** A suspending task run once. */
interface SuspendTask {
    suspend fun execute()

    suspend operator fun invoke() = execute()
}

/** Handles one collected item with the list's two states. */
interface ItemProcessor {
    suspend fun process(item: Any, firstState: MutableValueState, secondState: MutableValueState)
}

/** DataStore's SharedPreferencesMigration: the preferences, the keys it moves (null: all) and the file name. */
class PreferencesMigration(
    @JvmField val context: android.content.Context,
    @JvmField val name: String,
    @JvmField val keysToMigrate: MutableSet<String>?,
) {
    val sharedPrefs = lazy { context.getSharedPreferences(name, android.content.Context.MODE_PRIVATE) }
}

object PrefsFiles {
    @JvmStatic fun delete(context: android.content.Context, name: String) {
        if (!context.deleteSharedPreferences(name)) throw java.io.IOException("Unable to delete SharedPreferences: $name")
    }
}

/** A request waiting on its continuation; state.pending tells that it waits. */
class PendingRequest {
    class State {
        val pending = kotlinx.coroutines.flow.MutableStateFlow(false)
    }

    val state = State()
    var continuation: kotlinx.coroutines.CancellableContinuation<Unit>? = null
}

/** Compose's Indication and Shape, the indication modifier (IndicationKt.indication) and a clickable element: plain values views ignore. */
interface Indication

interface Shape

object IndicationKt {
    @JvmStatic fun indication(modifier: UiModifier, source: InteractionSource, indication: Indication?) = modifier
}

class ClickableElement(
    @JvmField val source: InteractionSource?,
    @JvmField val indication: Any?,
    @JvmField val enabled: Boolean,
    @JvmField val animate: Boolean,
    @JvmField val role: Any?,
    @JvmField val shape: Shape?,
    @JvmField val content: Function0<Any?>?,
) : UiModifier()

/** A press that ended without a release (Compose's PressInteraction.Cancel). */
class InactiveSessionEvent(@JvmField val press: ActiveSession) : SessionEvent

/** CoroutineContext's parts under ContextSet and ContextElement: keys (ContextKey, ElementKey), the fold operation, elements (ContextSetElement), the empty set and a set of several. */
interface ContextKey

interface ElementKey : ContextKey

interface Callback2 : Function2<Any?, Any?, Any?>

interface ContextSetElement : ContextSet {
    fun fold(initial: Any?, operation: BinaryAction): Any?

    fun get(key: ElementKey): ContextSetElement?

    fun getKey(): ElementKey

    fun minusKey(key: ElementKey): ContextSet
}

object EmptyContextSet : ContextSet {
    override fun fold(initial: Any?, operation: Callback2) = initial

    override fun get(key: ContextKey): ContextElement? = null

    override fun minusKey(key: ContextKey) = this

    override fun plus(context: ContextSet) = context
}

/** The elements of a context after its left part. */
class CombinedContextSet(private val left: ContextSet, private val element: ContextSetElement) : ContextSet {
    override fun fold(initial: Any?, operation: Callback2) = operation(left.fold(initial, operation), element)

    override fun get(key: ContextKey): ContextElement? = if (element.getKey() == key) element as? ContextElement else left.get(key)

    override fun minusKey(key: ContextKey): ContextSet = if (element.getKey() == key) left else CombinedContextSet(left.minusKey(key), element)

    override fun plus(context: ContextSet) = ContextSets.plus(this, context)
}

object ContextSets {
    /** CoroutineContext.plus: the right side's elements replace the left's under the same key. */
    @JvmStatic fun plus(left: ContextSet, right: ContextSet): ContextSet = if (right === EmptyContextSet) left else right.fold(left, object : Callback2 {
        override fun invoke(acc: Any?, element: Any?): Any? {
            element as ContextSetElement
            val rest = (acc as ContextSet).minusKey(element.getKey() as ContextKey)
            return if (rest === EmptyContextSet) element else CombinedContextSet(rest, element)
        }
    }) as ContextSet
}

/** Compose's IntSize as a value (width, height), layout coordinates with a parent, and a popup window's layout. */
data class SizeValue(@JvmField val width: Int, @JvmField val height: Int)

interface NodeCoordinates {
    fun getParentCoordinates(): NodeCoordinates?
}

interface Invokable {
    fun invoke(): Any?
}

class ActionRunnable(private val task: Invokable, @JvmField val id: Byte) : Runnable {
    override fun run() {
        task.invoke()
    }
}

abstract class PopupLayout(context: android.content.Context) : android.widget.FrameLayout(context) {
    abstract fun updateParentCoordinates(coordinates: NodeCoordinates?)

    abstract fun setPopupContentSize_fhxjrPA(size: SizeValue?)

    abstract fun updatePosition()
}
