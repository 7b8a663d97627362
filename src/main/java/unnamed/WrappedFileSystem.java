/*
 * Forwards every file system call unchanged to the delegate given at construction.
 */
package unnamed;

import okio.FileSystem;
import okio.ForwardingFileSystem;

public final class WrappedFileSystem extends ForwardingFileSystem {
    public WrappedFileSystem(FileSystem delegate) {
        super(delegate);
    }
}
