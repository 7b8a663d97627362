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
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun selectedLanguageReachesContinueAndASecondSelectionReplacesTheFirst() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chosen = ArrayList<Any?>()
        val onContinue = object : Callback { override fun invoke(code: Any?): Any? { chosen.add(code); return KotlinUnit } }
        val onClose = object : Action { override fun invoke() = KotlinUnit }
        val colors = AppColors(0xFF000000L shl 32, 0xFF666666L shl 32, 0xFFFFFFFFL shl 32, 0xFFCCCCCCL shl 32)
        val sheet = LanguageSheetContent(true, onClose, onContinue, colors, MutableValue(null))
        ComposeHost.setContent(activity, ComposableLambda(1, true, object : BinaryAction {
            override fun invoke(composer: Any?, flags: Any?) = sheet.invoke(null, composer, 0)
        }))

        activity.withText("Choose your language")
        activity.press("Français")
        assertTrue((activity.withText("Français").parent as View).isSelected)
        activity.press("Deutsch")
        assertFalse((activity.withText("Français").parent as View).isSelected)
        activity.press("Continue")
        assertEquals(listOf<Any?>("de"), chosen)
    }
}
