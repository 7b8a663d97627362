/*
 * Renders LanguageSheetContent on its own on a bare activity, with callbacks and a MutableValue
 * that holds the current language code, and presses rows by their text. One test passes true and
 * checks that only one row stays selected and that the last choice reaches onContinue. The other
 * passes false with "es" preset and checks the preselected row, the title and the close control.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class LanguageSheetContentTest {
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun Activity.withText(text: String) =
        views(window.decorView).single { it is TextView && it.text.toString() == text }

    /** The clickable view that holds the text: the language row or the button itself. */
    private fun Activity.press(text: String) {
        var view: View = withText(text)
        // The language row or the button holds the click listener, so the loop climbs from the
        // text to it.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Idling the main looper lets recomposition finish before isSelected is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(sheet: LanguageSheetContent): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ComposeHost.setContent(activity, ComposableLambda(1, true, object : BinaryAction {
            // The wrapper passes the composer through to the sheet, with null as the first
            // argument and 0 as the flags.
            override fun invoke(composer: Any?, flags: Any?) = sheet.invoke(null, composer, 0)
        }))
        return activity
    }

    /**
     * Four colours, each an ARGB value moved into the upper 32 bits of a Long.
     */
    private val colors = AppColors(0xFF000000L shl 32, 0xFF666666L shl 32, 0xFFFFFFFFL shl 32, 0xFFCCCCCCL shl 32)

    @Test
    fun selectedLanguageReachesContinueAndASecondSelectionReplacesTheFirst() {
        val chosen = ArrayList<Any?>()
        // Every code passed to onContinue is recorded, so the assert can check that exactly one
        // arrived.
        val onContinue = object : Callback { override fun invoke(code: Any?): Any? { chosen.add(code); return Unit } }
        val onClose = object : Action { override fun invoke() = Unit }
        val activity = show(LanguageSheetContent(true, onClose, onContinue, colors, MutableValue(null)))

        activity.withText("Choose your language")
        activity.press("Français")
        assertTrue(activity.withText("Français").isSelected)
        activity.press("Deutsch")
        assertFalse(activity.withText("Français").isSelected)
        activity.press("Continue")
        // Only the last choice reaches Continue: "de", for Deutsch.
        assertEquals(listOf<Any?>("de"), chosen)
    }

    @Test
    fun settingsModeShowsTheCurrentLanguageAndClosesFromItsBar() {
        var closed = false
        val onClose = object : Action { override fun invoke(): Any? { closed = true; return Unit } }
        val onContinue = object : Callback { override fun invoke(code: Any?) = Unit }
        val activity = show(LanguageSheetContent(false, onClose, onContinue, colors, MutableValue("es")))

        activity.withText("Choose the language of the app")
        assertTrue(activity.withText("Español").isSelected)
        // The close control has no text and is found by the platform's cancel string.
        views(activity.window.decorView).single { it.contentDescription == activity.getString(android.R.string.cancel) }.performClick()
        assertTrue(closed)
    }
}
