package top.welrovik.app

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.calnerex.app.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import top.welrovik.app.api.OneConnect

@RunWith(RobolectricTestRunner::class)
class OneConnectDialogTest {
    private fun open(vararg extras: Pair<String, String>, showStar: Int? = null): OneConnectDialog {
        OneConnect.url = TestBackend.server.baseUrl().removeSuffix("/")
        val intent = Intent(RuntimeEnvironment.getApplication(), OneConnectDialog::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        showStar?.let { intent.putExtra("SHOW_STAR", it) }
        return Robolectric.buildActivity(OneConnectDialog::class.java, intent).setup().get()
    }

    @Test
    fun popupShowsItsExtrasAndOpensTheLink() {
        val link = "https://example.org/offer"
        val dialog = open("TITLE" to "Go Pro", "MESSAGE" to "<b>50%</b> off", "IMAGE" to "promo.png", "LOGO" to "promo.png",
            "CTA_TEXT" to "Get it", "LINK" to link, showStar = 1)

        assertEquals("Go Pro", dialog.findViewById<TextView>(R.id.tvPopupTitle)!!.text.toString())
        assertEquals("50% off", dialog.findViewById<TextView>(R.id.tvPopupMessage)!!.text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.rbPopup)!!.visibility)
        val button = dialog.findViewById<Button>(R.id.btnPopupCTA)!!
        assertEquals("Get it", button.text.toString())
        // the image and the logo come from the OneConnect server's uploads
        val image = dialog.findViewById<ImageView>(R.id.ivPopupImage)!!
        val logo = dialog.findViewById<ImageView>(R.id.ivPopupLogo)!!
        val deadline = System.currentTimeMillis() + 10_000
        while ((image.drawable == null || logo.drawable == null) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertNotNull(image.drawable)
        assertNotNull(logo.drawable)

        for (view in listOf(button, dialog.findViewById<View>(R.id.cvMain)!!)) {
            view.performClick()
            val started = shadowOf(dialog).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(link, started.dataString)
        }
    }

    @Test
    fun emptyExtrasHideTheirViews() {
        val dialog = open("TITLE" to "", "MESSAGE" to "", "IMAGE" to "", "LOGO" to "", "CTA_TEXT" to "", "LINK" to "https://example.org")
        for (id in listOf(R.id.tvPopupTitle, R.id.tvPopupMessage, R.id.ivPopupImage, R.id.ivPopupLogo, R.id.btnPopupCTA, R.id.rbPopup)) {
            assertEquals(View.GONE, dialog.findViewById<View>(id)!!.visibility)
        }
    }
}
