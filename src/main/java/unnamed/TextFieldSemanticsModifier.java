/*
 * Carries a text field's transformed text, value, state, offset mapping, manager, IME options and
 * focus requester onto a TextFieldSemanticsNode. create copies every field into a new node and
 * installs an AutofillCallback on the manager. update copies the fields into an existing node,
 * invalidates its semantics when certain inputs change, and reinstalls the callback only when the
 * manager instance differs. equals and hashCode cover the same fields.
 */
package unnamed;

public final class TextFieldSemanticsModifier extends NodeElement {
    public final TransformedFieldText transformedText;
    public final FieldValue value;
    public final FieldState state;
    public final boolean enabled;
    public final FieldOffsetMapping offsetMapping;
    public final FieldManager manager;
    public final FieldImeOptions imeOptions;
    public final FieldFocusRequester focusRequester;

    public TextFieldSemanticsModifier(TransformedFieldText transformedText, FieldValue value, FieldState state, boolean enabled, FieldOffsetMapping offsetMapping, FieldManager manager, FieldImeOptions imeOptions, FieldFocusRequester focusRequester) {
        this.transformedText = transformedText;
        this.value = value;
        this.state = state;
        this.enabled = enabled;
        this.offsetMapping = offsetMapping;
        this.manager = manager;
        this.imeOptions = imeOptions;
        this.focusRequester = focusRequester;
    }

    @Override
    public final ElementNode create() {
        TextFieldSemanticsNode node = new TextFieldSemanticsNode();
        node.transformedText = transformedText;
        node.value = value;
        node.state = state;
        node.enabled = enabled;
        node.offsetMapping = offsetMapping;
        node.manager = manager;
        node.imeOptions = imeOptions;
        node.focusRequester = focusRequester;
        // The manager holds a single callback bound to this node, so creating a new node replaces
        // whatever callback it held.
        AutofillCallback callback = new AutofillCallback(node, (byte) 4);
        manager.callback = callback;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextFieldSemanticsModifier)) {
            return false;
        }
        TextFieldSemanticsModifier other = (TextFieldSemanticsModifier) obj;
        if (!this.transformedText.equals(other.transformedText) || !this.value.equals(other.value)) {
            return false;
        }
        // state and manager are compared by identity, transformedText, value and offsetMapping
        // with equals, and the IME options and focus requester through areEqual.
        if (this.state != other.state) {
            return false;
        }
        if (this.enabled != other.enabled || !this.offsetMapping.equals(other.offsetMapping)) {
            return false;
        }
        if (this.manager != other.manager) {
            return false;
        }
        if (!SharedUtils.areEqual(this.imeOptions, other.imeOptions) || !SharedUtils.areEqual(this.focusRequester, other.focusRequester)) {
            return false;
        }
        return true;
    }

    @Override
    public final void update(ElementNode uiNode) {
        TextFieldSemanticsNode node = (TextFieldSemanticsNode) uiNode;
        // The old enabled flag, IME options and manager are read before being overwritten, so the
        // changes can be detected afterwards.
        boolean oldEnabled = node.enabled;
        FieldImeOptions oldImeOptions = node.imeOptions;
        FieldManager oldManager = node.manager;
        node.transformedText = this.transformedText;
        FieldValue newValue = this.value;
        node.value = newValue;
        node.state = this.state;
        boolean newEnabled = this.enabled;
        node.enabled = newEnabled;
        node.offsetMapping = this.offsetMapping;
        FieldManager newManager = this.manager;
        node.manager = newManager;
        FieldImeOptions newImeOptions = this.imeOptions;
        node.imeOptions = newImeOptions;
        node.focusRequester = this.focusRequester;
        // Semantics are invalidated when enabled or the IME options change, and also on every
        // update whose selection is not collapsed, even if nothing else changed. Example: a
        // selection of 2..5 always invalidates, while a caret at 3 with equal options and flag
        // does not.
        if (newEnabled != oldEnabled || newEnabled != oldEnabled || !SharedUtils.areEqual(newImeOptions, oldImeOptions) || !SelectionRanges.isCollapsed(newValue.selection)) {
            SemanticsInvalidator.invalidate(node);
        }
        // A different manager instance gets a fresh callback for this node, while the same
        // instance keeps the callback it already has.
        if (newManager != oldManager) {
            AutofillCallback callback = new AutofillCallback(node, (byte) 0);
            newManager.callback = callback;
        }
    }

    @Override
    public final int hashCode() {
        int hash = this.transformedText.hashCode() * 31;
        int hash1 = (this.value.hashCode() + hash) * 31;
        // A fixed false and the enabled flag are folded in through HashUtils.combine, with a
        // multiplier of 31 between each step.
        int hash2 = HashUtils.combine(HashUtils.combine(HashUtils.combine((this.state.hashCode() + hash1) * 31, 31, false), 31, this.enabled), 31, false);
        int hash3 = (this.offsetMapping.hashCode() + hash2) * 31;
        int hash4 = (this.manager.hashCode() + hash3) * 31;
        int hash5 = (this.imeOptions.hashCode() + hash4) * 31;
        return this.focusRequester.hashCode() + hash5;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // readOnly and isPassword are printed as constant false, since this class holds no fields
        // for them.
        sb.append("CoreTextFieldSemanticsModifier(transformedText=");
        sb.append(this.transformedText);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", readOnly=false, enabled=");
        sb.append(this.enabled);
        sb.append(", isPassword=false, offsetMapping=");
        sb.append(this.offsetMapping);
        sb.append(", manager=");
        sb.append(this.manager);
        sb.append(", imeOptions=");
        sb.append(this.imeOptions);
        sb.append(", focusRequester=");
        sb.append(this.focusRequester);
        sb.append(")");
        return sb.toString();
    }
}
