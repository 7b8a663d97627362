package unnamed

import android.graphics.PathMeasure
import com.google.crypto.tink.internal.MonitoringClient
import com.google.crypto.tink.internal.MonitoringUtil
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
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

// Gson: TypeAdapter's runtime-type wrapper and the hierarchy factory that holds an adapter (not public in Gson),
// the java.time null-field check (FieldChecks).
class TypeAdapterRuntimeTypeWrapper(@JvmField val delegate: TypeAdapter<Any?>) : TypeAdapter<Any?>() {
    override fun read(reader: JsonReader) = delegate.read(reader)
    override fun write(writer: JsonWriter, value: Any?) = delegate.write(writer, value)
}
class TypeHierarchyFactory(@JvmField val typeAdapter: TypeAdapter<Any?>)
object FieldChecks {
    @JvmStatic fun requireField(value: Any?, name: String, reader: JsonReader) { if (value == null) throw JsonSyntaxException("Missing $name field; at path ${reader.path}") }
}

// Tink: PrimitiveSet.Entry (PrimitiveSetEntry), MacWrapper's logger and LEGACY format byte (MacWrapperConstants),
// monitoring (MonitoringUtil, MonitoringRegistry).
class PrimitiveSetEntry(@JvmField val primitive: Any?, @JvmField val identifier: ByteArray, @JvmField val outputPrefixType: OutputPrefixType, @JvmField val keyId: Int)
object MacWrapperConstants { @JvmField val logger: Logger = Logger.getLogger(PrefixMacWrapper::class.java.name); @JvmField val FORMAT_VERSION = byteArrayOf(0) }
class MonitoringRegistry(@JvmField val monitoringClient: AtomicReference<MonitoringClient?>) {
    companion object {
        @JvmField val GLOBAL_INSTANCE = MonitoringRegistry(AtomicReference())
        @JvmField val DO_NOTHING_CLIENT: MonitoringClient = MonitoringClient { _, _, _ -> MonitoringUtil.DO_NOTHING_LOGGER }
    }
}

// protobuf-lite: a nested message (NestedSettingsMessage).
class NestedSettingsMessage { companion object { private val DEFAULT = NestedSettingsMessage(); @JvmStatic fun getDefaultInstance() = DEFAULT } }

// Compose UI popups: PopupPositionProvider (PositionProvider), IntRect (IntBounds), LayoutDirection, IntOffset (PackedPosition).
interface PositionProvider { fun calculatePosition(bounds: IntBounds, windowSize: Long, direction: LayoutDirectionValue, popupSize: Long): Long }
class IntBounds
enum class LayoutDirectionValue { Ltr, Rtl }
class PackedPosition(@JvmField val packed: Long)

// Compose Material3 progress indicator internals: the indicator's brush, semantics, content host (BrushBox, IndicatorContent),
// draw lambda, a local (ContentColorLocal, ContentColor) and restart lambdas.
class Brush
class IndicatorSemantics(brush: Brush, kind: Byte) : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = Unit }
object BrushBox { @JvmStatic fun Content(brush: Brush, alignment: BoxAlign, content: ComposableLambda, composer: UiComposer, flags: Int) = content(composer, 0) }
class IndicatorContent(size: Long, private val modifier: UiModifier) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? = ProgressSpinners.circular(modifier, 0L, 4f, 0L, 0, 0f, composer as UiComposer, 0, 0)
}
class SpinnerDraw(kind: Byte, color: Long) : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = Unit }
class ContentColor(@JvmField val value: Long)
object ContentColorLocal { @JvmField val local: Function0<Any?> = object : Function0<Any?> { override fun invoke() = ContentColor(0L) } }
class IndicatorRestart(brush: Brush, modifier: UiModifier, size: Long, flags: Int)
class SpinnerPaddingRestart(modifier: UiModifier, flags: Int, mask: Int)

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
