/*
 * Sends each item to an EventSink, wrapped as a SourceEvent when index is 0 and cast to SinkEvent
 * otherwise.
 */
package unnamed

private class SharedFlowCollector(
    private val target: EventSink,
    private val index: Byte,
) {
    suspend fun collect(item: Any?) {
        if (index == 0.toByte()) {
            target.send(WrappedEvent(item as SourceEvent))
        } else {
            target.send(item as SinkEvent)
        }
    }
}
