package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** A Long state a screen shows (Compose's MutableLongState): written with update, read with currentValue. */
class LongValueState(initial: Long) {
    val flow = MutableStateFlow(initial)

    fun update(value: Long) {
        flow.value = value
    }

    fun currentValue(): Long = flow.value
}

class FloatValueState(initial: Float) {
    val flow = MutableStateFlow(initial)

    fun update(value: Float) {
        flow.value = value
    }

    fun currentValue(): Float = flow.value
}
