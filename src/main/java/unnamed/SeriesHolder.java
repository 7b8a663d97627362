/*
 * Keeps a delay starting at 300 and a list of points; addEntry wraps a Float with default
 * settings, stores it at an index and returns it.
 */
package unnamed;

public final class SeriesHolder {
    public short delayMs;
    public final IndexedList entries;

    public SeriesHolder() {
        this.delayMs = 300;
        IndexedList empty = IndexedLists.EMPTY;
        this.entries = new IndexedList();
    }

    public final DataPoint addEntry(Float value, int index) {
        DataPoint point = new DataPoint(value, DefaultSettings.DEFAULT);
        this.entries.set(index, point);
        return point;
    }
}
