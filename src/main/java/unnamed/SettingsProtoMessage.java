/*
 * A protobuf-lite message with a byte payload, an int status and an optional nested settings
 * message. One default instance is created and registered when the class loads. Parsing, builder
 * creation and parser lookup all go through that instance. dynamicMethod serves these requests by
 * an index translated through MessageMethodMap.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import java.util.Objects;

public final class SettingsProtoMessage extends LiteMessage {
    private static final SettingsProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    // Instance field names are looked up reflectively by the message schema.
    private int zze;
    /**
     * Starts as ByteString.EMPTY and setPayload rejects null, so getPayload does not return null.
     */
    private ByteString zzh = ByteString.EMPTY;
    private int zzf;
    /**
     * May be null; getSettings then returns the nested default instance instead.
     */
    private NestedSettingsMessage zzg;

    static {
        SettingsProtoMessage settingsProtoMessage = new SettingsProtoMessage();
        DEFAULT_INSTANCE = settingsProtoMessage;
        LiteMessage.registerDefaultInstance(SettingsProtoMessage.class, settingsProtoMessage);
    }

    public static MessageParser getParser() {
        return (MessageParser) DEFAULT_INSTANCE.dynamicMethod(7);
    }

    public static SettingsProtoMessage parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (SettingsProtoMessage) LiteMessage.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public final ByteString getPayload() {
        return this.zzh;
    }

    public final int getStatus() {
        return this.zzf;
    }

    public final NestedSettingsMessage getSettings() {
        NestedSettingsMessage settings = this.zzg;
        return settings == null ? NestedSettingsMessage.getDefaultInstance() : settings;
    }

    public static void setPayload(SettingsProtoMessage settingsProtoMessage, ByteString payload) {
        Objects.requireNonNull(payload);
        settingsProtoMessage.zzh = payload;
    }

    public static void setSettings(SettingsProtoMessage settingsProtoMessage, NestedSettingsMessage settings) {
        settingsProtoMessage.zzg = settings;
        // Bit 1 of zze records that the settings field has been set.
        settingsProtoMessage.zze |= 1;
    }

    public static void clearStatus(SettingsProtoMessage settingsProtoMessage) {
        settingsProtoMessage.zzf = 0;
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // i is shifted down by one to index the zero-based map, so an i of 0 or less throws
        // ArrayIndexOutOfBoundsException.
        switch (MessageMethodMap.indexes[i - 1]) {
            case 1:
                return new SettingsProtoMessage();
            case 2:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 3:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: PARSER is volatile, so the parser is created at most
                // once and other threads see it fully built.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }
}
