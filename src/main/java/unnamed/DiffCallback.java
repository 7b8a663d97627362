package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DiffCallback {
    public final uc2 owner;
    public w52 slotTable;
    public int groupStart;
    public b82 oldList;
    public b82 newList;
    public boolean dirty;

    public DiffCallback(uc2 owner, w52 slotTable, int groupStart, b82 oldList, b82 newList, boolean dirty) {
        this.owner = owner;
        this.slotTable = slotTable;
        this.groupStart = groupStart;
        this.oldList = oldList;
        this.newList = newList;
        this.dirty = dirty;
    }

    public final boolean areItemsTheSame(int i, int i2) {
        v52 oldItem = (v52) this.oldList.g(this.groupStart + i);
        v52 newItem = (v52) this.newList.g(this.groupStart + i2);
        return Intrinsics.areEqual(oldItem, newItem) || oldItem.getClass() == newItem.getClass();
    }
}
