/*
 * Wraps a delegate's calculatePosition with a one-entry cache. A call is answered from the cache
 * when time, repetitions and the timestamp object match the previous call; otherwise the delegate
 * runs and its result replaces the cache.
 */
package unnamed;

public final class MemoizedCallWrapper implements PositionProvider {
    public final TaskListenerAdapter delegate;
    public PackedSize lastOffset;
    public LayoutDirectionValue lastUnit;
    public PackedSize lastTime;
    public PackedPosition cachedValue;

    public MemoizedCallWrapper(TaskListenerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final long calculatePosition(IntBounds bounds, long time, LayoutDirectionValue timestamp, long repetitions) {
        PackedPosition cachedValue = this.cachedValue;
        if (cachedValue != null) {
            PackedSize lastTime = this.lastTime;
            // timestamp is compared by reference, while time and repetitions are compared through
            // PackedSize.equals_impl on their packed values.
            if ((lastTime != null && PackedSize.equals_impl(lastTime.packedValue, time)) && this.lastUnit == timestamp) {
                PackedSize lastOffset = this.lastOffset;
                if (lastOffset != null && PackedSize.equals_impl(lastOffset.packedValue, repetitions)) {
                    return cachedValue.packed;
                }
            }
        }
        // Example: two calls with the same (time, timestamp, repetitions) reach the delegate once.
        // A third call with different repetitions runs it again and overwrites all four cached
        // fields.
        long result = this.delegate.calculatePosition(bounds, time, timestamp, repetitions);
        this.lastTime = new PackedSize(time);
        this.lastUnit = timestamp;
        this.lastOffset = new PackedSize(repetitions);
        this.cachedValue = new PackedPosition(result);
        return result;
    }
}
