/*
 * Keeps a growable array-backed list of objects: elements holds the items in slots 0 to size-1,
 * and spare capacity after them is kept null. Every insert path checks capacity, calls grow,
 * shifts the tail right with arraycopy and then writes the new items. Removals shift left and null
 * the freed slots. asList hands out one cached view over this same storage.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectList implements RandomAccess {
    /**
     * Created on the first asList call and reused after that.
     */
    public ObjectListView view = null;
    public Object[] elements;
    public int size;

    /**
     * The given array becomes the backing store directly, and its contents count as empty because
     * size starts at 0.
     */
    public ObjectList(Object[] initialElements) {
        this.elements = initialElements;
        this.size = 0;
    }

    /**
     * index must lie in 0..size; no range check is made here, so a larger index fails inside
     * arraycopy. Example: with size 3, insert(1, x) moves slots 1-2 to 2-3, then writes x at slot
     * 1.
     */
    public final void insert(int index, Object element) {
        int required = this.size + 1;
        if (this.elements.length < required) {
            grow(required);
        }
        Object[] items = this.elements;
        int count = this.size;
        if (index != count) {
            System.arraycopy(items, index, items, index + 1, count - index);
        }
        items[index] = element;
        ++this.size;
    }

    public final void add(Object element) {
        int required = this.size + 1;
        if (this.elements.length < required) {
            grow(required);
        }
        Object[] items = this.elements;
        int count = this.size;
        items[count] = element;
        this.size = count + 1;
    }

    public final void insertAll(int index, ObjectList other) {
        int otherSize = other.size;
        if (otherSize == 0) {
            return;
        }
        int required = this.size + otherSize;
        if (this.elements.length < required) {
            grow(required);
        }
        Object[] items = this.elements;
        int count = this.size;
        // The tail moves right by the whole batch, so other's items land with one contiguous copy;
        // inserting at the end skips the shift.
        if (index != count) {
            System.arraycopy(items, index, items, index + otherSize, count - index);
        }
        System.arraycopy(other.elements, 0, items, index, otherSize);
        this.size += otherSize;
    }

    public final void insertList(int index, List list) {
        if (list.isEmpty()) {
            return;
        }
        int listSize = list.size();
        int required = this.size + listSize;
        if (this.elements.length < required) {
            grow(required);
        }
        Object[] items = this.elements;
        int count = this.size;
        if (index != count) {
            System.arraycopy(items, index, items, index + listSize, count - index);
        }
        count = list.size();
        for (int offset = 0; offset < count; ++offset) {
            items[offset + index] = list.get(offset);
        }
        this.size += listSize;
    }

    public final boolean insertCollection(int index, Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int collectionSize = collection.size();
        int required = this.size + collectionSize;
        if (this.elements.length < required) {
            grow(required);
        }
        Object[] items = this.elements;
        int count = this.size;
        if (index != count) {
            System.arraycopy(items, index, items, index + collectionSize, count - index);
        }
        int offset = 0;
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            int next = offset + 1;
            // A negative offset means the int counter wrapped around; throwIndexOverflow reports
            // it, and the throw null after it marks the path as ending.
            if (offset < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            items[offset + index] = obj;
            offset = next;
        }
        this.size += collectionSize;
        return true;
    }

    public final List asList() {
        ObjectListView list = this.view;
        if (list == null) {
            list = new ObjectListView(this, (byte) 1);
            this.view = list;
        }
        return list;
    }

    public final void clear() {
        Object[] items = this.elements;
        int count = this.size;
        // Slots are nulled rather than only resetting size, so the list stops holding references;
        // capacity is kept.
        for (int i = 0; i < count; ++i) {
            items[i] = null;
        }
        this.size = 0;
    }

    public final boolean contains(Object element) {
        int last = this.size;
        last -= 1;
        if (last >= 0) {
            int i = 0;
            while (true) {
                if (SharedUtils.areEqual(this.elements[i], element)) {
                    return true;
                }
                if (i == last) {
                    return false;
                }
                ++i;
            }
        }
        return false;
    }

    public final int indexOf(Object element) {
        Object[] items = this.elements;
        int count = this.size;
        for (int i = 0; i < count; ++i) {
            if (SharedUtils.areEqual(element, items[i])) {
                return i;
            }
        }
        return -1;
    }

    public final boolean remove(Object element) {
        int index = indexOf(element);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    public final Object removeAt(int index) {
        Object[] items = this.elements;
        Object removed = items[index];
        int count = this.size;
        // Removing the last element needs no shift; in every case the vacated final slot is nulled
        // afterwards.
        if (index != count - 1) {
            System.arraycopy(items, index + 1, items, index, count - (index + 1));
        }
        --this.size;
        items[this.size] = null;
        return removed;
    }

    /**
     * Removes the half-open range start..end-1. Example: with size 5, removeRange(1, 3) copies
     * slots 3-4 down to 1-2, newSize becomes 3, and slots 3-4 are nulled.
     */
    public final void removeRange(int start, int end) {
        if (end <= start) {
            return;
        }
        int count = this.size;
        if (end < count) {
            Object[] items = this.elements;
            System.arraycopy(items, end, items, start, count - end);
        }
        count = this.size;
        int newSize = count - (end - start);
        count -= 1;
        if (newSize <= count) {
            int i = newSize;
            while (true) {
                this.elements[i] = null;
                if (i == count) {
                    break;
                }
                ++i;
            }
        }
        this.size = newSize;
    }

    /**
     * New capacity is the larger of minCapacity and twice the current length, so an empty array
     * grows straight to minCapacity. Example: with length 4, insertAll of 10 items needs 14, and
     * max(14, 8) gives 14.
     */
    public final void grow(int minCapacity) {
        Object[] oldItems = this.elements;
        int oldLength = oldItems.length;
        int doubled = oldLength * 2;
        Object[] newItems = new Object[Math.max(minCapacity, doubled)];
        System.arraycopy(oldItems, 0, newItems, 0, oldLength);
        this.elements = newItems;
    }
}
