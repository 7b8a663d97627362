/*
 * Holds an immutable account reference made of an identifier and a type. Both are checked when it
 * is built and written into a Parcel as two string fields. Equality and hashing use the same two
 * fields, so equal references hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class AccountRef extends SafeParcelableBase {
    public static final Parcelable.Creator<AccountRef> CREATOR = new AccountRefCreator();
    public final String identifier;
    public final String accountType;

    /**
     * Surrounding whitespace is stripped before the emptiness check, so "  abc " is stored as
     * "abc" and "   " is rejected. The type is checked for emptiness but stored exactly as given.
     */
    public AccountRef(String identifier, String accountType) {
        Preconditions.checkNotNull(identifier, "Account identifier cannot be null");
        String trimmed = identifier.trim();
        Preconditions.checkNotEmpty(trimmed, "Account identifier cannot be empty");
        this.identifier = trimmed;
        Preconditions.checkNotEmpty(accountType);
        this.accountType = accountType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AccountRef)) {
            return false;
        }
        AccountRef accountRef = (AccountRef) obj;
        return Objects.equals(this.identifier, accountRef.identifier) && Objects.equals(this.accountType, accountRef.accountType);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.identifier, this.accountType});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The offset that beginHeader returns must be handed back to finishHeader, which closes
        // the block around fields 1 and 2.
        int header = SafeParcelWriter.beginHeader(20293, parcel);
        SafeParcelWriter.writeString(parcel, 1, this.identifier);
        SafeParcelWriter.writeString(parcel, 2, this.accountType);
        SafeParcelWriter.finishHeader(header, parcel);
    }
}
