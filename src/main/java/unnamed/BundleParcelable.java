package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable extends k1 {
    public static final Parcelable.Creator<BundleParcelable> CREATOR = new ub4((byte) 14);
    public final Bundle extras;

    public BundleParcelable(Bundle bundle) {
        super();
        bundle.getClass();
        this.extras = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        int header = ow2.z(20293, parcel);
        ow2.j(1, this.extras, parcel);
        ow2.C(header, parcel);
    }
}
