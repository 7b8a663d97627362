package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class AccountRef extends k1 {
    public static final Parcelable.Creator<AccountRef> CREATOR = new nb4((byte) 8);
    public final String identifier;
    public final String accountType;

    public AccountRef(String identifier, String accountType) {
        ci4.x(identifier, "Account identifier cannot be null");
        String trimmed = identifier.trim();
        ci4.u(trimmed, "Account identifier cannot be empty");
        this.identifier = trimmed;
        ci4.t(accountType);
        this.accountType = accountType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AccountRef)) {
            return false;
        }
        AccountRef accountRef = (AccountRef) obj;
        return l65.m(this.identifier, accountRef.identifier) && l65.m(this.accountType, accountRef.accountType);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.identifier, this.accountType});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ow2.z(20293, parcel);
        ow2.o(parcel, 1, this.identifier);
        ow2.o(parcel, 2, this.accountType);
        ow2.C(header, parcel);
    }
}
