/*
 * Protobuf-lite builder that passes the given message to the base Builder constructor.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ChainedWrapper extends GeneratedMessageLite.Builder {
    public ChainedWrapper(GeneratedMessageLite wrapperSource) {
        super(wrapperSource);
    }
}
