/*
 * Handles binder transaction code 1 by reading a Bundle from the incoming parcel, passing it to
 * the subclass's onBundleReceived, then writing a no-exception reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BundleStub extends InterfaceBinder {
    public BundleStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Any other code returns false, so the transaction is reported as not handled here.
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelReader.read(data);
        enforceNoDataAvail(data);
        onBundleReceived(bundle);
        reply.writeNoException();
        return true;
    }

    public abstract void onBundleReceived(Bundle bundle);
}
