/*
 * Builder for LiteMessage instances, wrapping a message and leaving all behavior to
 * ProtoMessageBuilder.
 */
package unnamed;

public final class ProtoBuilder extends ProtoMessageBuilder {
    public ProtoBuilder(LiteMessage message) {
        super(message);
    }
}
