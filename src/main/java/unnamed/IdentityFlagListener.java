/*
 * Sets matched once a change event carries exactly the target key, compared by reference, and
 * never clears it again.
 */
package unnamed;

public final class IdentityFlagListener implements ChangeListener {
    public boolean matched;
    public final ValueKey target;

    public IdentityFlagListener(ValueKey target) {
        super();
        this.target = target;
    }

    @Override
    public final void onChanged(Notifier notifier, Object eventData) {
        if (eventData == target) {
            matched = true;
        }
    }
}
