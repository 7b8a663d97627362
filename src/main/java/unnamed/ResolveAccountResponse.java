/*
 * Parcelable result of an account resolution, carrying a version code, an optional account
 * accessor binder, a connection outcome and two flags. writeToParcel serialises them as numbered
 * fields. equals compares the connection outcome and the accessor interfaces obtained from the
 * binders.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResolveAccountResponse extends SafeParcelableBase {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ParcelCreator((byte) 25);
    public final int versionCode;
    public final boolean saveDefaultAccount;
    public final boolean isFromCrossClientAuth;
    public final IBinder accountAccessorBinder;
    public final ConnectionOutcome connectionResult;

    @Override
    public final boolean equals(Object obj) {
        if (obj != null) {
            if (this != obj) {
                if (!(obj instanceof ResolveAccountResponse)) {
                    return false;
                }
                ResolveAccountResponse other = (ResolveAccountResponse) obj;
                if (!this.connectionResult.equals(other.connectionResult)) {
                    return false;
                }
                AccountAccessor otherAccessor = null;
                IBinder iBinder2 = this.accountAccessorBinder;
                AccountAccessor accessor;
                if (iBinder2 == null) {
                    accessor = null;
                } else {
                    int stubId = AccountAccessorStub.stubId;
                    // queryLocalInterface returns the in-process implementation when the binder
                    // lives in this process. Otherwise the binder is wrapped in a proxy for the
                    // same descriptor.
                    IInterface iInterface = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    accessor = iInterface instanceof AccountAccessor ? (AccountAccessor) iInterface
                            : new AccountAccessorProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 4);
                }
                IBinder otherBinder = other.accountAccessorBinder;
                if (otherBinder != null) {
                    int stubId = AccountAccessorStub.stubId;
                    IInterface iInterface = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    otherAccessor = iInterface instanceof AccountAccessor ? (AccountAccessor) iInterface
                            : new AccountAccessorProxy(otherBinder, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 4);
                }
                // The version code and both flags take no part in equality.
                if (!TweenKt.areEqual(accessor, otherAccessor)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public ResolveAccountResponse(int i, IBinder iBinder, ConnectionOutcome connectionOutcome, boolean z, boolean z2) {
        this.versionCode = i;
        this.accountAccessorBinder = iBinder;
        this.connectionResult = connectionOutcome;
        this.saveDefaultAccount = z;
        this.isFromCrossClientAuth = z2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns the header start position, which must be passed back to finishHeader
        // after every field is written.
        int versionCode2 = SafeParcelWriter.beginHeader(20293, parcel);
        // Int and boolean fields each get a header of size 4, and booleans are written as 1 or 0.
        SafeParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        // Fields 2 and 3 are written through helpers that add their own headers.
        SafeParcelWriter.writeBinder(parcel, 2, this.accountAccessorBinder);
        SafeParcelWriter.writeParcelableField(parcel, 3, this.connectionResult, i);
        SafeParcelWriter.writeFieldHeader(parcel, 4, 4);
        parcel.writeInt(this.saveDefaultAccount ? 1 : 0);
        SafeParcelWriter.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt(this.isFromCrossClientAuth ? 1 : 0);
        SafeParcelWriter.finishHeader(versionCode2, parcel);
    }
}
