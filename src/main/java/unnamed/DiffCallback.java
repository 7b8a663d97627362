/*
 * Compares modifier elements from an old and a new list during a diff, with both indices shifted
 * by groupStart.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DiffCallback {
    public final NodeChain owner;
    public ElementNode slotTable;
    public int groupStart;
    public MutableVector oldList;
    public MutableVector newList;
    public boolean dirty;

    public DiffCallback(NodeChain owner, ElementNode slotTable, int groupStart, MutableVector oldList, MutableVector newList, boolean dirty) {
        this.owner = owner;
        this.slotTable = slotTable;
        this.groupStart = groupStart;
        this.oldList = oldList;
        this.newList = newList;
        this.dirty = dirty;
    }

    public final boolean areItemsTheSame(int i, int i2) {
        ModifierElement oldItem = (ModifierElement) this.oldList.get(this.groupStart + i);
        ModifierElement newItem = (ModifierElement) this.newList.get(this.groupStart + i2);
        // Two items count as the same when they are equal or merely of the same class, so elements
        // whose arguments differ still match. Example: with groupStart 2, i 0 and i2 1, old[2] is
        // compared with new[3].
        return Intrinsics.areEqual(oldItem, newItem) || oldItem.getClass() == newItem.getClass();
    }
}
