package unnamed;

import com.google.gson.JsonSyntaxException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Collection;
import java.util.Iterator;

/**
 * Three adapters share this class and are selected by kind. Kind 0 handles collections, kind 1
 * handles OffsetDateTime, and any other kind is a type-checking wrapper.
 */
public final class MultiTypeAdapter extends nu3 {
    public final Object delegate;
    public final Object elementAdapter;
    public final byte kind;

    public MultiTypeAdapter(jv3 delegate, Class cls) {
        this.kind = 2;
        this.delegate = delegate;
        this.elementAdapter = cls;
    }

    @Override // unnamed.nu3
    public final Object b(yn1 reader) {
        switch (this.kind) {
            case 0:
                // When Q() returns 9, the token is consumed and null is returned without creating
                // a collection. This mirrors the D() write for a null collection.
                if (reader.Q() == 9) {
                    reader.M();
                    return null;
                }
                // A fresh collection comes from the je2 on every read, and elements are added in
                // stream order.
                Collection collection = (Collection) ((je2) this.delegate).e();
                reader.a();
                while (reader.D()) {
                    collection.add(((om1) this.elementAdapter).c.b(reader));
                }
                reader.v();
                return collection;
            case 1:
                reader.d();
                LocalDateTime localDateTime = null;
                ZoneOffset zoneOffset = null;
                // The two fields are accepted in either order and unknown names are skipped. If a
                // name repeats, the last value wins.
                while (reader.Q() != 4) {
                    String nextName = reader.K();
                    if (nextName.equals("offset")) {
                        zoneOffset = (ZoneOffset) ((nu3) this.delegate).b(reader);
                    } else if (nextName.equals("dateTime")) {
                        localDateTime = (LocalDateTime) ((mu3) this.elementAdapter).b(reader);
                    } else {
                        reader.W();
                    }
                }
                reader.A();
                // Both parts are checked by nm1.b before OffsetDateTime.of is reached.
                nm1.b(localDateTime, "dateTime", reader);
                nm1.b(zoneOffset, "offset", reader);
                return OffsetDateTime.of(localDateTime, zoneOffset);
            default:
                Class cls = (Class) this.elementAdapter;
                Object value = ((jv3) this.delegate).c.b(reader);
                // Null always passes. A non-null value of the wrong class throws un1, for example
                // "Expected a java.lang.Integer but was java.lang.String; at path" followed by the
                // reader's path.
                if (value == null || cls.isInstance(value)) {
                    return value;
                }
                String valueOf = String.valueOf(cls.getName());
                String term = value.getClass().getName();
                String path = reader.C(true);
                StringBuilder sb = new StringBuilder("Expected a ");
                sb.append(valueOf);
                sb.append(" but was ");
                sb.append(term);
                sb.append("; at path ");
                sb.append(path);
                throw new JsonSyntaxException(sb.toString());
        }
    }

    @Override // unnamed.nu3
    public final void c(ao1 write, Object obj) {
        switch (this.kind) {
            case 0:
                Collection collection = (Collection) obj;
                if (collection == null) {
                    write.D();
                    return;
                }
                write.d();
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    ((om1) this.elementAdapter).c(write, it.next());
                }
                write.v();
                return;
            case 1:
                OffsetDateTime offsetDateTime = (OffsetDateTime) obj;
                write.f();
                // dateTime is always written before offset, even though the reader accepts either
                // order.
                write.B("dateTime");
                ((mu3) this.elementAdapter).c(write, offsetDateTime.toLocalDateTime());
                write.B("offset");
                ((nu3) this.delegate).c(write, offsetDateTime.getOffset());
                write.A();
                return;
            default:
                ((jv3) this.delegate).c.c(write, obj);
                return;
        }
    }

    /**
     * Kind 0 needs a je2 delegate and an om1 element adapter, and kind 1 needs nu3 and mu3. A
     * mismatch surfaces as ClassCastException on first use.
     */
    public MultiTypeAdapter(nu3 elementAdapter, Object delegate, byte k) {
        this.kind = k;
        this.elementAdapter = elementAdapter;
        this.delegate = delegate;
    }
}
