/*
 * Parcelable wrapper around one string, compared by that string and written as parcel field 1
 * inside a header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableString extends SafeParcelableBase {
    public static final Parcelable.Creator<ParcelableString> CREATOR = new ParcelCreator((byte) 21);
    public final String string;

    public ParcelableString(String str) {
        Checks.requireNotEmpty(str);
        this.string = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof ParcelableString)) {
            return false;
        }
        return this.string.equals(((ParcelableString) obj).string);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the string's hash code.
        return Arrays.hashCode(new Object[]{this.string});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns a position that finishHeader takes back, so the field write must
        // happen between the two calls.
        int z = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.string);
        ParcelWriter.finishHeader(z, parcel);
    }
}
