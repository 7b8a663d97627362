/*
 * Implements Tink's Mac over a set of keyed primitives, where each tag starts with the output
 * prefix of the key that produced it. computeMac uses only the primary entry and prepends its
 * identifier. verifyMac splits off a 5-byte prefix and tries every entry filed under that prefix.
 * It then falls back to entries filed under the raw prefix, giving them the full tag. Entries of
 * LEGACY prefix type MAC the data with MacWrapperConstants.FORMAT_VERSION appended.
 */
package unnamed;

import com.google.crypto.tink.CryptoFormat;
import com.google.crypto.tink.Mac;
import com.google.crypto.tink.internal.MonitoringAnnotations;
import com.google.crypto.tink.internal.MonitoringClient;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public final class PrefixMacWrapper implements Mac {
    public final KeysetPrimitives keyset;
    public final MonitoringClient.Logger computeMonitor;
    public final MonitoringClient.Logger verifyMonitor;

    public PrefixMacWrapper(KeysetPrimitives keyset) {
        MonitoringClient.Logger monitor = MonitoringUtil.DO_NOTHING_LOGGER;
        this.keyset = keyset;
        if (!((MonitoringAnnotations) keyset.annotations).toMap().isEmpty()) {
            MonitoringClient registered = MonitoringRegistry.GLOBAL_INSTANCE.monitoringClient.get();
            MonitoringClient client = registered == null ? MonitoringRegistry.DO_NOTHING_CLIENT : registered;
            MonitoringUtil.getMonitoringKeysetInfo(keyset);
            client.getClass();
        }
        this.computeMonitor = monitor;
        this.verifyMonitor = monitor;
    }

    @Override // com.google.crypto.tink.Mac
    public final void verifyMac(byte[] mac, byte[] data) {
        // A tag of 5 bytes or fewer cannot hold the prefix plus any MAC bytes, so it fails before
        // any key is tried.
        if (mac.length <= 5) {
            this.verifyMonitor.getClass();
            SecurityFailures.fail("tag too short");
            return;
        }
        byte[] prefix = Arrays.copyOf(mac, 5);
        // For example, a 21-byte tag splits into a 5-byte prefix and a 16-byte MAC.
        byte[] rawMac = Arrays.copyOfRange(mac, 5, mac.length);
        KeysetPrimitives entries = this.keyset;
        // The first entry that verifies ends the call. A failure is logged, and the next entry
        // with the same prefix is tried.
        for (PrimitiveSetEntry entry : (List<PrimitiveSetEntry>) entries.getPrimitive(prefix)) {
            // LEGACY keys work on ByteArrays.concat of the data and FORMAT_VERSION, both here and in computeMac(). The two paths
            // must stay in step.
            boolean legacy = entry.outputPrefixType.equals(OutputPrefixType.LEGACY);
            byte[] input = legacy ? ByteArrays.concat(data, MacWrapperConstants.FORMAT_VERSION) : data;
            try {
                ((Mac) entry.primitive).verifyMac(rawMac, input);
                this.verifyMonitor.getClass();
                return;
            } catch (GeneralSecurityException e) {
                MacWrapperConstants.logger.info("tag prefix matches a key, but cannot verify: " + e);
            }
        }
        // Keys listed under CryptoFormat.RAW_PREFIX are then given the whole tag, prefix included, along with the
        // unmodified data.
        for (PrimitiveSetEntry rawEntry : (List<PrimitiveSetEntry>) entries.getPrimitive(CryptoFormat.RAW_PREFIX)) {
            try {
                ((Mac) rawEntry.primitive).verifyMac(mac, data);
                this.verifyMonitor.getClass();
                return;
            } catch (GeneralSecurityException ignored) {
            }
        }
        // Reached only when no prefixed or raw entry verified the tag.
        this.verifyMonitor.getClass();
        SecurityFailures.fail("invalid MAC");
    }

    @Override // com.google.crypto.tink.Mac
    public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
        MonitoringClient.Logger monitor = this.computeMonitor;
        PrimitiveSetEntry primary = (PrimitiveSetEntry) this.keyset.primary;
        byte[] input = primary.outputPrefixType.equals(OutputPrefixType.LEGACY) ? ByteArrays.concat(data, MacWrapperConstants.FORMAT_VERSION) : data;
        try {
            byte[] prefix = primary.identifier;
            // The tag is a copy of the primary's identifier followed by its MAC, which is the
            // layout verifyMac splits apart.
            byte[] result = ByteArrays.concat(Arrays.copyOf(prefix, prefix.length), ((Mac) primary.primitive).computeMac(input));
            int keyId = primary.keyId;
            monitor.getClass();
            return result;
        } catch (GeneralSecurityException e) {
            monitor.getClass();
            throw e;
        }
    }
}
