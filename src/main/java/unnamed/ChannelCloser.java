package unnamed;

public final class ChannelCloser implements CloseableResource {
    public final MessageChannel channel = Channels.create(0, 7, null);

    @Override
    public final void close() {
        // Closing sends a Unit signal on the channel rather than closing it.
        channel.offer(KotlinUnit.INSTANCE);
    }
}
