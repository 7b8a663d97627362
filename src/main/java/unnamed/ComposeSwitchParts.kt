package unnamed

import android.content.SharedPreferences
import android.graphics.Typeface
import android.widget.Button
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.google.crypto.tink.subtle.Bytes
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// The UI runtime pieces ComposeSwitchLambda uses beyond the shared ones: scopes, modifiers a view
// ignores, icons, font lookup and the few state and effect calls its bodies make; and the helpers
// the MAC wrapper, the pointer handler and the navigation action call.

/** A column child's horizontal alignment. */
class HorizontalAlignModifier(@JvmField val alignment: HorizontalAlign) : UiModifier()

// The scopes a body's content gets: plain values.
class ColumnScope
class RowScope
class LazyItemScope

// Modifiers a view ignores.
object Padding {
    @JvmStatic fun all(modifier: UiModifier, padding: Float) = modifier
    @JvmStatic fun symmetric(modifier: UiModifier, horizontal: Float, vertical: Float, mask: Int) = modifier
}

object LayerModifiers {
    @JvmStatic fun scale(modifier: UiModifier, scaleX: Float, scaleY: Float) = modifier
    @JvmStatic fun alpha(modifier: UiModifier, alpha: Float) = modifier
}

object PointerInputs {
    @JvmStatic fun pointerInput(modifier: UiModifier, key: Any?, handler: PointerInputEventHandler) = modifier
}

/** The scope a pointer handler's gesture runs in; the gesture itself is not run. */
object PointerScopes {
    @JvmStatic fun coroutineScope(block: GestureScopeBlock, continuation: kotlin.coroutines.Continuation<*>): Any? = Unit
}

class RadialGradient(@JvmField val colors: List<*>, @JvmField val center: Long, @JvmField val radius: Float)

/** Tink's Bytes.concat, for callers that declare no GeneralSecurityException. */
object ByteArrays {
    @JvmStatic fun concat(vararg parts: ByteArray): ByteArray = Bytes.concat(*parts)
}

object Navigation {
    fun navigate(navigator: NavHostController, route: String) = navigator.navigate(route, null)
}

object SearchIcons {
    @JvmStatic fun searchOff(): VectorIcon = VectorImage("SearchOff")
}

/** A path's commands, kept as their numbers; J is a relative horizontal line, U a relative reflected curve. */
class IconPathCommands(id: Byte) : PathCommands(id) {
    private fun add(vararg values: Float) { nodes.add(values) }
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x: Float, y: Float) = add(x1, y1, x2, y2, x, y)
    fun verticalLineToRelative(dy: Float) = add(dy)
    fun J(dx: Float) = add(dx)
    fun U(dx1: Float, dy1: Float, dx: Float, dy: Float) = add(dx1, dy1, dx, dy)
}

// Font lookup for spans.
class FontFamily
class FontStyle(@JvmField val value: Int)
class FontSynthesis(@JvmField val value: Int)
class SpanStyle(@JvmField val fontFamily: FontFamily?, @JvmField val fontWeight: FontWeightValue?, @JvmField val fontStyle: FontStyle?, @JvmField val fontSynthesis: FontSynthesis?)
class TypefaceResolver(@JvmField val intrinsics: Any?)
class ParagraphIntrinsics(@JvmField val fontFamilyResolver: Any?) {
    @JvmField var resolvedTypefaces: TypefaceCacheEntry? = null
}
open class TypefaceResult(@JvmField val value: Any?)
interface FontFamilyResolver {
    fun resolve(family: FontFamily?, weight: FontWeightValue, style: Int, synthesis: Int): TypefaceResult
}
class TypefaceCacheEntry(result: TypefaceResult, @JvmField val previous: TypefaceCacheEntry?) {
    @JvmField val value: Any? = result.value
}
class FontSpan(@JvmField val typeface: Typeface, @JvmField val id: Byte)

/** A MAC keyset's primitives as the MAC wrapper reads them: its annotations, the primary and the entries under a prefix. */
class KeysetPrimitives {
    @JvmField val annotations: Any? = null
    @JvmField var primary: Any? = null
    fun getPrimitive(prefix: ByteArray): List<*> = emptyList<Any>()
}

// State, effects and merged lambdas.
object DerivedStates {
    /** A state whose value is what the provider gives when read. */
    @JvmStatic fun derivedStateOf(provider: Function0<Any?>): ReadableState = object : ReadableState {
        override val value get() = provider()
    }
}

class SpringSpec

object SpringDefaults {
    @JvmField val spec = SpringSpec()
    @JvmField val offsetThreshold = 0L
}

class AnimationState(@JvmField var value: Any?)

/** An animated value: it takes its target at once. */
class Animatable(initial: Any?, @JvmField val spec: SpringSpec, @JvmField val threshold: Any?, flags: Int) {
    @JvmField val internalState = AnimationState(initial)
    fun getValue(): Any? = internalState.value
}

/** The effect that moves the animatable to the target's value. */
class AnimateToTarget(@JvmField val target: ReadableState, @JvmField val animatable: Animatable, @JvmField val continuation: Any?, @JvmField val id: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        animatable.internalState.value = target.value
        return Unit
    }
}

class StateReader(@JvmField val state: AnimationState, @JvmField val id: Byte) : Function0<Any?> {
    override fun invoke() = state.value
}

/** Merged click lambdas; their bodies come with the screens that build them. */
class PairActionLambda(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val id: Byte) : Function0<Any?> {
    override fun invoke(): Any? = Unit
}

class o92
class InteractionSource

class InteractionEffect(@JvmField val state: MutableValueState, @JvmField val update: InteractionSource, @JvmField val id: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = Unit
}

class InteractionPointerHandler(@JvmField val scope: CoroutineScope, @JvmField val state: MutableValueState, @JvmField val update: InteractionSource, @JvmField val lifecycleState: MutableValueState) : PointerInputEventHandler

/** Compose's effects: a launched effect runs during the pass, a disposable one does nothing here. */
object Effects {
    @JvmStatic fun launchedEffect(effect: Function2<Any?, Any?, Any?>, composer: UiComposer, key: Any?) { effect(null, null) }
    @JvmStatic fun rememberCoroutineScope(composer: UiComposer): CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    @JvmStatic fun disposableEffect(key: Any?, effect: Function1<Any?, Any?>, composer: UiComposer) {}
}

/** CoroutineContext.Element's get, minusKey and plus. */
object ElementDefaults {
    @JvmStatic fun get(element: ContextSetElement, key: ElementKey): ContextSetElement? = if (element.getKey() == key) element else null
    @JvmStatic fun minusKey(element: ContextSetElement, key: ElementKey): ContextSet = if (element.getKey() == key) EmptyContextSet else element
    @JvmStatic fun plus(element: ContextSetElement, context: ContextSet): ContextSet = ContextSets.plus(element, context)
}

object LifecycleStates {
    @JvmStatic fun collectState(lifecycle: o92, composer: UiComposer): MutableValueState = MutableValue(null)
}

object ConfirmButtons {
    /** A confirming button. */
    @JvmStatic
    fun confirmButton(onConfirm: Function0<Any?>, composer: UiComposer, flags: Int) =
        composer.emit(Button(composer.context).apply { setOnClickListener { onConfirm() } }, null)
}

// Collections, text and time helpers.
object ListHelpers {
    @JvmStatic fun filterNotNull(items: Array<Any?>) = items.filterNotNull()
    @JvmStatic
    fun joinToString(items: Iterable<*>, separator: CharSequence, prefix: Any?, postfix: Any?, transform: Any?, mask: Int) = items.joinToString(separator)
    @JvmStatic fun firstOrNull(items: List<*>) = items.firstOrNull()
}

object StringChecks {
    @JvmStatic fun isNullOrBlank(text: String?) = text.isNullOrBlank()
}

/** The configuration of the screen being composed. */
object AndroidLocals {
    @JvmField val localConfiguration: Function0<Any?> = object : Function0<Any?> {
        override fun invoke() = UiComposer.current!!.context.resources.configuration
    }
}

object Dates {
    @JvmField var preferences: SharedPreferences? = null

    /** The start of the local day that holds the time. */
    @JvmStatic
    fun startOfDay(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

/** Rows a list body adds, composed in order. */
class ListRows {
    @JvmField val rows = ArrayList<Any?>()

    fun compose(target: ListScrollState?, composer: UiComposer, flags: Int) {
        @Suppress("UNCHECKED_CAST")
        for (row in rows) (row as Function2<Any?, Any?, Any?>)(composer, 0)
    }
}
