package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.calnerex.app.MainActivity
import com.calnerex.app.R

// The subscription screen (PremiumStatusActivity's content) and its parts on the UI runtime.

/** PremiumStatusActivity's content (variant 0): the subscription screen for the premium state Premium gives; back closes the activity. */
class PremiumScreenContent(private val activity: Activity, private val variant: Byte) : BinaryAction {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as UiComposer
        val colors = c.consume(AppLocals.colors) as AppColors
        val onBack = object : Action {
            override fun invoke(): Any? {
                activity.finish()
                return Unit
            }
        }
        val content = SubscriptionContent(onBack, Premium.isPremium(), colors, PremiumAccess.isPremiumActive(), activity, ArrayList<Any?>(), null,
            MutableValue(null), MutableValue(null))
        Screens.surface(null, ComposableLambda(-1899822327, true, { cc: Any?, ff: Any? -> content(null, cc, ff) }), c, 48)
        return Unit
    }
}

/** 0: Play's subscription management for this app; 1: the app's invite screen. */
class ActivityActions(private val activity: Activity, private val variant: Byte) : Action {
    override fun invoke(): Any? {
        if (variant.toInt() == 0) {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.packageName)))
        } else {
            activity.startActivity(Intent(activity, MainActivity::class.java).putExtra("open_screen", "invite"))
        }
        return Unit
    }
}

object EmptySetHolder {
    @JvmField val INSTANCE: Set<Any?> = emptySet()
}

class ScrollState
