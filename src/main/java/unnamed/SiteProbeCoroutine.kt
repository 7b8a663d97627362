package unnamed

import kotlinx.coroutines.withContext

// Waits for the owner, passes its current text and range to the suggestion provider, then marks the owner as probed.
class SiteProbeCoroutine(private val owner: SuggestionHost) {

    suspend fun run() {
        // The owner is prepared before its endpoint is read.
        owner.prepare()
        val remoteEndpoint = owner.remoteEndpoint()
        if (remoteEndpoint != null) {
            val domain = remoteEndpoint.first as String
            val host = (remoteEndpoint.second as PackedRange).packed
            val suggestionSource: SuggestionSource? = owner.suggestionSource
            if (suggestionSource != null) {
                val ci = suggestionSource as TextSuggestionProvider
                // nothing to look up for empty text or a collapsed range
                if (domain.length != 0 && !PackedRange.isCollapsed(host)) {
                    val request = SuggestionRequest(host, null, ci, domain)
                    // Runs on the provider's scope and suspends until the request finishes.
                    withContext(ci.scope.coroutineContext, SuggestionRequestRunner(ci, request, null))
                }
            }
        }
        // Set even when there is no endpoint, no provider or nothing to look up.
        owner.probed = true
    }
}
