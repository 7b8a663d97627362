package unnamed

// Yields every value from the producer until it returns null.
class ValueProducerLoop(
    val producer: () -> Any?,
) {
    suspend fun SequenceScope<Any?>.run() {
        while (true) {
            // A null ends the sequence, so null is never yielded.
            val next = producer.invoke() ?: break
            yield(next)
        }
    }
}
