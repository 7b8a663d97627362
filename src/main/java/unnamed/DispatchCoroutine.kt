package unnamed

// Suspend bodies that each make a single call on the value they are given.
class DispatchCoroutine {

    // Runs the given task once.
    suspend fun runSubject(task: SuspendTask) {
        // Exceptions from the task propagate to the caller.
        task.execute()
    }

    // Reads through the given reader and returns its result.
    suspend fun runFile(reader: FileStoreReader): Any? {
        return FileStoreReader.readFile(reader)
    }
}
