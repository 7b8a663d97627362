/*
 * An immutable map from long keys to objects, held in parallel arrays sorted by key, with the
 * first size slots in use. Lookups binary-search the keys. put leaves this instance unchanged and
 * returns a new map that drops entries whose value is null and places the new key in order.
 */
package unnamed;

public final class LongObjectMap {
    public final int size;
    public final long[] keys;
    public final Object[] values;

    public LongObjectMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    // Binary search over the sorted keys; a miss returns -(insertion point + 1).
    public final int indexOfKey(long key) {
        int count = this.size;
        int last = count - 1;
        // An empty map returns -1, which encodes insertion point 0.
        if (last == -1) {
            return -1;
        }
        int high = last;
        int low = 0;
        if (last != 0) {
            while (low <= high) {
                int mid = (low + high) >>> 1;
                long diff = this.keys[mid] - key;
                if (diff < 0L) {
                    low = mid + 1;
                } else {
                    if (diff <= 0L) {
                        return mid;
                    }
                    high = mid - 1;
                }
            }
        } else {
            // With one key the loop is skipped: a smaller key gives -1 (insert at 0) and a larger
            // key gives -2 (insert at 1).
            long first = this.keys[0];
            if (first == key) {
                return 0;
            }
            return first > key ? -1 : -2;
        }
        // Example: with keys 10, 20, 30 and key 25, mid 1 gives diff -5, so low becomes 2. Then
        // mid 2 gives diff 5, so high becomes 1, and the result is -(2 + 1) = -3.
        return -(low + 1);
    }

    // Copies the live (non-null) entries and inserts the new one in key order.
    public final LongObjectMap put(long key, Object value) {
        int limit;
        Object[] currentValues = this.values;
        int length = currentValues.length;
        int liveCount = 0;
        // This counts over the whole values array, not just size, so null slots are left out of
        // the new map.
        for (int index = 0; index < length; index++) {
            if (currentValues[index] != null) {
                liveCount++;
            }
        }
        int newSize = liveCount + 1;
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];
        int target = 0;
        if (newSize > 1) {
            int source = 0;
            while (true) {
                limit = this.size;
                if (target >= newSize || source >= limit) {
                    break;
                }
                long existingKey = this.keys[source];
                Object[] existingValues = this.values;
                Object existingValue = existingValues[source];
                // The first existing key above the new one marks its slot; the new entry goes
                // there, and the second loop copies the rest.
                if (existingKey > key) {
                    newKeys[target] = key;
                    newValues[target] = value;
                    target++;
                    break;
                }
                if (existingValue != null) {
                    newKeys[target] = existingKey;
                    newValues[target] = existingValue;
                    target++;
                }
                source++;
            }
            // Example: keys 10 and 30, put 20. 10 is copied, 30 triggers the insert at index 1,
            // and the tail loop copies 30 to index 2. If no key is larger, the source runs out and
            // the new entry lands last, at index liveCount.
            if (source == limit) {
                newKeys[liveCount] = key;
                newValues[liveCount] = value;
            } else {
                while (target < newSize) {
                    long existingKey = this.keys[source];
                    Object existingValue = this.values[source];
                    if (existingValue != null) {
                        newKeys[target] = existingKey;
                        newValues[target] = existingValue;
                        target++;
                    }
                    source++;
                }
            }
        } else {
            // With no live entries, the new map holds only the new pair.
            newKeys[0] = key;
            newValues[0] = value;
        }
        return new LongObjectMap(newSize, newKeys, newValues);
    }
}
