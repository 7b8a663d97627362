package unnamed;

import android.view.View;

import top.welrovik.app.OneConnectDialog;

/** Clicks of the OneConnect popup (merged lambdas): kind 0 is the card, kind 1 the button; both open the link. */
public final class LinkClickListener implements View.OnClickListener {
    public final OneConnectDialog dialog;
    public final String link;
    public final byte kind;

    public LinkClickListener(OneConnectDialog dialog, String link, byte kind) {
        this.dialog = dialog;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            OneConnectDialog.openLinkFromCard(dialog, link, view);
        } else {
            OneConnectDialog.openLinkFromButton(dialog, link, view);
        }
    }
}
