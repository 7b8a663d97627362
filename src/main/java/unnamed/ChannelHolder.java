/*
 * Pairs a StreamSource with a new EventChannel; close shuts neither of them and only offers Unit
 * to the channel through trySend.
 */
package unnamed;

import kotlin.Unit;

public final class ChannelHolder implements ResourceHandle, ChannelEntry {
    public final StreamSource source;
    public final EventChannel channel;

    public ChannelHolder(StreamSource source) {
        this.source = source;
        this.channel = Channels.create(0, 7, null);
    }

    @Override
    public final void close() {
        this.channel.trySend(Unit.INSTANCE);
    }
}
