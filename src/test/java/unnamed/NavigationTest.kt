/*
 * Starts MainActivity against TestBackend and checks its back handling. Back steps from Language
 * to Settings to home and finishes the activity only from home. A dialog that has been closed
 * shows its form again without its earlier result. Helpers find views by text or content
 * description, press the nearest clickable ancestor and poll the main looper.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.credentials.CredentialManager
import androidx.credentials.DeviceAccount
import com.calnerex.app.MainActivity
import com.calnerex.app.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen's navigation host as MainActivity builds it: the back key and what routes and dialogs remember. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun settle() = VpnTestHost.settle()

    @Before
    fun setUp() {
        // Reading TestBackend.server makes sure the backend exists before the activity is built.
        TestBackend.server
        app.getSharedPreferences("app_language_prefs", 0).edit().putString("selected_language", "en").apply()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun MainActivity.find(text: String) =
        views(window.decorView).lastOrNull { it is TextView && it.text.toString() == text || it.contentDescription == text }

    private fun MainActivity.await(text: String) {
        // Polls up to 500 times, 20 ms apart (about ten seconds), idling the main looper each
        // time.
        repeat(500) {
            idle()
            if (find(text) != null) return
            Thread.sleep(20)
        }
        throw AssertionError("$text not shown")
    }

    private fun MainActivity.press(text: String) {
        var view: View = find(text)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun backReturnsToThePreviousRouteAndClosesTheActivityOnlyFromHome() {
        val main = start()
        main.press("Settings")
        main.press("Language")
        main.await("Continue")
        main.onBackPressed()
        idle()
        // Back from Language returns to Settings, recognised by its Promo code row.
        main.await("Promo code")
        main.onBackPressed()
        idle()
        assertFalse(main.isFinishing)
        // Back from Settings leaves the activity open and Settings gone.
        assertTrue(main.find("Promo code") == null)
        main.await("Settings")
        main.onBackPressed()
        // From home, back finishes the activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun aClosedDialogForgetsItsResult() {
        runBlocking {
            CredentialManager.deviceAccount = DeviceAccount("nav@example.com", "nav")
            AuthManager.signInWithGoogle(app).getOrThrow()
        }
        val main = start()
        main.press("Settings")
        main.press("Promo code")
        // single fails the test unless the dialog has exactly one text field.
        views(main.window.decorView).filterIsInstance<EditText>().single().setText("SPRING3")
        main.press("Redeem")
        main.await("Code redeemed: premium unlocked")
        main.press("OK")

        main.press("Promo code")
        main.await("Redeem")
        // The reopened dialog shows its Redeem form without the earlier success message.
        assertTrue(main.find("Code redeemed: premium unlocked") == null)
        // Signing out and clearing the bonus keeps the premium granted here from reaching other
        // tests.
        runBlocking { AuthManager.signOutAndClear(app) }
        PremiumAccess.setBonusPremiumUntil(0)
    }
}
