package unnamed

// The default values that DefaultValueProvider's other kinds hand out.

class EmptyState

class MapState(val map: MutableMap<Any?, Any?>)

class CounterState(var count: Int)

class BlankState

class FloatHolder(var value: Float)

class OptionSet(val text: String?, val mask: Int)

object NoOpAction : () -> Unit {
    override fun invoke() {}
}

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
