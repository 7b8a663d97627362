/*
 * Watches pointer events in the Main pass and drives a HoverPopupState's show and dismiss from
 * them.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FlowResultCollector(private val futureCompleter: CoroutineScope, private val resultProvider: HoverPopupState) {

    suspend fun collect(flow: PointerEventSource) {
        val pass = PointerPass.Main
        while (true) {
            val event = flow.awaitEvent(pass)
            // Only input of pointer type 2 is handled: event type 4 shows, event type 5 dismisses.
            if (event.changes[0].pointerType == 2) {
                val type = event.type
                if (type == 4) {
                    // show runs in its own coroutine on futureCompleter, so the loop keeps
                    // awaiting events while it suspends; dismiss runs inline.
                    futureCompleter.launch { resultProvider.show() }
                } else if (type == 5) {
                    resultProvider.dismiss()
                }
            }
        }
    }
}
