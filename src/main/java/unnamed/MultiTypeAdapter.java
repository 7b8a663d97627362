/*
 * Gson TypeAdapter with three behaviors selected by kind. Kind 0 reads and writes a collection as
 * a JSON array, with elements going through a runtime type wrapper. Kind 1 reads and writes an
 * OffsetDateTime as an object with dateTime and offset members, each handled by its own
 * TypeAdapter. Any other kind, set to 2 by the first constructor, forwards to a
 * TypeHierarchyFactory's adapter, and on read it rejects values that are not instances of the
 * stored class.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Collection;
import java.util.Iterator;

public final class MultiTypeAdapter extends TypeAdapter {
    /**
     * Meaning depends on kind: an ObjectConstructor for 0, the offset TypeAdapter for 1, and a
     * TypeHierarchyFactory otherwise.
     */
    public final Object delegate;
    /**
     * Meaning depends on kind: the element TypeAdapterRuntimeTypeWrapper for 0, the dateTime
     * TypeAdapter for 1, and the expected Class otherwise.
     */
    public final Object elementAdapter;
    public final byte kind;

    /**
     * Kind 2: reads and writes go through the factory's typeAdapter, and read also checks the
     * result against cls.
     */
    public MultiTypeAdapter(TypeHierarchyFactory delegate, Class cls) {
        this.kind = 2;
        this.delegate = delegate;
        this.elementAdapter = cls;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader reader) throws IOException {
        switch (this.kind) {
            case 0:
                // When peek() returns NULL, the token is consumed and null is returned without creating
                // a collection. This mirrors the nullValue() write for a null collection.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                // A fresh collection comes from the ObjectConstructor on every read, and elements are added in
                // stream order.
                Collection collection = (Collection) ((ObjectConstructor) this.delegate).construct();
                reader.beginArray();
                while (reader.hasNext()) {
                    collection.add(((TypeAdapterRuntimeTypeWrapper) this.elementAdapter).delegate.read(reader));
                }
                reader.endArray();
                return collection;
            case 1:
                reader.beginObject();
                LocalDateTime localDateTime = null;
                ZoneOffset zoneOffset = null;
                // Members may come in any order, and unknown ones are skipped. A repeated name
                // keeps the last value read.
                while (reader.peek() != JsonToken.END_OBJECT) {
                    String nextName = reader.nextName();
                    if (nextName.equals("offset")) {
                        zoneOffset = (ZoneOffset) ((TypeAdapter) this.delegate).read(reader);
                    } else if (nextName.equals("dateTime")) {
                        localDateTime = (LocalDateTime) ((TypeAdapter) this.elementAdapter).read(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // Both parts are checked by FieldChecks.requireField before OffsetDateTime.of is reached.
                FieldChecks.requireField(localDateTime, "dateTime", reader);
                FieldChecks.requireField(zoneOffset, "offset", reader);
                return OffsetDateTime.of(localDateTime, zoneOffset);
            default:
                Class cls = (Class) this.elementAdapter;
                Object value = ((TypeHierarchyFactory) this.delegate).typeAdapter.read(reader);
                // Null is passed through without a type check.
                if (value == null || cls.isInstance(value)) {
                    return value;
                }
                // For example, expecting java.lang.String and getting java.lang.Integer at $.name
                // gives "Expected a java.lang.String but was java.lang.Integer; at path $.name".
                String valueOf = String.valueOf(cls.getName());
                String term = value.getClass().getName();
                String path = reader.getPreviousPath();
                StringBuilder sb = new StringBuilder("Expected a ");
                sb.append(valueOf);
                sb.append(" but was ");
                sb.append(term);
                sb.append("; at path ");
                sb.append(path);
                throw new JsonSyntaxException(sb.toString());
        }
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter write, Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                Collection collection = (Collection) obj;
                if (collection == null) {
                    write.nullValue();
                    return;
                }
                write.beginArray();
                Iterator it = collection.iterator();
                // Elements are written through the wrapper itself, while read goes through the
                // wrapper's delegate.
                while (it.hasNext()) {
                    ((TypeAdapterRuntimeTypeWrapper) this.elementAdapter).write(write, it.next());
                }
                write.endArray();
                return;
            case 1:
                OffsetDateTime offsetDateTime = (OffsetDateTime) obj;
                write.beginObject();
                // dateTime is always written before offset, and read accepts either order.
                write.name("dateTime");
                ((TypeAdapter) this.elementAdapter).write(write, offsetDateTime.toLocalDateTime());
                write.name("offset");
                ((TypeAdapter) this.delegate).write(write, offsetDateTime.getOffset());
                write.endObject();
                return;
            // There is no type check on write: obj goes straight to the factory's adapter.
            default:
                ((TypeHierarchyFactory) this.delegate).typeAdapter.write(write, obj);
                return;
        }
    }

    /**
     * Kind 0 needs an ObjectConstructor delegate and a TypeAdapterRuntimeTypeWrapper element adapter, and kind 1 needs two TypeAdapters. A
     * mismatch surfaces as ClassCastException on first use.
     */
    public MultiTypeAdapter(TypeAdapter elementAdapter, Object delegate, byte k) {
        this.kind = k;
        this.elementAdapter = elementAdapter;
        this.delegate = delegate;
    }
}
