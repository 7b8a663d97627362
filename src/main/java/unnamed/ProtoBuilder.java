package unnamed;

public final class ProtoBuilder extends rf4 {
    public ProtoBuilder(tf4 message) {
        super(message);
    }
}
