package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.calnerex.app.R
import com.calnerex.app.ui.activity.SplashScreenActivity

/**
 * The launcher's screen. Variant 0 (first launch): the language picker; the chosen language is stored and the app goes on to
 * the main screen. Variant 1: the splash (logo and name); once its delay is over the splash shows its ad or goes on.
 */
class SplashContent(private val splash: SplashScreenActivity, private val variant: Byte) : BinaryAction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        val remembered = c.rememberedValue()
        if (variant.toInt() == 0) {
            val selected = if (remembered === RememberSlots.EMPTY) MutableValue(null).also { c.updateRememberedValue(it) } else remembered as MutableValue
            val onContinue = object : Callback {
                override fun invoke(code: Any?): Any? {
                    if (code == null) return Unit
                    splash.getSharedPreferences("app_language_prefs", 0).edit()
                        .putString("selected_language", code as String).putBoolean("language_chosen", true).apply()
                    splash.navigateToMain()
                    return Unit
                }
            }
            LanguageSheetContent(true, object : Action {}, onContinue, c.consume(AppLocals.colors) as AppColors, selected).invoke(null, c, 0)
        } else {
            if (remembered === RememberSlots.EMPTY) {
                c.updateRememberedValue(true)
                Handler(Looper.getMainLooper()).postDelayed({
                    splash.splashDelayDone = true
                    splash.showAdOrNavigate()
                }, DELAY_MS)
            }
            val column = LinearLayout(c.context).apply { orientation = LinearLayout.VERTICAL }
            AppWidgets.logo(96f, null, c, 0, 0)
            column.addView(TextView(c.context).apply { text = c.context.getString(R.string.app_name) })
            c.emit(column, null)
        }
        return Unit
    }

    companion object {
        const val DELAY_MS = 2000L
    }
}
