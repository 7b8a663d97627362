/*
 * Reads a file through a DataSerializer in a scope that refuses reads once closed. A failed open
 * falls back to a second attempt if the file exists, or else to the serializer's default value.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileScope(val file: File, val readers: DataSerializer) : ClosableScope {
    val isClosed = AtomicBoolean(false)

    open suspend fun readFile(): Any? {
        check(!isClosed.get()) { "This scope has already been closed." }

        val streamReader: FileInputStream
        return try {
            streamReader = FileInputStream(file)
            streamReader.use { stream ->
                readers.readFrom(stream)
            }
        } catch (notFound: FileNotFoundException) {
            // FileNotFoundException also covers a file that exists but cannot be opened, so the
            // fallback checks existence again.
            readFallback()
        }
    }

    private suspend fun readFallback(): Any? {
        return if (file.exists()) {
            val streamReader = FileInputStream(file)
            streamReader.use { stream ->
                readers.readFrom(stream)
            }
        } else {
            readers.defaultValue
        }
    }

    override fun close() {
        isClosed.set(true)
    }
}
