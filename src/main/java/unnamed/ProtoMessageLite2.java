package unnamed;

public final class ProtoMessageLite2 extends LiteMessage {
    private static volatile MessageParser PARSER;
    private static final ProtoMessageLite2 DEFAULT_INSTANCE = new ProtoMessageLite2();
    private int flags;

    static {
        LiteMessage.registerDefaultInstance(ProtoMessageLite2.class, DEFAULT_INSTANCE);
    }

    public static void setFlags(ProtoMessageLite2 message, int flags) {
        message.flags = flags;
    }

    public static ProtoMessageLite2Builder newBuilder() {
        return (ProtoMessageLite2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessageLite2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (MessageMethodMap.indexes[method - 1]) {
            case 1:
                return new ProtoMessageLite2();
            case 2:
                return new ProtoMessageLite2Builder(ProtoMessageLite2.DEFAULT_INSTANCE);
            case 3:
                {
                    Object[] fieldNames = {""};
                    ProtoMessageLite2 defaultInstance = ProtoMessageLite2.DEFAULT_INSTANCE;
                    return new MessageSchemaInfo(defaultInstance, "", fieldNames);
                }
            case 4:
                return ProtoMessageLite2.DEFAULT_INSTANCE;
            case 5:
                {
                    MessageParser parser = ProtoMessageLite2.PARSER;
                    if (parser == null) {
                        MessageParser created;
                        synchronized (ProtoMessageLite2.class) {
                            created = ProtoMessageLite2.PARSER;
                            if (created == null) {
                                created = new DefaultInstanceParser();
                                ProtoMessageLite2.PARSER = created;
                            }
                        }
                        return created;
                    }
                    return parser;
                }
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int getFlags() {
        return flags;
    }
}
