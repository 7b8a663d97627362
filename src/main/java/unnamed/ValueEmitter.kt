/*
 * Hands its fixed key, wrapped in a PackedValue, to the owner along with the caller's scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class ValueEmitter(
    private val owner: ValueNode,
    private val key: Long,
) {
    suspend fun emit(scope: CoroutineScope) {
        owner.onValue(scope, PackedValue(key))
    }
}
