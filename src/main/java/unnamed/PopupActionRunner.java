/*
 * Callback that applies one of three popup updates, chosen by a byte fixed at construction. Code 0
 * passes the parent of the given coordinates to the popup. Code 1 stores a new content size and
 * then repositions the popup. Any other code runs a task on the popup's handler thread, and every
 * call returns Unit.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;

public final class PopupActionRunner implements Callback {

    public final byte action;

    public final PopupLayout popup;

    public PopupActionRunner(PopupLayout popupLayout, byte b) {
        this.action = b;
        this.popup = popupLayout;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = action;
        Unit unit = Unit.INSTANCE;
        PopupLayout popupLayout = this.popup;
        switch (b) {
            case 0:
                NodeCoordinates coordinates = ((NodeCoordinates) obj).getParentCoordinates();
                popupLayout.updateParentCoordinates(coordinates);
                return unit;
            case 1:
                popupLayout.setPopupContentSize_fhxjrPA((SizeValue) obj);
                // The size is stored before updatePosition, so the new position is computed from
                // the new size.
                popupLayout.updatePosition();
                return unit;
            default:
                Invokable task = (Invokable) obj;
                Handler handler = popupLayout.getHandler();
                // Run directly when already on the popup's thread, otherwise post it there
                if ((handler == null ? null : handler.getLooper()) == Looper.myLooper()) {
                    task.invoke();
                } else {
                    Handler handler2 = popupLayout.getHandler();
                    // With no handler at this point, the task is dropped without running.
                    if (handler2 != null) {
                        handler2.post(new ActionRunnable(task, (byte) 5));
                    }
                }
                return unit;
        }
    }
}
