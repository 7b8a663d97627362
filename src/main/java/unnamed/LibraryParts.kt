// Stand-ins for the library classes that the decompiled library fragments extend or call and that
// no served jar holds under a usable name (R8-merged short names, private or unknown bases); only
// the members the fragments use.
package unnamed

import android.content.res.Configuration
import android.os.BadParcelableException
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.view.ViewConfiguration
import com.google.gson.internal.`$Gson$Types`
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/** Tink's HpkeParameters.AlgorithmIdentifier (private in Tink): a name and its HPKE id. */
open class AlgorithmIdentifier(@JvmField val name: String, @JvmField val value: Int)

abstract class BaseRecord

interface ResultMarker

object StackTraces {
    /** The empty stack trace shared by the UI runtime's cancellation exceptions. */
    @JvmField val EMPTY = arrayOf<StackTraceElement>()
}

/** Play services' Preconditions. */
object Preconditions {
    @JvmStatic fun checkNotNull(value: Any?, message: Any) = value ?: throw NullPointerException(message.toString())
    @JvmStatic fun checkNotEmpty(text: String?, message: Any): String = if (text.isNullOrEmpty()) throw IllegalArgumentException(message.toString()) else text
    @JvmStatic fun checkNotEmpty(text: String?) = Checks.requireNotEmpty(text)
}

/** Credential Manager's CreateCredentialException, built with the message before the type. */
open class CreateCredentialException(errorMessage: CharSequence?, @JvmField val type: String) : Exception(errorMessage?.toString())

/** AbstractResolvableFuture's failure cause, whose stack trace is not filled in. */
class NoStackTraceThrowable(message: String) : Throwable(message) {
    override fun fillInStackTrace(): Throwable = this
}

interface Listener

class CallbackResult

/** R8's helpers for an unboxed enum: its ordinal stands for it. */
object EnumCodes {
    @JvmStatic fun equal(a: Int, b: Int) = a == b
    @JvmStatic fun hash(code: Int) = code
}

/** okio's ByteString companion and a string's UTF-8 bytes, for okio's Base64 tables. */
object Holder

class CharsetTable(@JvmField val bytes: ByteArray) {
    companion object {
        @JvmStatic fun fromString(text: String) = CharsetTable(text.toByteArray(Charsets.UTF_8))
    }
}

/** A kotlinx.coroutines channel under the names the fragments call (Java can't call trySend). */
class EventChannel(private val channel: Channel<Any?>) : MessageChannel {
    fun trySend(element: Any?): Boolean = channel.trySend(element).isSuccess
    override fun offer(element: Any?) = trySend(element)
}

interface MessageChannel {
    fun offer(element: Any?): Boolean
}

object Channels {
    @JvmStatic fun create(capacity: Int, defaults: Int, onUndelivered: Any?) = EventChannel(Channel(capacity))
}

interface CloseableResource {
    fun close()
}

interface ResourceHandle {
    fun close()
}

class StreamSource

/** WorkManager's runtime, request and log tag (androidx.work is served only as an AAR). */
class WorkRuntime

class WorkEntry(@JvmField val id: UUID)

object LogTags {
    @JvmStatic fun tagFor(tag: String): String = ("WM-" + tag).take(23)
}

/** Compose foundation's interactions (MutableInteractionSource and PressInteraction). */
interface SuspendAction {
    suspend fun emit(interaction: SessionEvent)
}

interface SessionEvent

class ActiveSession : SessionEvent

class ActiveSessionEvent(@JvmField val press: ActiveSession) : SessionEvent

/** A clickable node's press slots. */
class SessionTracker {
    var primarySession: ActiveSession? = null
    var secondarySession: ActiveSession? = null
}

object SessionTiming {
    val emitDelayMillis get() = ViewConfiguration.getTapTimeout().toLong()
}

/** DataStore's data loader, its read state and the read failure with the data version. */
interface Loader {
    suspend fun load(cached: Boolean): LoadResult
    fun counter(): VersionCounter
}

interface VersionCounter {
    fun current(): Int
}

open class LoadResult

class LoadFailure(@JvmField val error: Throwable, @JvmField val version: Int) : LoadResult()

class DelayValue(@JvmField val millis: Long)

interface DelaySource {
    val millis: Long
}

/** Compose foundation's MutatePriority, and the sink a mutator emits it to. */
enum class InputPriority { Default, UserInput }

interface FlowSink {
    suspend fun emit(value: Any?)
    fun stop()
}

interface EventSink {
    suspend fun send(event: Any?)
}

class SourceEvent

class SinkEvent

class WrappedEvent(@JvmField val event: SourceEvent)

/** kotlinx.coroutines' StartedWhileSubscribed (internal there). */
class ReplayOwner

/** An animated offset: moving it sets it (the UI runtime draws no animation). */
interface OffsetOwner {
    val offsetState: MutableValue
}

object OffsetMotion {
    fun moveTo(state: MutableValue, packed: Long) {
        state.value = packed
    }
}

/** Compose's Velocity packed into a Long, and the draggable node that takes it. */
class PackedValue(@JvmField val packed: Long) {
    companion object {
        /** Velocity.minus on two packed (x, y) float pairs. */
        fun combine(a: Long, b: Long): Long {
            val x = Float.fromBits((a shr 32).toInt()) - Float.fromBits((b shr 32).toInt())
            val y = Float.fromBits(a.toInt()) - Float.fromBits(b.toInt())
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }
    }
}

/** Compose foundation's scrolling logic: the fling itself and the nested-scroll dispatcher around it. */
interface ValueProcessor {
    val dispatcher: FlingDispatcher
    suspend fun process(velocity: Long): PackedValue
}

interface FlingDispatcher {
    suspend fun dispatchBefore(available: Long): PackedValue
    suspend fun dispatchAfter(consumed: Long, available: Long): PackedValue
}

interface ValueNode {
    suspend fun onValue(scope: CoroutineScope, velocity: PackedValue)
}

/**
 * protobuf-lite's GeneratedMessageLite as the generated fragments call it: one dispatch under two
 * names, whose op is the MethodToInvoke ordinal plus one.
 */
/** protobuf's GeneratedMessageLite; the builders copy a message on write. */
abstract class LiteMessage : Cloneable {
    open fun dispatch(op: Int): Any? = dynamicMethod(op)
    open fun dynamicMethod(op: Int): Any? = dispatch(op)

    fun createBuilder(): Any? = dispatch(MethodToInvoke.NEW_BUILDER.ordinal + 1)

    public override fun clone(): LiteMessage = super.clone() as LiteMessage

    companion object {
        private val defaultInstances = ConcurrentHashMap<Class<*>, LiteMessage>()

        @JvmStatic fun registerDefaultInstance(type: Class<*>, instance: LiteMessage) {
            defaultInstances[type] = instance
        }

        @JvmStatic fun parseFrom(defaultInstance: LiteMessage, data: com.google.protobuf.ByteString, registry: com.google.protobuf.ExtensionRegistryLite): LiteMessage =
            defaultInstance.dynamicMethod(4) as LiteMessage
    }
}

open class MessageInfo(@JvmField val defaultInstance: Any?, @JvmField val info: String, @JvmField val objects: Array<Any?>?)

class MessageSchemaInfo(defaultInstance: Any?, info: String, objects: Array<Any?>?) : MessageInfo(defaultInstance, info, objects)

open class ProtoMessageBuilder(@JvmField var instance: LiteMessage) {
    private var built = false

    fun copyOnWrite() {
        if (built) {
            instance = instance.clone()
            built = false
        }
    }

    fun build(): LiteMessage {
        built = true
        return instance
    }
}

class FlagsMessageBuilder(instance: LiteMessage) : ProtoMessageBuilder(instance)

interface MessageParser

class DefaultInstanceParser : MessageParser

object MessageMethodMap {
    @JvmField val indexes = EnumMapping.mapping
}

/** Gson's $Gson$Types and Retrofit's Utils (package-private there), as GenericArrayTypeImpl calls them. */
object TypeUtils {
    @JvmStatic fun canonicalize(type: Type): Type = `$Gson$Types`.canonicalize(type)
    @JvmStatic fun arrayTypesEqual(a: Type, b: Type) = `$Gson$Types`.equals(a, b)
    @JvmStatic fun typeToString(type: Type): String = `$Gson$Types`.typeToString(type)
}

object ReflectTypes {
    @JvmStatic fun typesEqual(a: Type, b: Type) = `$Gson$Types`.equals(a, b)
    @JvmStatic fun typeToString(type: Type): String = `$Gson$Types`.typeToString(type)
}

interface ChangeListener {
    fun onChanged(notifier: Notifier, eventData: Any?)
}

interface Notifier

open class ValueKey

interface Measurable

class Gauge(@JvmField val name: String)

/** kotlinx.coroutines' JobNode as the completion handlers extend it. */
abstract class CompletionNode {
    lateinit var ownerJob: JobImpl

    abstract fun handlesCancelling(): Boolean
    abstract fun onCompletion(cause: Throwable?)
}

/** kotlinx.coroutines' JobSupport as a parent-child link sees it. */
interface CoroutineJob

interface AttachedJob

interface ChildLink {
    fun childCancelled(cause: Throwable?): Boolean
    fun getParent(): CoroutineJob
}

abstract class JobImpl : CoroutineJob, AttachedJob {
    abstract fun handleChildCancellation(cause: Throwable?): Boolean
    abstract fun cancelByParent(parent: JobImpl)
}

/** The suspend function a decompiled continuation frame re-enters. */
interface FlowOwner {
    fun handleFlow(flow: Any?, continuation: Continuation<Any?>): Any?
}

class SyncLock

/** Compose animation-core's keyframes: the map of keyframes by time, and a keyframe with its easing. */
class IndexedList {
    private val entries = HashMap<Int, Any?>()

    fun set(index: Int, value: Any?) {
        entries[index] = value
    }
}

object IndexedLists {
    @JvmField val EMPTY = IndexedList()
}

class DataPoint(@JvmField val value: Any?, @JvmField val easing: Any?)

object DefaultSettings {
    /** Linear easing: a fraction maps to itself. */
    @JvmField val DEFAULT: (Float) -> Float = { it }
}

/** A Cloneable holder of a state, and the owner that hands the state out. */
abstract class StateContainer(@JvmField val state: StateData) : Cloneable {
    fun copy(): Any = super.clone()
}

interface StateOwner {
    fun getState(): StateData
}

class StateData

/** An AutoValue-style content description (owner not identified): its source, id and provider. */
abstract class ContentDescriptor {
    abstract fun getSource(): SourceSpec
    abstract fun getId(): Int?
    abstract fun getProvider(): ContentFactory
}

interface SourceSpec

interface ContentSource : SourceSpec

class ContentConfig

interface ContentFactory

/** Compose UI's ModifierNodeElement and Modifier.Node. */
abstract class NodeElement {
    abstract fun create(): ElementNode
    abstract fun update(node: ElementNode)
}

open class ElementNode

class EmptyNode : ElementNode()

/** okio's file system, path and metadata, as okio's NIO file system overrides and builds them. */
abstract class BaseFileSystem {
    abstract fun readMetadata(file: FilePath): FileMetadata?
    abstract fun moveFile(source: FilePath, target: FilePath)
}

class FilePath(@JvmField val bytes: ByteString) {
    companion object {
        @JvmField val SEPARATOR: String = File.separator
    }
}

object FilePaths {
    @JvmStatic fun parse(path: String) = FilePath(path.encodeUtf8())
}

class FileMetadata(
    @JvmField val isRegularFile: Boolean,
    @JvmField val isDirectory: Boolean,
    @JvmField val symlinkTarget: FilePath?,
    @JvmField val size: Long?,
    @JvmField val createdAtMillis: Long?,
    @JvmField val lastModifiedAtMillis: Long?,
    @JvmField val lastAccessedAtMillis: Long?,
)

/** Compose's pointer input as Material3's tooltip hover reads it, and the tooltip it shows. */
enum class PointerPass { Initial, Main, Final }

open class PointerChange(@JvmField val pointerType: Int)

class PointerEvent(@JvmField val changes: List<PointerChange>, @JvmField val type: Int, @JvmField val buttons: Int = 0) {
    val steps get() = changes
    val eventType get() = type
}

interface PointerEventSource {
    suspend fun awaitEvent(pass: PointerPass): PointerEvent
}

interface HoverPopupState {
    suspend fun show()
    fun dismiss()
}

/** A Compose UI node (Modifier.Node) that keeps one callback, and Compose UI's Modifier.Element. */
class CallbackNode : ElementNode() {
    @JvmField var callback: Any? = null
}

interface ModifierElement

/** Compose UI's NodeChain, and the runtime's MutableVector. */
class NodeChain

class MutableVector(private val items: List<Any?>) {
    fun get(index: Int) = items[index]
}

/** The parse errors of the shaded protobuf copies (integer and message). */
class IntegerValueException(message: String) : Exception(message)

class ParseFailureException(message: String) : Exception(message)

/** Compose UI's view-side environment that drops its caches on a memory trim and tracks window focus. */
abstract class UiEnvironment(
    @JvmField val cache: UiCache,
    @JvmField val pool: ResourcePool,
    @JvmField val windowFocus: WindowFocusState,
) {
    abstract fun updateConfiguration(configuration: Configuration)
}

class UiCache {
    @JvmField val entries = HashMap<Any?, Any?>()
}

class ResourcePool(@JvmField val store: ResourceStore)

interface ResourceStore {
    fun evictAll()
}

class WindowFocusState {
    @JvmField val state = MutableValue(false)
}

/** A holder (owner not identified) that hands out its source and state. */
abstract class d02 {
    abstract fun L(): j5
    abstract fun K(): zw
}

open class j5

class vc1 : j5()

class zw

/** androidx navigation-event's dispatcher, the group a callback joins, and its owner and event. */
abstract class RequestDispatcher {
    @JvmField var activeRequest: AsyncRequest? = null
    @JvmField var progressState = 0
    @JvmField var pendingEvent: RequestEvent? = null
    @JvmField val enabledRequests = ArrayList<AsyncRequest>()
    @JvmField val requests = ArrayList<AsyncRequest>()
    abstract fun refresh()
}

class CallbackHandle(@JvmField val dispatcher: RequestDispatcher) {
    @JvmField val members = RequestMembers()
}

class RequestMembers {
    private val members = LinkedHashSet<Any>()

    fun removeMember(member: Any) = members.remove(member)
}

interface RequestOwner

class RequestEvent

object EmptyListHolder {
    @JvmField val instance: List<Any?> = emptyList()
}

/** Play services' AIDL stub base: a Binder that hands its calls to dispatchTransaction. */
abstract class InterfaceBinder(descriptor: String) : Binder(descriptor) {
    abstract fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
        (reply != null && dispatchTransaction(code, data, reply, flags)) || super.onTransact(code, data, reply, flags)

    fun enforceNoDataAvail(data: Parcel) {
        val unread = data.dataAvail()
        if (unread > 0) throw BadParcelableException("Parcel data not fully consumed, unread size: $unread")
    }
}

/** Play services' parcel reader: a present-flag, then the Bundle. */
object ParcelReader {
    @JvmStatic fun read(data: Parcel): Any? = if (data.readInt() == 0) null else Bundle.CREATOR.createFromParcel(data)
}

/** credentials-play-services' CredentialProviderController: where a controller's errors go. */
abstract class CredentialController {
    abstract fun onError(error: Exception)
}

/** Compose's Dp, the interactions a button's elevation follows, and its animation specs. */
data class DpValue(val value: Float)

interface InteractionEvent

class PressEvent(@JvmField val pressPosition: Long) : InteractionEvent

class HoverEvent : InteractionEvent

class FocusEvent : InteractionEvent

class DragEvent : InteractionEvent

class MotionSpec<T>(@JvmField val durationMillis: Int)

/** Material3's ElevationDefaults: tweens into and out of a pressed, dragged, hovered or focused state. */
object ElevationSpecs {
    val enterSpec = MotionSpec<DpValue>(120)
    val exitSpec = MotionSpec<DpValue>(150)
    val hoverExitSpec = MotionSpec<DpValue>(120)
}

/** Compose's Animatable: its target, and moving there with or without an animation. */
interface AnimatedValue<T, V> {
    val targetState: ObservableValue
    suspend fun animateTo(target: T, spec: MotionSpec<T>)
    suspend fun snapTo(target: T)
}
