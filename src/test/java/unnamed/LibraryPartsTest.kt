/*
 * Checks two small helpers: the value LongObjectMap gives for a missing key, and the JSON that
 * UvmEntries produces.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    @Test
    fun aMissedKeyGivesItsInsertionPoint() {
        val one = LongObjectMap(1, longArrayOf(20), arrayOf("a"))
        // A miss returns minus the insertion point minus one: 10 would go at index 0, giving -1,
        // and 30 at index 1, giving -2.
        assertEquals(-1, one.indexOfKey(10))
        assertEquals(-2, one.indexOfKey(30))
    }

    @Test
    fun uvmEntriesGiveEachEntrysFieldsInOrder() {
        // Each entry becomes an inner array of its three fields in order.
        assertEquals("[[1,2,4]]", UvmEntries(arrayListOf(UvmEntry(1, 2, 4))).toJson().toString())
    }
}
