/*
 * Dispatches on variant: 0 and 1 run the same change-tracking steps before rendering a channel
 * item or skipping it, and any other variant sends selected text to another app's PROCESS_TEXT
 * activity. In the render path, the incoming flags gain a changed or unchanged bit for each
 * argument, then shouldCompose decides between drawing the item and calling skipGroup.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import kotlin.Unit;

public final class ProcessTextHandler implements FiveArgAction {

    public final byte variant;

    public ProcessTextHandler(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        int flags;
        int kind = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                ChannelHolder item = (ChannelHolder) arg1;
                ChannelListState list = (ChannelListState) arg2;
                SimpleAction action = (SimpleAction) arg3;
                UiComposer composer = (UiComposer) arg4;
                int intValue = ((Integer) arg5).intValue();
                // Compose change flags: record for each parameter whether it changed
                if ((intValue & 6) == 0) {
                    boolean itemChanged = false;
                    // Bit 8 picks an instance check over hasChanged; the result sets 4 if the item
                    // changed or 2 if not, so intValue 0 with a changed item gives flags 4.
                    if ((intValue & 8) == 0 ? composer.hasChanged(item) : composer.hasInstanceChanged(item)) {
                        itemChanged = true;
                    }
                    flags = intValue | (itemChanged ? 4 : 2);
                } else {
                    flags = intValue;
                }
                // Bits 16 and 32 play the same role for the list, with bit 64 choosing the check;
                // the action, in bits 128 and 256, always uses the instance check.
                if ((intValue & 48) == 0) {
                    boolean listChanged = (intValue & 64) == 0 ? composer.hasChanged(list) : composer.hasInstanceChanged(list);
                    flags |= listChanged ? 32 : 16;
                }
                if ((intValue & 384) == 0) {
                    flags |= composer.hasInstanceChanged(action) ? 256 : 128;
                }
                // The second argument is false only when bits 2, 16, 128 and 1024 are set and bit
                // 1 is clear, that is all three arguments unchanged: 1024|128|16|2 gives 1170
                // under mask 1171.
                if (composer.shouldCompose(flags & 1, (flags & 1171) != 1170)) {
                    // Masking with 1022 drops bit 1 and every bit from 1024 up before the flags
                    // are passed on.
                    ChannelViews.channelItem((ChannelEntry) item, list, action, composer, flags & 1022);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
            case 1: {
                ChannelHolder item2 = (ChannelHolder) arg1;
                ChannelListState list2 = (ChannelListState) arg2;
                SimpleAction action2 = (SimpleAction) arg3;
                UiComposer composer2 = (UiComposer) arg4;
                int intValue2 = ((Integer) arg5).intValue();
                if ((intValue2 & 6) == 0) {
                    boolean itemChanged2 = false;
                    if ((intValue2 & 8) == 0 ? composer2.hasChanged(item2) : composer2.hasInstanceChanged(item2)) {
                        itemChanged2 = true;
                    }
                    flags = intValue2 | (itemChanged2 ? 4 : 2);
                } else {
                    flags = intValue2;
                }
                if ((intValue2 & 48) == 0) {
                    boolean listChanged2 = (intValue2 & 64) == 0 ? composer2.hasChanged(list2) : composer2.hasInstanceChanged(list2);
                    flags |= listChanged2 ? 32 : 16;
                }
                if ((intValue2 & 384) == 0) {
                    flags |= composer2.hasInstanceChanged(action2) ? 256 : 128;
                }
                if (composer2.shouldCompose(flags & 1, (flags & 1171) != 1170)) {
                    ChannelViews.channelItem((ChannelEntry) item2, list2, action2, composer2, flags & 1022);
                } else {
                    composer2.skipGroup();
                }
                return unit;
            }
            // Any variant other than 0 or 1 expects a Context, a ResolveInfo, a read-only flag,
            // the text and a selection range, in that order.
            default:
                Context context = (Context) arg1;
                ResolveInfo resolveInfo = (ResolveInfo) arg2;
                boolean readOnly = ((Boolean) arg3).booleanValue();
                CharSequence text = (CharSequence) arg4;
                long range = ((TextSelectionRange) arg5).packed;
                // Only the selected slice is sent, cut from the text at the packed range's start
                // and end.
                String selectedText = text.subSequence(TextSelectionRange.start(range), TextSelectionRange.end(range)).toString();
                Intent intent = new Intent();
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // The explicit class name targets the resolved activity directly instead of
                // letting the system choose one.
                Intent processIntent = intent.setAction("android.intent.action.PROCESS_TEXT").setType("text/plain").putExtra("android.intent.extra.PROCESS_TEXT_READONLY", readOnly).setClassName(activityInfo.packageName, activityInfo.name);
                processIntent.putExtra("android.intent.extra.PROCESS_TEXT", selectedText);
                context.startActivity(processIntent);
                return unit;
        }
    }
}
