/*
 * Wraps a Bundle so it can be written into a Parcel as field 1 of a single header block.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<BundleParcelable> CREATOR = new BundleParcelableCreator();
    public final Bundle extras;

    public BundleParcelable(Bundle bundle) {
        super();
        // getClass() acts as a null check here: a null bundle throws NullPointerException before
        // the field is assigned.
        bundle.getClass();
        this.extras = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        int header = SafeParcelWriter.beginHeader(20293, parcel);
        SafeParcelWriter.writeBundle(1, this.extras, parcel);
        SafeParcelWriter.finishHeader(header, parcel);
    }
}
