package unnamed;

/**
 * Declares no members of its own and only passes the delegate to BaseWrapper.
 */
public final class WrappedFileSystem extends BaseWrapper {
    public WrappedFileSystem(WrappedTarget delegate) {
        super(delegate);
    }
}
