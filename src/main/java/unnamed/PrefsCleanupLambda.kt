/*
 * Builds suspend lambdas that run later: one removes migrated keys from shared preferences and
 * deletes a file left empty, one runs a task, and one suspends until a stored continuation is
 * resumed.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

internal fun cleanupPrefs(migration: PreferencesMigration): suspend () -> Unit = {
    val editor = migration.sharedPrefs.value.edit()
    val removedKeys = migration.keysToMigrate
    if (removedKeys == null) {
        editor.clear()
    } else {
        removedKeys.forEach { key -> editor.remove(key) }
    }
    if (editor.commit()) {
        // Delete the preferences file once nothing is left in it
        if (migration.sharedPrefs.value.all.isEmpty()) {
            PrefsFiles.delete(migration.context, migration.name)
        }
        // The key set is emptied only after a successful commit, so a failed commit keeps it.
        removedKeys?.clear()
    } else {
        Errors.fail("Unable to delete migrated keys from SharedPreferences.")
    }
}

internal fun runTask(task: SuspendTask): suspend () -> Any? = {
    task()
}

internal fun awaitRequest(request: PendingRequest): suspend () -> Unit = {
    // Suspends until the stored continuation is resumed elsewhere
    suspendCancellableCoroutine<Unit> { continuation ->
        request.state.pending.value = true
        request.continuation = continuation
    }
}
