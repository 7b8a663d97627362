package unnamed

// Yields the source's items lazily in lists of 20; the last list may be shorter.
class ChunkedBatchCollector(
    private val source: Iterator<Any?>,
) {
    /**
     * Each list is built only when the consumer asks for the next one, so the source is read
     * lazily.
     */
    fun collect(): Iterator<List<Any?>> = iterator {
        var buffer = ArrayList<Any?>(20)
        val batchSize = 20
        var toSkip = 0

        while (source.hasNext()) {
            val item = source.next()
            if (toSkip > 0) {
                toSkip--
            } else {
                buffer.add(item)
                if (buffer.size == batchSize) {
                    // yield suspends here until the consumer requests another list.
                    yield(buffer)
                    // the yielded list is handed over, so fill a new one
                    buffer = ArrayList(20)
                    toSkip = 0
                }
            }
        }

        // flush remaining buffer
        if (buffer.isNotEmpty()) {
            yield(buffer)
        }
    }
}
