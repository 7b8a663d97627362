/*
 * Wraps process in the dispatcher's before and after hooks, combining the input's packed value
 * with each hook's output and process's output into one PackedValue.
 */
package unnamed

private suspend fun ValueProcessor.sumElapsed(elapsedTime: PackedValue): PackedValue {
    val startTime = PackedValue.combine(elapsedTime.packed, dispatcher.dispatchBefore(elapsedTime.packed).packed)
    val finishTime = process(startTime).packed
    return PackedValue(
        PackedValue.combine(
            elapsedTime.packed,
            PackedValue.combine(finishTime, dispatcher.dispatchAfter(PackedValue.combine(startTime, finishTime), finishTime).packed)
        )
    )
}
