package unnamed;

import com.google.protobuf.WireFormat.FieldType;

public abstract class KeySchema {
    public static final s55 schema;

    static {
        FieldType keyType = FieldType.STRING;
        FieldType valueType = FieldType.INT64;
        schema = new s55(keyType, valueType);
    }
}
