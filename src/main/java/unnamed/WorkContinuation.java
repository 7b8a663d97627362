/*
 * Collects work entries and records each entry's id as a string in two lists at construction;
 * enqueued starts false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class WorkContinuation {
    public static final String TAG;
    public final WorkRuntime scheduler;
    public final List requests;
    public final ArrayList ids;
    public final ArrayList allIds;
    public boolean enqueued;

    static {
        TAG = LogTags.tagFor("WorkContinuationImpl");
    }

    public WorkContinuation(WorkRuntime runtime, List list) {
        this.scheduler = runtime;
        this.requests = list;
        // ids is presized to the entry count; allIds starts empty and receives the same strings,
        // so both lists match after construction.
        this.ids = new ArrayList(list.size());
        this.allIds = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String string = ((WorkEntry) list.get(i)).id.toString();
            this.ids.add(string);
            this.allIds.add(string);
        }
    }

    public static HashSet createSet(WorkContinuation workContinuation) {
        HashSet hashSet = new HashSet();
        return hashSet;
    }
}
