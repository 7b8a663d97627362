/*
 * Implements the abstract file system's metadata read and move operations with java.nio.file,
 * turning each FilePath into a Path by decoding its bytes as UTF-8. readMetadata reads basic
 * attributes without following links, parses any symlink target into a FilePath, and converts file
 * times to epoch milliseconds, treating zero as absent. moveFile asks for an atomic move that
 * replaces the target. Checked exceptions from either method are rethrown unchanged through
 * sneakyThrow instead of being wrapped.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public final class NioFileSystem extends BaseFileSystem {

    /**
     * The time is converted to epoch milliseconds, and exactly 0 comes back as null. For example,
     * a time of 1500 ms yields 1500L, while the epoch itself yields null.
     */
    public static Long fileTimeToMillis(FileTime time) {
        long toMillis = time.toMillis();
        Long l = toMillis;
        if (toMillis != 0) {
            return l;
        } else {
            return null;
        }
    }

    @Override
    public final FileMetadata readMetadata(FilePath file) {
        try {
            Path path = Paths.get(file.bytes.utf8());
            Long valueOf = null;

            BasicFileAttributes attrs;
            try {
                // With NOFOLLOW_LINKS, a symlink reports its own attributes, so isSymbolicLink can
                // be true and the file-type flags describe the link itself.
                attrs = Files.readAttributes(
                        path,
                        BasicFileAttributes.class,
                        LinkOption.NOFOLLOW_LINKS
                );
            } catch (FileSystemException e) {
                // Any FileSystemException, including NoSuchFileException, yields null as "no
                // metadata", while other IOExceptions reach the outer rethrow.
                return null;
            }

            // read symbolic_link
            Path symbolicLinkPath;
            if (attrs.isSymbolicLink()) {
                // The stored target is read as written, so it may be relative, and it is not
                // resolved against the link's directory.
                symbolicLinkPath = Files.readSymbolicLink(path);
            } else {
                symbolicLinkPath = null;
            }

            FilePath symbolicLink = null;
            boolean isRegularFile = attrs.isRegularFile();
            boolean isDirectory = attrs.isDirectory();
            if (symbolicLinkPath != null) {
                String separator = FilePath.SEPARATOR;
                symbolicLink = FilePaths.parse(symbolicLinkPath.toString());
            }

            // Size is always filled in, taken from the attributes even for directories and links.
            Long size = attrs.size();

            FileTime attrsCreationTime = attrs.creationTime();
            Long creationTime = attrsCreationTime != null ? fileTimeToMillis(attrsCreationTime) : null;

            FileTime attrsLastModifiedTime = attrs.lastModifiedTime();
            Long lastModifiedTime = attrsLastModifiedTime != null ? fileTimeToMillis(attrsLastModifiedTime) : null;

            FileTime attrsLastAccessTime = attrs.lastAccessTime();
            // Last access time follows the same zero-to-null rule as the creation and modification
            // times.
            if (attrsLastAccessTime != null) {
                valueOf = fileTimeToMillis(attrsLastAccessTime);
            }

            return new FileMetadata(
                    isRegularFile,
                    isDirectory,
                    symbolicLink,
                    size,
                    creationTime,
                    lastModifiedTime,
                    valueOf
            );
        } catch (Throwable thrown) {
            // The original exception type is kept, so callers still see an IOException and not a
            // wrapper.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void moveFile(FilePath source, FilePath target) {
        try {
            try {
                Path sourceNioPath = Paths.get(source.bytes.utf8());
                Path targetNioPath = Paths.get(target.bytes.utf8());
                // Together, the two options ask for a single-step move that overwrites an existing
                // target.
                Files.move(
                        sourceNioPath,
                        targetNioPath,
                        StandardCopyOption.ATOMIC_MOVE,
                        StandardCopyOption.REPLACE_EXISTING
                );
            } catch (NoSuchFileException e) {
                // A missing path is reported as a java.io FileNotFoundException that carries the
                // NIO message.
                throw new FileNotFoundException(e.getMessage());
            } catch (UnsupportedOperationException e) {
                // Only UnsupportedOperationException is routed to SecurityFailures.fail, and every
                // other failure goes to the outer rethrow.
                SecurityFailures.fail("atomic move not supported");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        return "NioSystemFileSystem";
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The method is declared to return RuntimeException so callers can write "throw
        // sneakyThrow(...)", but it never returns normally.
        throw (T) thrown;
    }
}
