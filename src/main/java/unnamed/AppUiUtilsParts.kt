/*
 * Path builders record each command's numbers as one float array in the inherited nodes list. The
 * icon builder ignores its sizes and paths and builds an image that holds only its name. Formats,
 * Errors and StringConcat are plain string and exception helpers.
 */
package unnamed

// The library parts AppUiUtils calls (vector icon building, Guava-style checks, a Spacer's node), with only those members.

class SolidColorBrush(@JvmField val color: Long)

object ColorsLib {
    @JvmField val defaultColor = BasicColors.BLACK
}

class VectorIconBuilder(private val name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float,
                        tint: Long, blendMode: Int, autoMirror: Boolean, mask: Int) {
    /**
     * The icon keeps only the name, because width, height, tint and the other constructor
     * arguments are not stored as properties.
     */
    fun build(): VectorIcon = VectorImage(name)

    companion object {
        @JvmStatic fun addPath(builder: VectorIconBuilder, nodes: ArrayList<*>, fill: SolidColorBrush) {}
    }
}

class VectorPathBuilder(id: Byte) : PathCommands(id) {
    /**
     * Each command appends its arguments in call order, so curveTo adds one six-number array and
     * horizontalLineToRelative adds a one-number array.
     */
    fun curveTo(x1: Float, y1: Float, x2: Float, y2: Float, x: Float, y: Float) { nodes.add(floatArrayOf(x1, y1, x2, y2, x, y)) }
    fun reflectiveCurveTo(x1: Float, y1: Float, x: Float, y: Float) { nodes.add(floatArrayOf(x1, y1, x, y)) }
    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx: Float, dy: Float) { nodes.add(floatArrayOf(dx1, dy1, dx, dy)) }
    fun horizontalLineToRelative(dx: Float) { nodes.add(floatArrayOf(dx)) }
    fun verticalLineToRelative(dy: Float) { nodes.add(floatArrayOf(dy)) }
}

object ResponseCodes {
    /**
     * Starts a path at (x, y) by calling the inherited moveTo on a new builder.
     */
    @JvmStatic fun startPath(x: Float, y: Float) = VectorPathBuilder(20).apply { moveTo(x, y) }
}

/** A Spacer's measure policy, modifier and composition content as plain values. */
class ContentBlocks private constructor() {
    companion object {
        @JvmField val noOp = ContentBlocks()
    }
}

open class ContentLambda : UiModifier()

object CompositionContexts {
    @JvmStatic fun rememberCompositionContext(composer: UiComposer, content: ContentLambda) = content
}

interface UpdaterTarget

object Formats {
    /** Each %s takes the next argument. */
    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String {
        var next = 0
        // Placeholders beyond the arguments stay literal, so lenientFormat("%s-%s", 1) gives
        // "1-%s". Extra arguments are dropped, and a null argument prints as "null".
        return Regex("%s").replace(template) { if (next < args.size) args[next++].toString() else it.value }
    }
}

object Errors {
    /**
     * Although typed Unit, each call throws. Only fail is typed Nothing, so Kotlin treats its
     * callers as stopping there.
     */
    @JvmStatic fun illegalArgument(message: String): Unit = throw IllegalArgumentException(message)
    @JvmStatic fun nullPointer(message: String): Unit = throw NullPointerException(message)
    @JvmStatic fun fail(message: String): Nothing = throw java.io.IOException(message)
}

object StringConcat {
    /**
     * The prefix comes first even though it is the second argument: concat(5, "id") gives "id5".
     */
    @JvmStatic fun concat(value: Int, prefix: String) = prefix + value
    @JvmStatic fun concat(vararg parts: Any?) = parts.joinToString("")
}

/** The value a screen's state holds. */
class ScreenState
