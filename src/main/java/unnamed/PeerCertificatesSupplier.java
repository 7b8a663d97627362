/*
 * Runs a wrapped block according to mode. In mode 0 the block's result is returned as a list of
 * peer certificates. In any other mode the block runs only for its effect and TRUE is returned.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Handshake;
import kotlin.jvm.functions.Function0;

public final class PeerCertificatesSupplier implements Function0<Object> {
    public final byte mode;
    public final Function0 block;

    public PeerCertificatesSupplier(Function0 block, byte mode) {
        this.mode = mode;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            // Mode 0 returns the list directly and never reaches the TRUE at the end of the
            // method.
            case 0 -> {
                Handshake.Companion companion = Handshake.Companion;
                List certificates;
                try {
                    certificates = (List) block.invoke();
                } catch (Exception e) {
                    // An unverified peer yields no certificates; anything else is rethrown.
                    if (!(e instanceof SSLPeerUnverifiedException)) {
                        throw e;
                    }
                    certificates = CollectionsKt.emptyList();
                }
                return certificates;
            }
            // Mode 1 and every other value behave identically: the block's return value is
            // discarded.
            case 1 -> {
                block.invoke();
            }
            default -> {
                block.invoke();
            }
        }
        return Boolean.TRUE;
    }
}
