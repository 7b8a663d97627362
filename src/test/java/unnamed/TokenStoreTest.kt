/*
 * Checks that TokenStore reuses a fetched token until it nears expiry, counting fetches through
 * the test backend's tokensIssued. Counts are taken relative to issued because the backend
 * outlives earlier tests.
 */
package unnamed

import android.content.Context
import com.calnerex.app.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TokenStoreTest {
    @Test
    fun tokenIsReusedUntilItExpiresThenFetchedAgain() = runBlocking {
        val backend = TestBackend.server
        val context = RuntimeEnvironment.getApplication()
        val store = TokenStore(context)
        val issued = backend.tokensIssued()

        val first = store.getToken().getOrThrow()
        assertEquals(first, store.getToken().getOrThrow())
        assertEquals(issued + 1, backend.tokensIssued())
        val file = context.getSharedPreferences("vpn_secure_prefs", Context.MODE_PRIVATE).all.values
        // No value in vpn_secure_prefs contains the token's text, so the token is not kept there
        // in plain form.
        assertFalse(file.any { it.toString().contains(first) })

        // within the last minute before expiry the token counts as expired
        store.prefs.edit().putLong("token_expiration", System.currentTimeMillis() / 1000 + 30).apply()
        // The expiry just written is in epoch seconds and 30 s ahead, which is under the 60 s
        // margin, so this call fetches a second token.
        val second = store.getToken().getOrThrow()
        assertNotEquals(first, second)
        assertEquals(issued + 2, backend.tokensIssued())
    }
}
