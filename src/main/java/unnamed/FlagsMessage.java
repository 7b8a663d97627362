/*
 * Holds one int field, flags, in the protobuf-lite message style, and registers its default
 * instance when the class loads. dynamicMethod maps a method code through MessageMethodMap.indexes
 * to one of several answers: a new instance, a builder, schema info, the default instance, the
 * shared parser or a constant byte.
 */
package unnamed;

public final class FlagsMessage extends LiteMessage {
    private static volatile MessageParser PARSER;
    private static final FlagsMessage DEFAULT_INSTANCE = new FlagsMessage();
    private int flags;

    static {
        // Static initialisers run in text order, so DEFAULT_INSTANCE is already built when it is
        // registered here.
        LiteMessage.registerDefaultInstance(FlagsMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Writes the field in place on the given message rather than on a copy.
     */
    public static void setFlags(FlagsMessage message, int flags) {
        message.flags = flags;
    }

    public static FlagsMessageBuilder newBuilder() {
        return (FlagsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FlagsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Method codes start at 1, so code 1 reads indexes[0].
        switch (MessageMethodMap.indexes[method - 1]) {
            case 1:
                return new FlagsMessage();
            case 2:
                return new FlagsMessageBuilder(FlagsMessage.DEFAULT_INSTANCE);
            case 3:
                {
                    Object[] fieldNames = {""};
                    FlagsMessage defaultInstance = FlagsMessage.DEFAULT_INSTANCE;
                    return new MessageSchemaInfo(defaultInstance, "", fieldNames);
                }
            case 4:
                return FlagsMessage.DEFAULT_INSTANCE;
            case 5:
                {
                    // Double-checked locking: the volatile PARSER is read without a lock and then
                    // checked again under the class lock, so concurrent first callers all get one
                    // shared parser.
                    MessageParser parser = FlagsMessage.PARSER;
                    if (parser == null) {
                        MessageParser created;
                        synchronized (FlagsMessage.class) {
                            created = FlagsMessage.PARSER;
                            if (created == null) {
                                created = new DefaultInstanceParser();
                                FlagsMessage.PARSER = created;
                            }
                        }
                        return created;
                    }
                    return parser;
                }
            case 6:
                return (byte) 1;
            default:
                // Any other code throws a NullPointerException, because throwing null does that in
                // Java.
                throw null;
        }
    }

    public final int getFlags() {
        return flags;
    }
}
