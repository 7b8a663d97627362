package unnamed;

/**
 * Adds no members; construction only forwards the source to WrapperBase.
 */
public final class ChainedWrapper extends WrapperBase {
    public ChainedWrapper(WrapperSource wrapperSource) {
        super(wrapperSource);
    }
}
