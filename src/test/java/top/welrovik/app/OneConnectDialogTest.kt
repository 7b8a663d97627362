/*
 * Tests the promotional popup activity both as the app reaches it and when opened directly.
 * popupFromServerList resets the server repository and starts MainActivity so the servers are
 * fetched again. It then picks the popup intent out of the activities that started, and the first
 * test adds a popup to the backend's data to get one. The direct tests pass extras by hand to
 * check that empty fields hide their views and that an empty or missing link starts nothing.
 */
package top.welrovik.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.calnerex.app.MainActivity
import com.calnerex.app.TestBackend
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ServerRepository
import unnamed.VpnTestHost

@RunWith(RobolectricTestRunner::class)
class OneConnectDialogTest {
    /**
     * Each pair becomes a string extra, and a key left out is absent from the intent, which the
     * missing-link case relies on.
     */
    private fun open(vararg extras: Pair<String, String>): OneConnectDialog {
        val intent = Intent(RuntimeEnvironment.getApplication(), OneConnectDialog::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return Robolectric.buildActivity(OneConnectDialog::class.java, intent).setup().get()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Starts the main screen, whose home loads the servers and so fetches the OneConnect servers; gives the popup that started, if any. */
    private fun popupFromServerList(): Intent? {
        // Clearing the singleton forces a new repository, so this start fetches the servers and
        // the popup again instead of reusing an earlier load.
        ServerRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for the servers ensures the fetch that can start the popup has finished before
        // the started activities are read.
        assertTrue(VpnTestHost.idleUntil { ServerRepository.getInstance().servers.value.isNotEmpty() })
        // Drains every started activity and returns the last one aimed at the dialog, or null when
        // there was none.
        return generateSequence { shadowOf(main).nextStartedActivity }.lastOrNull { it.component?.className == OneConnectDialog::class.java.name }
    }

    @Test
    fun aPopupTheOneConnectServerOffersIsShownAndOpensItsLink() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_language_prefs", 0).edit().putString("selected_language", "en").apply()
        VpnTestHost.start()
        // With no popup in the backend's data, the server list starts nothing.
        assertNull(popupFromServerList())

        val data = TestBackend.server.data()
        data.add("oneConnectPopup", JsonParser.parseString("""{"title": "Go Pro", "message": "<b>50%</b> off", "cta_text": "Get it",
            "image": "promo.png", "logo": "promo.png", "link": "https://example.org/offer", "show_star": 1}"""))
        // The popup entry is removed even if the start fails, because later tests share the
        // backend's data.
        val popup = try { popupFromServerList()!! } finally { data.remove("oneConnectPopup") }
        val dialog = Robolectric.buildActivity(OneConnectDialog::class.java, popup).setup().get()

        assertEquals("Go Pro", dialog.findViewById<TextView>(R.id.tvPopupTitle)!!.text.toString())
        // The message's HTML is rendered, so the bold tags don't appear in the text.
        assertEquals("50% off", dialog.findViewById<TextView>(R.id.tvPopupMessage)!!.text.toString())
        // show_star set to 1 makes the star visible.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.rbPopup)!!.visibility)
        val button = dialog.findViewById<Button>(R.id.btnPopupCTA)!!
        assertEquals("Get it", button.text.toString())
        // the image and the logo come from the OneConnect server's uploads
        val image = dialog.findViewById<ImageView>(R.id.ivPopupImage)!!
        val logo = dialog.findViewById<ImageView>(R.id.ivPopupLogo)!!
        // The image and logo load asynchronously, hence the wait rather than a direct check.
        assertTrue(VpnTestHost.idleUntil { image.drawable != null && logo.drawable != null })

        // Both the button and the whole card must open the popup's link as a view intent.
        for (view in listOf(button, dialog.findViewById<View>(R.id.cvMain)!!)) {
            view.performClick()
            val started = shadowOf(dialog).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals("https://example.org/offer", started.dataString)
        }
        dialog.findViewById<View>(R.id.ivPopupClose)!!.performClick()
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun emptyExtrasHideTheirViews() {
        // LINK is set so that only the emptiness of the other fields decides what is hidden.
        val dialog = open("TITLE" to "", "MESSAGE" to "", "IMAGE" to "", "LOGO" to "", "CTA_TEXT" to "", "LINK" to "https://example.org")
        // rbPopup is hidden too, because no star extra is given.
        for (id in listOf(R.id.tvPopupTitle, R.id.tvPopupMessage, R.id.ivPopupImage, R.id.ivPopupLogo, R.id.btnPopupCTA, R.id.rbPopup)) {
            assertEquals(View.GONE, dialog.findViewById<View>(id)!!.visibility)
        }
    }

    @Test
    fun anEmptyOrMissingLinkOpensNothingAndKeepsThePopup() {
        // as on a device: a link no installed app handles can't be started
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val texts = arrayOf("TITLE" to "Go Pro", "MESSAGE" to "m", "IMAGE" to "", "LOGO" to "", "CTA_TEXT" to "Get it")
        // The first dialog gets an empty link and the second none at all; both must ignore both
        // clicks and stay open.
        for (dialog in listOf(open(*texts, "LINK" to ""), open(*texts))) {
            dialog.findViewById<View>(R.id.btnPopupCTA)!!.performClick()
            dialog.findViewById<View>(R.id.cvMain)!!.performClick()
            assertNull(shadowOf(dialog).nextStartedActivity)
            assertFalse(dialog.isFinishing)
        }
    }
}
