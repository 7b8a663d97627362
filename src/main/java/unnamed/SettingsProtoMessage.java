package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import java.util.Objects;

public final class SettingsProtoMessage extends LiteMessage {
    private static final SettingsProtoMessage DEFAULT_INSTANCE;
    private static volatile mg4 PARSER;
    // Instance field names are looked up reflectively by the message schema.
    private int zze;
    private cf4 zzh = cf4.b;
    private int zzf;
    private vb5 zzg;

    static {
        SettingsProtoMessage settingsProtoMessage = new SettingsProtoMessage();
        DEFAULT_INSTANCE = settingsProtoMessage;
        LiteMessage.registerDefaultInstance(SettingsProtoMessage.class, settingsProtoMessage);
    }

    public static mg4 getParser() {
        return (mg4) DEFAULT_INSTANCE.dynamicMethod(7);
    }

    public static SettingsProtoMessage parseFrom(cf4 data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (SettingsProtoMessage) LiteMessage.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public final cf4 getPayload() {
        return this.zzh;
    }

    public final int getStatus() {
        return this.zzf;
    }

    public final vb5 getSettings() {
        vb5 settings = this.zzg;
        return settings == null ? vb5.B() : settings;
    }

    public static void setPayload(SettingsProtoMessage settingsProtoMessage, ff4 payload) {
        Objects.requireNonNull(payload);
        settingsProtoMessage.zzh = payload;
    }

    public static void setSettings(SettingsProtoMessage settingsProtoMessage, vb5 settings) {
        settingsProtoMessage.zzg = settings;
        settingsProtoMessage.zze |= 1;
    }

    public static void clearStatus(SettingsProtoMessage settingsProtoMessage) {
        settingsProtoMessage.zzf = 0;
    }

    public static rb5 newBuilder() {
        return (rb5) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (ob5.a[i - 1]) {
            case 1:
                return new SettingsProtoMessage();
            case 2:
                return new rb5(DEFAULT_INSTANCE);
            case 3:
                return new qg4(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                mg4 parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new sf4();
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
