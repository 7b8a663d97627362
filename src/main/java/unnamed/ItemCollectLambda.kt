/*
 * Reads items from the channel until it closes and hands each one to processor.process in its own
 * child coroutine of the receiving scope, so items can be processed concurrently and finish out of
 * order.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.itemCollect(
    channel: ReceiveChannel<Any>,
    processor: ItemProcessor,
    firstState: MutableValueState,
    secondState: MutableValueState,
) {
    for (item in channel) {
        // Prefer a newer pending item over the one just received
        val latest = channel.tryReceive().getOrNull() ?: item
        launch {
            processor.process(latest, firstState, secondState)
        }
    }
}
