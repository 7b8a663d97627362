/*
 * A lite protobuf message whose default instance is created and registered in the static
 * initializer, before dispatch can return it.
 */
package unnamed;

public final class ProtoMessageLite extends LiteMessage {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private int bitField;
    private Object payload;
    private int flags = 0;
    private String name = "";
    private String description = "";

    static {
        ProtoMessageLite instance = new ProtoMessageLite();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(ProtoMessageLite.class, instance);
    }

    @Override
    public final Object dispatch(int what) {
        // After subtracting one: code 1 returns byte 1, 3 the schema info, 4 a new message, 5 a
        // builder over the default instance, and 6 the default instance. Code 2 and any other code
        // throw NullPointerException through throw null.
        int i = what - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        throw null;
                    }
                    return new ProtoMessageBuilder(DEFAULT_INSTANCE);
                }
                return new ProtoMessageLite();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        return (byte) 1;
    }
}
