package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

// The UI runtime: a plain stand-in for the Compose runtime. The composer runs the composable
// bodies, keeps remembered values per group and position, and re-runs the whole tree (posted to
// the main looper) when a state it read changes. Nodes become plain Android views.

/** What rememberedValue gives for an empty slot, under each name the files read it by. */
open class RememberMarker
object EmptyMarker : RememberMarker()
object RememberSlots { @JvmField val EMPTY = EmptyMarker }
object ComposerDefaults { @JvmField val EMPTY = EmptyMarker }
object ComposerConstants { @JvmField val empty = EmptyMarker }
interface LocalValues { companion object }
interface LocalMap
object LocalsMap : LocalValues, LocalMap

/** What a restart group hands back; the whole tree re-runs, so no group keeps a restart block. */
class RestartScope { @JvmField var block: Any? = null }

/** The state types under the names the files give them. */
interface ReadableState { val value: Any? }
interface ObservableState : ReadableState { override var value: Any? }
interface MutableValueState : ObservableState { override var value: Any? }
interface IntValueState { fun getIntValue(): Int }
interface StateHolder : ReadableState
interface MutableStateHolder : StateHolder, MutableValueState

/** A state the composer watches: reading it during composition subscribes the composition. */
open class ObservableValue(private var current: Any?) : MutableValueState, IntValueState, MutableStateHolder {
    private val readers = LinkedHashSet<UiComposer>()
    override var value: Any?
        get() {
            UiComposer.current?.let { readers.add(it) }
            return current
        }
        set(value) {
            if (value == current) return
            current = value
            for (reader in readers.toList()) reader.invalidate()
        }

    fun set(value: Any?) { this.value = value }
    override fun getIntValue() = value as Int
}

class MutableValue(value: Any?) : ObservableValue(value)

interface ComposableContent

/**
 * A composable body under its group key; the composer calls it with (composer, flags), (scope, composer, flags)
 * or, for a navigation route, (scope, entry, composer, flags).
 */
class ComposableLambda(@JvmField val key: Int, @JvmField val tracked: Boolean, @JvmField val block: Any) :
    ComposableContent, Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, flags: Any?) = (block as Function2<Any?, Any?, Any?>)(composer, flags)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, flags: Any?) = (block as Function3<Any?, Any?, Any?, Any?>)(scope, composer, flags)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, flags: Any?) =
        (block as Function4<Any?, Any?, Any?, Any?, Any?>)(scope, entry, composer, flags)
}

object ComposableLambdas {
    @JvmStatic fun composableLambda(key: Int, block: Any, composer: UiComposer) = ComposableLambda(key, true, block)
    @JvmStatic fun create(key: Int, block: Any, composer: UiComposer) = ComposableLambda(key, true, block)
    @JvmStatic fun remember(key: Int, block: Any, composer: UiComposer) = ComposableLambda(key, true, block)
}

object ComposeHost {
    /** Puts the composed tree into the activity and keeps it up to date. */
    @JvmStatic
    fun setContent(activity: Activity, content: Function2<Any?, Any?, Any?>) {
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val composer = UiComposer(activity, content, root)
        // As a lifecycle-bound composition: the activity's destruction ends it.
        if (activity is LifecycleOwner) {
            val job = Job()
            activity.getLifecycle().addObserver(LifecycleScope(activity.getLifecycle(), job))
            job.invokeOnCompletion { composer.dispose() }
        }
        composer.compose()
    }
}

/** A layout node: its measure policy picks the view (column, row or box), its modifier what the view gets. */
class NodeFactories @JvmOverloads constructor(@JvmField val mask: Int, @JvmField val view: View? = null) {
    @JvmField var policy: Any? = null
    @JvmField var modifier: UiModifier? = null
    @JvmField val children = ArrayList<NodeFactories>()

    fun toView(context: Context): View {
        // A view remembered across passes leaves its old place first.
        (view?.parent as? ViewGroup)?.removeView(view)
        val view = view ?: when (policy) {
            is ColumnPolicy -> LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            is RowPolicy -> LinearLayout(context)
            else -> FrameLayout(context)
        }
        if (this.view == null) for (child in children) (view as ViewGroup).addView(child.toView(context))
        modifier?.applyTo(view)
        return view
    }

    companion object {
        @JvmField val NODE_FACTORY = DefaultValueProvider2(12)
        @JvmField val layoutNode: NodeFactory = LayoutNodeConstructor
    }
}

interface NodeFactory : Function0<Any?>

/** Makes a layout node; the node factory of every file is this one. */
object LayoutNodeConstructor : Action, NodeFactory {
    override fun invoke() = NodeFactories(3)
}

object LayoutNodeFactories { @JvmField val constructor = LayoutNodeConstructor }
object NodeConstructors { @JvmField val layoutNode = LayoutNodeConstructor }

interface NodeSetter
interface Policy

/** Sets one property of the current node, under each name and type the files give it. */
class NodeUpdater(private val apply: (NodeFactories, Any?) -> Unit) : NodeSetter, Policy {
    companion object {
        @JvmStatic fun set(updater: Any, composer: UiComposer, value: Any?) = (updater as NodeUpdater).apply(composer.currentNode(), value)
        @JvmStatic fun commit(composer: UiComposer) {}
    }
}

object NodeOps {
    @JvmField val SET_MODIFIER = NodeUpdater { node, value -> node.modifier = value as UiModifier? }
    @JvmField val SET_MEASURE_POLICY = NodeUpdater { node, value -> node.policy = value }
    /** Locals and the key hash are nothing a view needs. */
    @JvmField val SET_LOCALS = NodeUpdater { _, _ -> }
    @JvmField val SET_COMPOSITE_KEY = SET_LOCALS
    @JvmField val FALLBACK = Any()
}

object NodeSetters {
    @JvmField val setModifier = NodeOps.SET_MODIFIER
    @JvmField val setMeasurePolicy = NodeOps.SET_MEASURE_POLICY
    @JvmField val setLocalMap = NodeOps.SET_LOCALS
    @JvmField val setLocals = NodeOps.SET_LOCALS
    @JvmField val setCompositeKeyHash = NodeOps.SET_LOCALS
    @JvmField val setKeyHash = NodeOps.SET_LOCALS
}

object NodeUpdaters {
    @JvmField val setModifier = NodeOps.SET_MODIFIER
    @JvmField val setMeasurePolicy = NodeOps.SET_MEASURE_POLICY
    @JvmField val setLocalMap = NodeOps.SET_LOCALS
    @JvmField val setKeyHash = NodeOps.SET_LOCALS
}

object NodeUpdates {
    @JvmStatic fun set(updater: Any, composer: UiComposer, value: Any?) = NodeUpdater.set(updater, composer, value)
    @JvmStatic fun finishKey(composer: UiComposer) {}
}

object ComposerUpdater {
    @JvmStatic fun set(updater: Any, composer: UiComposer, value: Any?) = NodeUpdater.set(updater, composer, value)
    @JvmStatic fun initialize(composer: UiComposer) {}
}

object Updaters {
    @JvmStatic fun set(updater: Any, composer: UiComposer, value: Any?) = NodeUpdater.set(updater, composer, value)
    @JvmStatic fun attachListState(modifier: UiModifier, state: ListScrollState) = modifier
}

object KeyUpdates {
    @JvmStatic fun updateKey(hash: Int, composer: UiComposer, updater: Any, owner: UiComposer) {}
}

object KeyHashUpdater {
    @JvmStatic fun apply(hash: Int, composer: UiComposer, updater: Any, owner: UiComposer) {}
    @JvmStatic fun setKeyHash(hash: Int, composer: UiComposer, updater: Any, owner: UiComposer) {}
}

object NodeKeys {
    @JvmStatic fun updateKeyHash(hash: Int, composer: UiComposer, updater: Any, owner: UiComposer) {}
}

object ModifierMaterializer {
    @JvmStatic fun materialize(composer: UiComposer, modifier: UiModifier) = modifier
}

class UiComposer(@JvmField val context: Context, private val content: Function2<Any?, Any?, Any?>, private val root: FrameLayout) {
    /** Every pass builds its nodes anew, so the composer is always inserting. */
    @JvmField var inserting = true
    @JvmField var S = true
    @JvmField var compositeKey = 0L
    @JvmField var compositeKeyHash = 0L
    @JvmField var compoundKeyHash = 0L
    @JvmField var T = 0L

    private class Frame(val node: NodeFactories, val path: String) {
        var children = 0
        var slots = 0
    }

    private val slots = HashMap<String, Any?>()
    private val used = HashSet<String>()
    /** The slots that hold what a group remembered (not a value changed() compares against). */
    private val owned = HashSet<String>()
    private var disposed = false
    private val frames = ArrayList<Frame>()
    private val overlays = ArrayList<NodeFactories>()
    private var slot = ""
    private var posted = false

    fun compose() {
        posted = false
        if (disposed) return
        val top = NodeFactories(0)
        frames.clear()
        overlays.clear()
        frames.add(Frame(top, ""))
        used.clear()
        current = this
        try {
            content(this, 0)
        } finally {
            current = null
        }
        root.removeAllViews()
        for (node in top.children + overlays) root.addView(node.toView(context))
        // A group that left the composition forgets what it remembered; a remembered scope is cancelled with it.
        forget(slots.keys - used)
    }

    /** The composition ends: every remembered value is forgotten and nothing composes again. */
    fun dispose() {
        disposed = true
        forget(slots.keys.toList())
    }

    private fun forget(keys: Collection<String>) {
        for (key in keys) slots.remove(key).let { if (owned.remove(key)) (it as? CoroutineScope)?.cancel() }
    }

    fun invalidate() {
        if (posted) return
        posted = true
        Handler(Looper.getMainLooper()).post { compose() }
    }

    private fun open(key: Any, node: NodeFactories) {
        val parent = frames.last()
        val path = parent.path + "/" + key + "." + parent.children++
        compositeKey = path.hashCode().toLong()
        compositeKeyHash = compositeKey
        compoundKeyHash = compositeKey
        T = compositeKey
        frames.add(Frame(node, path))
    }

    fun currentNode() = frames.last().node

    fun startGroup(key: Int) = open(key, currentNode())
    fun startNode() {}
    fun createNode(factory: Any?) {
        @Suppress("UNCHECKED_CAST")
        val node = (if (factory is Action) factory.invoke() else (factory as Function0<Any?>)()) as NodeFactories
        currentNode().children.add(node)
        open("node", node)
    }
    fun useNode() = createNode(NodeFactories.NODE_FACTORY)
    fun endGroup(isNode: Boolean) { frames.removeAt(frames.size - 1) }

    /** Adds a finished view (text, spacer, icon, button) at the current position. */
    fun emit(view: View, modifier: UiModifier?) {
        val node = NodeFactories(0, view)
        node.modifier = modifier
        currentNode().children.add(node)
    }

    /** Composes content in a node shown on top of the screen (a dialog). */
    fun dialog(content: Function2<Any?, Any?, Any?>) {
        val node = NodeFactories(0)
        overlays.add(node)
        open("dialog", node)
        content(this, 0)
        endGroup(true)
    }

    fun rememberedValue(): Any? {
        val frame = frames.last()
        slot = frame.path + ":" + frame.slots++
        used.add(slot)
        return if (slots.containsKey(slot)) slots[slot] else RememberSlots.EMPTY
    }

    fun updateRememberedValue(value: Any?) {
        slots[slot] = value
        owned.add(slot)
    }

    fun changed(value: Any?): Boolean {
        val old = rememberedValue()
        slots[slot] = value
        owned.remove(slot)
        return old != value
    }

    /** The whole tree re-runs on a change, so no group is skipped. */
    fun shouldRender(flag: Int, changed: Boolean) = true
    fun skipToGroupEnd() {}
    fun currentLocals() = LocalsMap

    /** A composition local is read through the function that gives its value. */
    fun consume(local: Any?) = if (local is Action) local.invoke() else (local as Function0<*>)()

    fun endRestartGroup(): RestartScope? {
        endGroup(false)
        return null
    }

    // The same calls as the files spell them.
    fun startReplaceGroup(key: Int) = startGroup(key)
    fun startReplaceableGroup(key: Int) = startGroup(key)
    fun startRestartGroup(key: Int) = startGroup(key)
    fun startReusableNode() = startNode()
    fun end(isNode: Boolean) = endGroup(isNode)
    fun endReplaceableGroup(isNode: Boolean) = endGroup(isNode)
    fun shouldExecute(flag: Int, changed: Boolean) = shouldRender(flag, changed)
    fun shouldCompose(flag: Int, changed: Boolean) = shouldRender(flag, changed)
    fun skipGroup() = skipToGroupEnd()
    fun changedInstance(value: Any?) = changed(value)
    fun changedValue(value: Any?) = changed(value)
    fun changedObject(value: Any?) = changed(value)
    fun changedInt(value: Int) = changed(value)
    fun changedFlag(value: Any?) = changed(value)
    fun hasChanged(value: Any?) = changed(value)
    fun hasInstanceChanged(value: Any?) = changed(value)
    fun currentCompositionLocalMap() = currentLocals()
    fun currentLocalMap() = currentLocals()
    fun startDefaults() {}
    fun endDefaults() {}
    fun getDefaultsInvalid() = false

    companion object {
        @JvmField var current: UiComposer? = null
    }
}
