package unnamed

import android.content.SharedPreferences
import com.google.crypto.tink.CryptoFormat
import com.google.crypto.tink.subtle.Bytes
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import java.util.Calendar

// The UI runtime under the short names ComposeSwitchLambda uses: function types, modifiers, layout
// values, text, icons and the few state and effect calls its bodies make.

interface b61 : Function1<Any?, Any?>
interface q51 : Function0<Any?>
interface f61 : Function2<Any?, Any?, Any?>
interface rr0 : Function0<Any?>

object rr1 {
    @JvmField val b0: rr0 = object : rr0 {
        override fun invoke() = NodeFactories(3)
    }
}

/** A modifier; d chains another. */
open class x52 : UiModifier() {
    fun d(other: x52): x52 = ModifierChain(then(other))
}

class ModifierChain(private val inner: UiModifier) : x52() {
    override fun applyTo(view: View) = inner.applyTo(view)
}

class u52 private constructor() : x52() {
    override fun then(other: UiModifier) = other

    companion object {
        @JvmField val a = u52()
    }
}

class be1(@JvmField val alignment: ys) : x52()
class gs1(@JvmField val weight: Float, @JvmField val fill: Boolean) : x52()

// Scopes, alignments and arrangements: plain values.
class r90
class g30
class f23
class ms1
class ys
class zs
class at
class vl

class tu {
    fun a(modifier: x52, alignment: at) = modifier
}

class c60 private constructor() {
    companion object {
        @JvmField val k = c60()
    }
}

object dc1 {
    @JvmField val c = at()
    @JvmField val f = at()
    @JvmField val t = zs()
    @JvmField val u = zs()
    @JvmField val w = ys()
    @JvmField val x = ys()
    @JvmField val y = ys()
}

object vj4 {
    @JvmField val a = Any()
    @JvmField val c = vl()
    @JvmStatic fun d(modifier: x52, alpha: Float) = modifier
}

class f30 : ColumnPolicy()
class e23 : RowPolicy()
class q22 : BoxPolicy()

object d30 {
    @JvmStatic fun a(arrangement: vl, alignment: ys, composer: UiComposer, flags: Int) = f30()
}

object d23 {
    @JvmStatic fun a(arrangement: Any, alignment: zs, composer: UiComposer, flags: Int) = e23()
}

object pu {
    @JvmStatic fun c(alignment: at, propagateMinConstraints: Boolean) = q22()
    @JvmStatic fun a(modifier: x52, composer: UiComposer, flags: Int) = composer.emit(View(composer.context), modifier)
}

object jn4 {
    @JvmField val D = kotlinx.coroutines.Job
    @JvmField val q = NodeSetters.setModifier
    @JvmField val r = NodeSetters.setLocals
    @JvmField val s = NodeSetters.setMeasurePolicy
    @JvmField val t = NodeSetters.setKeyHash
}

object nu2 {
    @JvmStatic fun j(setter: sf, composer: UiComposer, value: Any?) = NodeUpdater.set(setter, composer, value)
    @JvmStatic fun e(composer: UiComposer) {}
}

object ya0 {
    @JvmStatic fun p(hash: Int, composer: UiComposer, setter: sf, owner: UiComposer) {}
}

object il1 {
    @JvmStatic fun x(composer: UiComposer, modifier: x52) = modifier
}

// Modifiers a view ignores, and the click one it takes.
object kd3 {
    @JvmStatic fun h(modifier: x52, width: Float, height: Float) = modifier
    @JvmStatic fun b(modifier: x52, fraction: Float) = modifier
    @JvmStatic fun c(modifier: x52, height: Float) = modifier
    @JvmStatic fun g(modifier: x52, size: Float) = modifier
    @JvmStatic fun k(modifier: x52, width: Float) = modifier
}

object nj1 {
    @JvmField val e: ByteArray = CryptoFormat.RAW_PREFIX
    @JvmStatic fun j(modifier: x52, shape: RoundedShape) = modifier
}

object z13 {
    @JvmField val a = Shapes.CIRCLE
    @JvmStatic fun a(radius: Float) = Shapes.rounded(radius)
}

object jl1 {
    @JvmStatic fun E(modifier: x52, padding: Float) = modifier
    @JvmStatic fun G(modifier: x52, horizontal: Float, vertical: Float, mask: Int) = modifier
}

object bg1 {
    @JvmStatic fun m(vararg parts: ByteArray): ByteArray = Bytes.concat(*parts)
    @JvmStatic
    fun k(modifier: x52, enabled: Boolean, label: String?, onClick: q51, mask: Int) = ModifierChain(modifier.then(ClickModifier(onClick, false)))
    @JvmStatic fun n(block: ra0, continuation: z90): Any? = Unit
}

class hv2(@JvmField val colors: List<*>, @JvmField val center: Long, @JvmField val radius: Float)

object hn4 {
    fun l(navigator: NavHostController, route: String) = navigator.navigate(route, null)
    @JvmStatic fun C(modifier: x52, brush: hv2) = modifier
}

object qt2 {
    @JvmStatic fun q(modifier: x52, scaleX: Float, scaleY: Float) = modifier
}

// Text, colours and strings.
class n21(@JvmField val weight: Int) {
    companion object {
        @JvmField val c = n21(400)
        @JvmField val d = n21(500)
        @JvmField val e = n21(600)
        @JvmField val g = n21(700)
    }
}

class ul3(@JvmField val align: Int)

object tu2 {
    @JvmStatic fun e(value: Int) = TextUnits.sp(value)
}

object ro3 {
    @JvmStatic
    fun b(text: String, modifier: x52?, color: Long, fontSize: Long, weight: n21?, letterSpacing: Long, align: ul3?, lineHeight: Long,
          overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: UiComposer, flags: Int, flags2: Int, mask: Int) =
        Texts.text(text, modifier, color, fontSize, null, letterSpacing, null, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, flags, flags2, mask)
}

object ms2 {
    @JvmStatic fun D(id: Int, composer: UiComposer) = ResourceText.string(id, composer)
}

object bn0 {
    @JvmStatic
    fun h(modifier: x52, height: Float, composer: UiComposer, id: Int, owner: UiComposer) = LayoutShortcuts.spacedString(modifier, height, composer, id, owner)
}

object y41 {
    @JvmField val c = BrandPalette.accent
}

class n20(@JvmField val value: Long) {
    companion object {
        @JvmField val b = BasicColors.BLACK
        @JvmField val f = 0L
        /** Color.Unspecified. */
        @JvmField val g = 16L
        @JvmStatic fun b(color: Long, alpha: Float) = color
        @JvmStatic fun h(color: Long) = "Color(${color.toULong().toString(16)})"
    }
}

object hu2 {
    @JvmStatic fun g(composer: UiComposer, modifier: x52) = Spacers.spacer(composer, modifier)
    @JvmStatic fun k(): VectorIcon = qg1("SearchOff")
}

// Icons: plain values shown as placeholder views.
class qg1(@JvmField val name: String) : VectorIcon

object ag1 {
    @JvmStatic
    fun a(icon: qg1, description: String?, modifier: x52, tint: Long, composer: UiComposer, flags: Int, mask: Int) =
        IconView.icon(icon, description, modifier, tint, composer, flags, mask)
}

object kw2 {
    @JvmStatic fun j() = qg1("FavoriteBorder")
}

object jv2 {
    @JvmStatic fun f() = qg1("Speed")
}

object bm4 {
    @JvmField var r: qg1? = null
}

object pz3 {
    @JvmField val a = 0
}

class af3(@JvmField val color: Long)

class pg1(private val name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long, blendMode: Int,
          autoMirror: Boolean, mask: Int) {
    fun b() = qg1(name)

    companion object {
        @JvmStatic fun a(builder: pg1, nodes: ArrayList<*>, fill: af3) {}
    }
}

/** A path's commands, kept as their numbers. */
class s81(@JvmField val id: Byte) {
    @JvmField val a = ArrayList<FloatArray>()
    private fun add(vararg values: Float) { a.add(values) }
    fun O(x: Float, y: Float) = add(x, y)
    fun M(x: Float, y: Float) = add(x, y)
    fun N(dx: Float, dy: Float) = add(dx, dy)
    fun J(dx: Float) = add(dx)
    fun b0(dy: Float) = add(dy)
    fun s(x1: Float, y1: Float, x2: Float, y2: Float, x: Float, y: Float) = add(x1, y1, x2, y2, x, y)
    fun U(dx1: Float, dy1: Float, dx: Float, dy: Float) = add(dx1, dy1, dx, dy)
    fun t(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx: Float, dy: Float) = add(dx1, dy1, dx2, dy2, dx, dy)
    fun l() {}
}

// Font lookup for spans.
class hk3
class l21(@JvmField val a: Int)
class m21(@JvmField val a: Int)
class if3(@JvmField val f: hk3?, @JvmField val c: n21?, @JvmField val d: l21?, @JvmField val e: m21?)
class ed(@JvmField val b: Any?)
class fd(@JvmField val e: Any?) {
    @JvmField var s: oc2? = null
}
open class jw3(@JvmField val a: Any?)
interface q11 {
    fun b(family: hk3?, weight: n21, style: Int, synthesis: Int): jw3
}
class oc2(result: jw3, @JvmField val previous: oc2?) {
    @JvmField val d: Any? = result.a
    @JvmField var c: Any? = null
    fun k(prefix: ByteArray): List<*> = emptyList<Any>()
}
class s11(@JvmField val typeface: Typeface, @JvmField val id: Byte)

// State, effects and merged lambdas.
interface mg3 {
    fun getValue(): Any?
}

object oe3 {
    /** A state whose value is what the provider gives when read. */
    @JvmStatic fun b(provider: q51): mg3 = object : mg3 {
        override fun getValue() = provider()
    }
}

class xe2(@JvmField val a: Long)
class lu3

object r73 {
    @JvmField val b = lu3()
    @JvmField val c = 0L
}

class hh(@JvmField var value: Any?)

/** An animated value: it takes its target at once. */
class yf(initial: Any?, @JvmField val spec: lu3, @JvmField val threshold: Any?, flags: Int) {
    @JvmField val c = hh(initial)
    fun d(): Any? = c.value
}

class s(@JvmField val target: mg3, @JvmField val animatable: yf, @JvmField val continuation: Any?, @JvmField val id: Byte) : f61 {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        animatable.c.value = target.getValue()
        return KotlinUnit.INSTANCE
    }
}

class la2(@JvmField val state: hh, @JvmField val id: Byte) : q51 {
    override fun invoke() = state.value
}

/** Merged click lambdas; their bodies come with the screens that build them. */
class rl0(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val id: Byte) : q51 {
    override fun invoke(): Any? = KotlinUnit.INSTANCE
}

class o92
class o72
/** A coroutine scope as the decompiled files hold it: its context is g(). */
interface lb0 {
    fun g(): kotlin.coroutines.CoroutineContext
}

class kv2(@JvmField val state: r82, @JvmField val update: o72, @JvmField val id: Byte) : b61 {
    override fun invoke(value: Any?): Any? = KotlinUnit.INSTANCE
}

class kn3(@JvmField val scope: lb0, @JvmField val state: r82, @JvmField val update: o72, @JvmField val lifecycleState: r82) : PointerInputEventHandler

object nj3 {
    @JvmStatic fun a(modifier: x52, key: Any?, handler: PointerInputEventHandler) = modifier
}

object hu {
    /** Runs the effect during the pass. */
    @JvmStatic fun c(effect: f61, composer: UiComposer, key: Any?) { effect(null, null) }
    @JvmStatic fun p(composer: UiComposer): lb0 = object : lb0 {
        override fun g() = kotlinx.coroutines.Dispatchers.Main + kotlinx.coroutines.SupervisorJob()
    }
    @JvmStatic fun a(key: Any?, effect: b61, composer: UiComposer) {}

    /** CoroutineContext.Element's get, minusKey and plus. */
    @JvmStatic fun u(element: ab0, key: bb0): ab0? = if (element.getKey() == key) element else null
    @JvmStatic fun C(element: ab0, key: bb0): ContextSet = if (element.getKey() == key) EmptyContextSet else element
    @JvmStatic fun F(element: ab0, context: ContextSet): ContextSet = ContextSets.plus(element, context)
}

object xs2 {
    @JvmStatic fun o(value: Any?) = MutableValue(value)
    @JvmStatic fun s(lifecycle: o92, composer: UiComposer): r82 = MutableValue(null)

    /** A confirming button. */
    @JvmStatic
    fun a(onConfirm: q51, composer: UiComposer, flags: Int) =
        composer.emit(Button(composer.context).apply { setOnClickListener { onConfirm() } }, null)
}

// Collections, text and time helpers.
object h20 {
    @JvmStatic fun G(items: Array<Any?>) = items.toList()
}

object om {
    @JvmStatic fun Y(items: Array<Any?>) = items.filterNotNull()
}

object g20 {
    @JvmStatic
    fun m0(items: Iterable<*>, separator: CharSequence, prefix: Any?, postfix: Any?, transform: Any?, mask: Int) = items.joinToString(separator)
    @JvmStatic fun h0(items: List<*>) = items.firstOrNull()
}

object qh3 {
    @JvmStatic fun X(text: String?) = text.isNullOrBlank()
}

/** The configuration of the screen being composed. */
object eb {
    @JvmField val a: q51 = object : q51 {
        override fun invoke() = UiComposer.current!!.context.resources.configuration
    }
}

object ny3 {
    @JvmField var a: SharedPreferences? = null

    /** The start of the local day that holds the time. */
    @JvmStatic
    fun b(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

/** Rows a list body adds, composed in order. */
class s90 {
    @JvmField val a = ArrayList<Any?>()

    fun a(target: r90?, composer: UiComposer, flags: Int) {
        @Suppress("UNCHECKED_CAST")
        for (row in a) (row as Function2<Any?, Any?, Any?>)(composer, 0)
    }
}
