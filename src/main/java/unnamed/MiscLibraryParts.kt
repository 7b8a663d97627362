package unnamed

import android.graphics.PathMeasure
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.Reader
import java.io.Writer
import java.security.GeneralSecurityException
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

// Plain stand-ins for library internals that ScopedFlowRelay, MultiTypeAdapter, PrefixMacWrapper, SettingsProtoMessage, MemoizedCallWrapper, ProgressIndicators and DefaultValueProvider2 call; not the libraries' code.

interface UpdateStream { suspend fun observe(collector: FlowCollector<Any?>) }
class LatestSinkForwarder(val scope: CoroutineScope, val target: FlowCollector<Any?>) : FlowCollector<Any?>, suspend (Any?) -> Unit {
    override suspend fun emit(value: Any?) = target.emit(value)
    override suspend fun invoke(value: Any?) = target.emit(value)
}
typealias SharedSinkForwarder = LatestSinkForwarder

// Gson: TypeAdapter (mu3/nu3), its runtime-type wrapper (om1), the hierarchy factory's adapter (jv3),
// ObjectConstructor (je2), the java.time null-field check (nm1), JsonReader/JsonWriter under their short names.
abstract class mu3 { abstract fun b(reader: yn1): Any?; abstract fun c(writer: ao1, value: Any?) }
abstract class nu3 : mu3()
class om1(@JvmField val c: nu3) : nu3() {
    override fun b(reader: yn1) = c.b(reader)
    override fun c(writer: ao1, value: Any?) = c.c(writer, value)
}
class jv3(@JvmField val c: nu3)
fun interface je2 { fun e(): Any? }
object nm1 {
    @JvmStatic fun b(value: Any?, name: String, reader: yn1) { if (value == null) throw JsonSyntaxException("Missing $name field; at path ${reader.path}") }
}
open class yn1(input: Reader) : JsonReader(input) {
    fun Q() = peek().ordinal + 1
    fun M() = nextNull()
    fun a() = beginArray()
    fun D() = hasNext()
    fun v() = endArray()
    fun d() = beginObject()
    fun K(): String = nextName()
    fun W() = skipValue()
    fun A() = endObject()
    fun C(previous: Boolean): String = if (previous) previousPath else path
}
open class ao1(output: Writer) : JsonWriter(output) {
    fun D() { nullValue() }
    fun d() { beginArray() }
    fun v() { endArray() }
    fun f() { beginObject() }
    fun B(name: String) { name(name) }
    fun A() { endObject() }
}

// Tink: Mac (b02), PrimitiveSet.Entry (pr2), MacWrapper's logger and LEGACY format byte (f02), monitoring (hj, l65, d62, u72, v72).
interface b02 {
    @Throws(GeneralSecurityException::class) fun a(mac: ByteArray, data: ByteArray)
    @Throws(GeneralSecurityException::class) fun b(data: ByteArray): ByteArray
}
class pr2(@JvmField val b: Any?, @JvmField val c: ByteArray, @JvmField val e: OutputPrefixType, @JvmField val f: Int)
object f02 { @JvmField val a: Logger = Logger.getLogger(PrefixMacWrapper::class.java.name); @JvmField val b = byteArrayOf(0) }
class hj
class d62(@JvmField val a: Map<*, *>)
open class u72
class v72(@JvmField val a: AtomicReference<u72?>) {
    companion object { @JvmField val b = v72(AtomicReference()); @JvmField val c = u72() }
}

// protobuf-lite: Parser (mg4, sf4), ByteString (cf4, ff4), RawMessageInfo (qg4), Builder (rb5), a nested message (vb5), MethodToInvoke switch map (ob5).
interface mg4 : MessageParser
class sf4 : mg4
class qg4(defaultInstance: Any?, info: String, objects: Array<Any?>?) : MessageInfo(defaultInstance, info, objects)
open class cf4 { companion object { @JvmField val b = cf4() } }
class ff4 : cf4()
class rb5(message: LiteMessage) : ProtoMessageBuilder(message)
class vb5 { companion object { private val DEFAULT = vb5(); @JvmStatic fun B() = DEFAULT } }
object ob5 { @JvmField val a: IntArray = EnumMapping.mapping }

// Compose UI popups: PopupPositionProvider (PositionProvider), IntRect (IntBounds), LayoutDirection, IntOffset (PackedPosition).
interface PositionProvider { fun calculatePosition(bounds: IntBounds, windowSize: Long, direction: LayoutDirectionValue, popupSize: Long): Long }
class IntBounds
enum class LayoutDirectionValue { Ltr, Rtl }
class PackedPosition(@JvmField val packed: Long)

// Compose Material3 progress indicator internals: the indicator's brush (bf2), semantics (v73, y), content host (uv3, fw, nb),
// draw lambda (qb), a local (dp3, cp3), restart lambdas (ob, pb) and the restart scope (lw2).
class bf2
open class lw2 { @JvmField var d: Any? = null }
class y(brush: bf2, kind: Byte) : b61 { override fun invoke(p1: Any?): Any? = Unit }
object v73 { @JvmStatic fun a(modifier: x52, mergeDescendants: Boolean, properties: b61) = modifier }
object fw { @JvmStatic fun F(key: Int, block: Any, composer: UiComposer) = ComposableLambdas.remember(key, block, composer) }
object uv3 { @JvmStatic fun n(brush: bf2, alignment: at, content: ComposableLambda, composer: UiComposer, flags: Int) = content(composer, 0) }
class nb(size: Long, private val modifier: x52) : f61 {
    override fun invoke(composer: Any?, flags: Any?): Any? = ProgressSpinners.circular(modifier, 0L, 4f, 0L, 0, 0f, composer as UiComposer, 0, 0)
}
class qb(kind: Byte, color: Long) : b61 { override fun invoke(p1: Any?): Any? = Unit }
class cp3(@JvmField val a: Long)
object dp3 { @JvmField val a: q51 = object : q51 { override fun invoke() = cp3(0L) } }
class ob(brush: bf2, modifier: x52, size: Long, flags: Int)
class pb(modifier: x52, flags: Int, mask: Int)

// The defaults DefaultValueProvider2 hands out: composition-local keys and their default values, ViewModel's
// initializer factory builder (FactoryBuilder, InitializerLambdas, ClassRefs, SavedModel), a coroutine scope (Scopes, DispatcherRefs).
object ContentLocals { @JvmField val KEY = LocalKey() }
object StyleLocals { @JvmField val KEY = LocalKey() }
object OwnerLocals { @JvmField val KEY = LocalKey() }
object SettingsLocals { @JvmField val KEY = ValueKey() }
object ContentDefault
object StyleDefault
object ValueDefaults { @JvmField val STANDARD = Any() }
object NoOpHandler
class ModelState
class StateBox
class SavedModel
class PathMeasurer(@JvmField val measure: PathMeasure)
class InitializerLambdas(kind: Byte)
object ClassRefs { @JvmStatic fun of(type: Class<*>): KClass<*> = type.kotlin }
class FactoryBuilder(kind: Byte) {
    private val initializers = LinkedHashMap<KClass<*>, Any>()
    fun addInitializer(type: KClass<*>, initializer: Any) { initializers[type] = initializer }
    fun build(): Map<KClass<*>, Any> = initializers
}
object DispatcherRefs { @JvmField val MAIN: CoroutineContext = Dispatchers.Main }
object Scopes {
    @JvmStatic fun create(context: CoroutineContext) = TaskScope()
    @JvmStatic fun cancel(scope: CoroutineScope, cause: CancellationException?) = scope.cancel(cause)
}
