package unnamed;

import com.google.crypto.tink.CryptoFormat;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

/**
 * Tags begin with a 5-byte key prefix that selects candidate keys. Computing uses only the primary
 * key.
 */
public final class PrefixMacWrapper implements b02 {
    public final KeysetPrimitives keyset;
    public final hj computeMonitor;
    public final hj verifyMonitor;

    public PrefixMacWrapper(KeysetPrimitives keyset) {
        hj monitor = l65.p;
        this.keyset = keyset;
        if (!((d62) keyset.annotations).a.isEmpty()) {
            u72 registered = (u72) v72.b.a.get();
            u72 client = registered == null ? v72.c : registered;
            l65.q(keyset);
            client.getClass();
        }
        this.computeMonitor = monitor;
        this.verifyMonitor = monitor;
    }

    @Override // unnamed.b02
    public final void a(byte[] mac, byte[] data) {
        // A tag of 5 bytes or fewer has nothing after the prefix, so no key is tried.
        if (mac.length <= 5) {
            this.verifyMonitor.getClass();
            ErrorLogger.s("tag too short");
            return;
        }
        byte[] prefix = Arrays.copyOf(mac, 5);
        byte[] rawMac = Arrays.copyOfRange(mac, 5, mac.length);
        KeysetPrimitives entries = this.keyset;
        for (pr2 entry : (List<pr2>) entries.getPrimitive(prefix)) {
            // LEGACY keys work on ByteArrays.concat of the data and f02.b, both here and in b(). The two paths
            // must stay in step.
            boolean legacy = entry.e.equals(OutputPrefixType.LEGACY);
            byte[] input = legacy ? ByteArrays.concat(data, f02.b) : data;
            try {
                ((b02) entry.b).a(rawMac, input);
                this.verifyMonitor.getClass();
                return;
            } catch (GeneralSecurityException e) {
                // Different keys can share a prefix, so a failure is logged and the next candidate
                // is tried.
                f02.a.info("tag prefix matches a key, but cannot verify: " + e);
            }
        }
        // Keys listed under CryptoFormat.RAW_PREFIX are then given the whole tag, prefix included, along with the
        // unmodified data.
        for (pr2 rawEntry : (List<pr2>) entries.getPrimitive(CryptoFormat.RAW_PREFIX)) {
            try {
                ((b02) rawEntry.b).a(mac, data);
                this.verifyMonitor.getClass();
                return;
            } catch (GeneralSecurityException ignored) {
            }
        }
        // Reached only when no candidate key verified the tag.
        this.verifyMonitor.getClass();
        ErrorLogger.s("invalid MAC");
    }

    @Override // unnamed.b02
    public final byte[] b(byte[] data) throws GeneralSecurityException {
        hj monitor = this.computeMonitor;
        pr2 primary = (pr2) this.keyset.primary;
        byte[] input = primary.e.equals(OutputPrefixType.LEGACY) ? ByteArrays.concat(data, f02.b) : data;
        try {
            byte[] prefix = primary.c;
            // The result combines a copy of the primary entry's prefix with that key's tag over
            // the possibly LEGACY-adjusted input.
            byte[] result = ByteArrays.concat(Arrays.copyOf(prefix, prefix.length), ((b02) primary.b).b(input));
            int keyId = primary.f;
            monitor.getClass();
            return result;
        } catch (GeneralSecurityException e) {
            monitor.getClass();
            throw e;
        }
    }
}
