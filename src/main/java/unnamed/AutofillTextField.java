/*
 * Publishes accessibility and autofill semantics for an editable text field and applies autofill
 * text to its editor. applySemantics reads the current field value, display text, keyboard options
 * and enabled flag, then registers properties and action lambdas that point back at this node.
 * onFill replaces the whole text. It goes through the editor's command processor when an input
 * session exists and otherwise reports a new value directly.
 */
package unnamed;

import android.os.Build;
import android.view.autofill.AutofillValue;

import java.util.List;

import kotlin.Unit;

public final class AutofillTextField extends ModifierNodeBase implements SemanticsModifier {
    public TextEditorState editorState;
    public FocusHandle focusRequester;
    public KeyboardOptionsValue keyboardActions;
    public TextValue textFieldValue;
    public DisplayText colorScheme;
    public InteractionTracker interactionSource;
    public boolean isEnabled;
    public LayoutHandle layoutHandler;

    /**
     * Does nothing when the flag is false. With an active input session, the new text is applied
     * as a delete-all followed by a commit, so the session and the value callback both receive the
     * processed result.
     */
    public static void onFill(TextEditorState editorState, String s, boolean z) {
        if (z) {
            InputSession textFieldValue = editorState.inputSession;
            ValueCallback onValueChange = editorState.onValueChange;
            if (textFieldValue != null) {
                List listOf = CommonUtils.listOf(new EditCommand[]{new DeleteAllCommand(), new CommitTextCommand(s, 1)});
                TextValue textFieldValue2 = editorState.editProcessor.applyCommands(listOf);
                textFieldValue.update(null, textFieldValue2);
                onValueChange.invoke(textFieldValue2);
            } else {
                // Without a session the cursor is collapsed at the end of the text: for a
                // five-character string the selection is 5 to 5.
                int length = s.length();
                onValueChange.invoke(new TextValue(s, TextRanges.of(length, length), 4));
            }
        }
        return;
    }

    @Override
    public final boolean shouldMergeDescendantSemantics() {
        return true;
    }

    @Override
    public final void applySemantics(SemanticsConfig $this$semantics) {
        RichText label = this.textFieldValue.text;
        SemanticsKey application = SemanticsProps.editableText;
        // Each getClass call on a key acts only as a null check before the matching set.
        application.getClass();
        $this$semantics.set(application, label);
        RichText value = this.colorScheme.text;
        SemanticsKey val2 = SemanticsProps.text;
        val2.getClass();
        $this$semantics.set(val2, value);
        long value2 = this.textFieldValue.selection;
        SemanticsKey val3 = SemanticsProps.textSelectionRange;
        SelectionRange textRange = new SelectionRange(value2);
        val3.getClass();
        $this$semantics.set(val3, textRange);
        PlusKt.setContentDataType($this$semantics, Alignments.textDataType);
        RichText currentText = this.textFieldValue.text;
        AutofillData autofillData;
        // AutofillValue exists only from API level 26, so older devices get no content data value.
        if (Build.VERSION.SDK_INT >= 26) {
            autofillData = new AutofillData(AutofillValue.forText(Arrangements.plainText(currentText)));
        } else {
            autofillData = null;
        }
        if (autofillData != null) {
            PlusKt.setContentDataValue($this$semantics, autofillData);
        }
        PlusKt.setTextLayoutGetter($this$semantics, new FieldSemanticsLambda(this, (byte) 0));
        // autofill content type derived from the keyboard type
        int keyboardType = this.keyboardActions.keyboardType;
        // Keyboard type 6 maps to the email content type, 7 and 8 to password and 4 to phone
        // number. Any other type sets no content type.
        if (keyboardType == 6) {
            ContentTypeHolder.companion.getClass();
            PlusKt.setContentType($this$semantics, ContentTypes.emailAddress);
        } else if (keyboardType == 7 || keyboardType == 8) {
            ContentTypeHolder.companion.getClass();
            PlusKt.setContentType($this$semantics, ContentTypes.password);
        } else if (keyboardType == 4) {
            ContentTypeHolder.companion.getClass();
            PlusKt.setContentType($this$semantics, ContentTypes.phoneNumber);
        }
        // A disabled field gets the disabled marker and isEditable false, and the setText and
        // insert actions below are skipped.
        if (!this.isEnabled) {
            $this$semantics.set(SemanticsProps.disabled, Unit.INSTANCE);
        }
        boolean editable = this.isEnabled;
        SemanticsKey val5 = SemanticsProps.isEditable;
        Boolean valueOf = Boolean.valueOf(editable);
        val5.getClass();
        $this$semantics.set(val5, valueOf);
        PlusKt.setFillHandler($this$semantics, new FieldSemanticsLambda(this, (byte) 1));
        if (editable) {
            FieldSemanticsLambda setText = new FieldSemanticsLambda(this, (byte) 2);
            $this$semantics.set(SemanticsActions.setText, new LabeledAction(null, setText));
            // The insert action lambda also captures the semantics config itself.
            FieldSemanticsLambda insertTextAtCursor = new FieldSemanticsLambda(this, $this$semantics);
            $this$semantics.set(SemanticsActions.insertTextAtCursor, new LabeledAction(null, insertTextAtCursor));
        }
        // Selection, IME, click and long-click actions are registered whether or not the field is
        // enabled.
        NodeLambda setSelection = new NodeLambda(this, (byte) 1);
        $this$semantics.set(SemanticsActions.setSelection, new LabeledAction(null, setSelection));
        int imeAction = this.keyboardActions.imeAction;
        FieldActionLambda performImeAction = new FieldActionLambda(this, (byte) 6);
        $this$semantics.set(SemanticsProps.imeAction, new ImeActionValue(imeAction));
        $this$semantics.set(SemanticsActions.performImeAction, new LabeledAction(null, performImeAction));
        FieldActionLambda onClick = new FieldActionLambda(this, (byte) 7);
        $this$semantics.set(SemanticsActions.onClick, new LabeledAction(null, onClick));
        FieldActionLambda onLongClick = new FieldActionLambda(this, (byte) 1);
        $this$semantics.set(SemanticsActions.onLongClick, new LabeledAction(null, onLongClick));
        // Copy needs a non-empty selection, and cut also needs the field to be enabled. Paste
        // needs only the enabled flag.
        if (!SelectionRange.isCollapsed(this.textFieldValue.selection)) {
            FieldActionLambda copyText = new FieldActionLambda(this, (byte) 2);
            $this$semantics.set(SemanticsActions.copyText, new LabeledAction(null, copyText));
            if (this.isEnabled) {
                FieldActionLambda cutText = new FieldActionLambda(this, (byte) 3);
                $this$semantics.set(SemanticsActions.cutText, new LabeledAction(null, cutText));
            }
        }
        if (this.isEnabled) {
            FieldActionLambda pasteText = new FieldActionLambda(this, (byte) 5);
            $this$semantics.set(SemanticsActions.pasteText, new LabeledAction(null, pasteText));
        }
    }
}
