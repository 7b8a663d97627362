/*
 * A Parcelable value that pairs an on/off flag with a token string. An enabled instance must carry
 * a non-empty token, which the constructor checks. Equality, hashing and parcel writing all use
 * exactly these two fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FlaggedToken extends ParcelableBase {
    public static final Parcelable.Creator<FlaggedToken> CREATOR = new ParcelCreators((byte) 1);
    public final boolean enabled;
    public final String token;

    public FlaggedToken(boolean enabled, String token) {
        // Disabled instances skip this check, so their token may be empty or null.
        if (enabled) {
            Checks.checkNotEmpty(token);
        }

        this.enabled = enabled;
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlaggedToken)) {
            return false;
        }
        FlaggedToken flaggedToken = (FlaggedToken) obj;
        return this.enabled == flaggedToken.enabled && Equality.equal(this.token, flaggedToken.token);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled), this.token});
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The block between begin and finish holds field 1 as a 4-byte int (1 when enabled, 0
        // otherwise) and field 2 as the token. The field ids and their order define the parcel
        // layout.
        int blockHeader = ParcelWriter.begin(20293, dest);
        int enabledValue = !this.enabled ? 0 : 1;
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(enabledValue);
        ParcelWriter.writeString(dest, 2, this.token);
        ParcelWriter.finish(blockHeader, dest);
    }
}
