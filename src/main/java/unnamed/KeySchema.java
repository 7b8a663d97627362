/*
 * Builds once, at class load, a shared protobuf MapEntryLite for string keys and int64 values,
 * with defaults given in the static block.
 */
package unnamed;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat.FieldType;

public abstract class KeySchema {
    public static final MapEntryLite<String, Long> schema;

    static {
        FieldType keyType = FieldType.STRING;
        FieldType valueType = FieldType.INT64;
        schema = MapEntryLite.newDefaultInstance(keyType, "", valueType, 0L);
    }
}
