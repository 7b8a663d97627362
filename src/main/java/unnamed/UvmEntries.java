/*
 * Encodes its entries as nested JSON arrays and writes them to a Parcel. Equality and hashing
 * treat the list as a set of entries.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parcelable holder for a list of UvmEntry entries. A null list stays null and is never replaced by an
 * empty one.
 */
public final class UvmEntries extends SafeParcelableBase {

    public static final Parcelable.Creator<UvmEntries> CREATOR = new UvmEntriesCreator();
    public final List entries;

    public UvmEntries(ArrayList entries) {
        this.entries = entries;
    }

    /**
     * Each entry becomes a three-item array of userVerificationMethod, keyProtectionType and
     * matcherProtectionType, placed at its list index. A null list yields an empty array, and a
     * JSONException is logged and gives null.
     */
    public final JSONArray toJson() {
        try {
            JSONArray array = new JSONArray();
            List list = this.entries;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    UvmEntry entry = (UvmEntry) list.get(i);
                    JSONArray entryArray = new JSONArray();
                    entryArray.put(entry.userVerificationMethod);
                    entryArray.put(entry.keyProtectionType);
                    entryArray.put(entry.matcherProtectionType);
                    array.put(i, entryArray);
                }
            }
            return array;
        } catch (JSONException e) {
            ErrorLogger.log("Error encoding UvmEntries to JSON object", e);
            return null;
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (!(o instanceof UvmEntries)) {
            return false;
        }
        List list = ((UvmEntries) o).entries;
        List list2 = this.entries;
        if (list2 == null && list == null) {
            return true;
        }
        // Order and repeats are ignored: a list holding a, a, b equals one holding b, a, while a
        // null list equals only another null list.
        return list2 != null && list != null && list2.containsAll(list) && list.containsAll(list2);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Object[] values = new Object[1];
        List list = this.entries;
        // Hashing a HashSet of the entries keeps the hash consistent with the set-style equality
        // above: a, a, b and b, a give the same hash.
        values[0] = list == null ? null : new HashSet(list);
        return Arrays.hashCode(values);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // The value from SafeParcelWriter.beginHeader is handed back to SafeParcelWriter.finishHeader, so every field write must happen between
        // these two calls.
        int header = SafeParcelWriter.beginHeader(20293, dest);
        // The list is written as field 1, between the header calls.
        SafeParcelWriter.writeTypedList(dest, this.entries, 1);
        SafeParcelWriter.finishHeader(header, dest);
    }
}
