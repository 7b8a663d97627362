/*
 * Closing offers Unit.INSTANCE into the channel this object creates, so whatever receives from
 * that channel sees each close.
 */
package unnamed;

import kotlin.Unit;

public final class ChannelCloser implements CloseableResource {
    public final MessageChannel channel = Channels.create(0, 7, null);

    @Override
    public final void close() {
        channel.offer(Unit.INSTANCE);
    }
}
