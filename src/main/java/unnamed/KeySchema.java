package unnamed;

public abstract class KeySchema {
    public static final s55 schema;

    static {
        d75 keyType = d75.STRING;
        d75 valueType = d75.INT64;
        schema = new s55(keyType, valueType);
    }
}
