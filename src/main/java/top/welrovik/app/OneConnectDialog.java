/*
 * Shows a popup built from intent extras: onCreate reads a message, title, button text, image and
 * logo names, a link and a star flag, then fills or hides each view and loads images from the
 * server's uploads path with Picasso. The card and the button get listeners built with this
 * activity and the link, the two static helpers open a link with a VIEW intent, and the close icon
 * ends the activity.
 */
package top.welrovik.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;

import top.welrovik.app.api.OneConnect;

import unnamed.LinkClickListener;

public class OneConnectDialog extends AppCompatActivity {

    // Opens the popup link in a browser when the card is clicked.
    public static void openLinkFromCard(OneConnectDialog oneConnectDialog, String link, View view) {
        // With no link, or no installed app that can handle it, the popup stays as it is.
        if (link == null) {
            return;
        }
        try {
            // Uri.parse does not check the string, so a malformed link still reaches
            // startActivity; the ActivityNotFoundException thrown when no app handles it is
            // swallowed.
            oneConnectDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
        }
    }

    // Opens the popup link in a browser when the call-to-action button is clicked.
    public static void openLinkFromButton(OneConnectDialog oneConnectDialog, String link, View view) {
        // With no link, or no installed app that can handle it, the popup stays as it is.
        if (link == null) {
            return;
        }
        try {
            oneConnectDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are looked up only after setContentView, since findViewById searches the inflated
        // layout.
        setContentView(R.layout.oneconnect_dialog);
        TextView messageView = (TextView) findViewById(R.id.tvPopupMessage);
        TextView titleView = (TextView) findViewById(R.id.tvPopupTitle);
        ImageView closeView = (ImageView) findViewById(R.id.ivPopupClose);
        ImageView logoView = (ImageView) findViewById(R.id.ivPopupLogo);
        ImageView popupImageView = (ImageView) findViewById(R.id.ivPopupImage);
        Button button = (Button) findViewById(R.id.btnPopupCTA);
        CardView cardView = (CardView) findViewById(R.id.cvMain);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.rbPopup);
        // An empty string for any text extra below hides the matching view instead of showing
        // blank content.
        Intent intent = getIntent();
        String message = intent.getStringExtra("MESSAGE");
        String title = intent.getStringExtra("TITLE");
        String ctaText = intent.getStringExtra("CTA_TEXT");
        String image = intent.getStringExtra("IMAGE");
        String logo = intent.getStringExtra("LOGO");
        String link = intent.getStringExtra("LINK");
        // getIntExtra falls back to 0 when SHOW_STAR is absent, so the rating bar shows only when
        // the caller passes a non-zero value.
        if (intent.getIntExtra("SHOW_STAR", 0) == 0) {
            ratingBar.setVisibility(View.GONE);
        }
        if (!message.isEmpty()) {
            // The message is parsed as HTML; compact mode separates block elements with single
            // line breaks.
            messageView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (!title.isEmpty()) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!image.isEmpty()) {
            // Image and logo are file names joined to the server base: with base U and image a.png
            // the request goes to U/uploads/a.png, and Picasso loads it into the view
            // asynchronously.
            Picasso.get().load(new StringBuilder().append(OneConnect.url).append("/uploads/").append(image).toString()).into(popupImageView);
        } else {
            popupImageView.setVisibility(View.GONE);
        }
        if (!logo.isEmpty()) {
            Picasso.get().load(new StringBuilder().append(OneConnect.url).append("/uploads/").append(logo).toString()).into(logoView);
        } else {
            logoView.setVisibility(View.GONE);
        }
        if (!ctaText.isEmpty()) {
            button.setText(ctaText);
        } else {
            button.setVisibility(View.GONE);
        }
        // Both click targets get the same link; the final byte argument is the only difference
        // between the two listeners.
        cardView.setOnClickListener(new LinkClickListener(this, link, (byte) 0));
        button.setOnClickListener(new LinkClickListener(this, link, (byte) 1));
        // finish ends this activity, dismissing the popup.
        closeView.setOnClickListener(v -> finish());
    }
}
