/*
 * Builds and drains sequences: it wraps an iterator as a sequence that can be iterated once,
 * builds a generated sequence from a seed and a callback, and collects a sequence into a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends SequenceBase {
    public static ElementSequence asSequence(Iterator iterator) {
        IteratorSource wrapper = new IteratorSource(iterator, (byte) 2);
        return new OnceOnlySequence(wrapper);
    }

    public static ElementSequence generateSequence(Callback callback, Object initialValue) {
        // A null seed yields the shared empty sequence, so the callback is never called.
        return (initialValue == null) ? (ElementSequence) EmptyElementSequence.instance : new GeneratingSequence(
                new ConstantFunction(initialValue, (byte) 14),
                callback,
                (byte) 2
        );
    }

    public static List toList(ElementSequence sequence) {
        Iterator iterator = sequence.iterator();
        // A single item becomes a one-element list from listOf, and no items gives the shared
        // empty list; only two or more items allocate an ArrayList.
        if (iterator.hasNext()) {
            Object item = iterator.next();
            if (!iterator.hasNext()) {
                return CollectionUtils.listOf(item);
            }
            ArrayList list = new ArrayList();
            list.add(item);
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }
            return list;
        }
        return EmptyElementList.instance;
    }
}
