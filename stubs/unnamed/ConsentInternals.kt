// Stand-in for the User Messaging Platform internals that R8 inlined into ContextActionRunnable's privacy-options
// case (UMP ships only as an AAR): the per-app component with its executor, consent information and form loader,
// and the main-thread helpers, over the UMP stand-in (com.google.android.ump). Called members only.
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class LazyProvider(create: () -> Any?) {
    private val value by lazy(create)
    fun get(): Any? = value
}

class ConsentComponent private constructor(context: Context) {
    @JvmField val executor: Executor = Executors.newSingleThreadExecutor()
    @JvmField val consentInfoProvider = LazyProvider { ConsentInformationImpl(this, UserMessagingPlatform.getConsentInformation(context)) }
    @JvmField val formLoaderProvider = LazyProvider { ConsentFormLoader(executor, UserMessagingPlatform.getConsentInformation(context)) }

    companion object {
        private var instance: ConsentComponent? = null
        @JvmStatic fun of(context: Context) = instance ?: ConsentComponent(context.applicationContext).also { instance = it }
    }
}

/** The form there is to show: one while consent has been asked (required or obtained). */
class FormRef(private val info: ConsentInformation) {
    fun get(): ConsentForm? = if (info.consentStatus >= ConsentInformation.ConsentStatus.REQUIRED) ConsentForm() else null
}

class FormCache(info: ConsentInformation) {
    @JvmField val loadedForm = FormRef(info)
}

class ConsentFormLoader(@JvmField val executor: Executor, info: ConsentInformation) {
    @JvmField val formRef = FormRef(info)
}

class ConsentRequestParams

/** Privacy options: 0 unknown, 1 required (consent was asked), 2 not required. */
class ConsentInformationImpl(@JvmField val component: ConsentComponent, private val info: ConsentInformation) {
    @JvmField val lock = Any()
    @JvmField var retryInProgress = false
    @JvmField val formCache = FormCache(info)
    @JvmField val requestParameters = ConsentRequestParams()
    fun isConsentInfoUpdateCalled() = info.consentStatus != ConsentInformation.ConsentStatus.UNKNOWN
    fun getPrivacyOptionsStatus() = when (info.consentStatus) {
        ConsentInformation.ConsentStatus.UNKNOWN -> 0
        ConsentInformation.ConsentStatus.NOT_REQUIRED -> 2
        else -> 1
    }
}

object MainThread {
    @JvmField val HANDLER = Handler(Looper.getMainLooper())
    @JvmStatic fun ensure() = check(Looper.myLooper() == Looper.getMainLooper()) { "Method must be called from the main thread." }
}

/** Reports why the privacy-options form is not shown: 0 no consent information, 1 no answer yet, 2 not required, 3 form not loaded. */
class ConsentErrorDispatch(private val listener: ConsentForm.OnConsentFormDismissedListener, private val kind: Byte) : Runnable {
    override fun run() = listener.onConsentFormDismissed(FormError(kind.toInt(), "privacy options form not shown ($kind)"))
}

/** The form loader's work after a form was shown (the stand-in's form needs no reload). */
class IndexedRunnable(private val loader: ConsentFormLoader, private val kind: Byte) : Runnable {
    override fun run() {}
}

class RetrySuccessListener(private val info: ConsentInformationImpl) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() = synchronized(info.lock) { info.retryInProgress = false }
}

class RetryFailureListener(private val info: ConsentInformationImpl) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) = synchronized(info.lock) { info.retryInProgress = false }
}

/** Requests the consent information again (on the component's executor). */
class ConsentRequestTask(
    private val component: ConsentComponent, private val activity: Activity, private val params: ConsentRequestParams,
    private val onSuccess: RetrySuccessListener, private val onFailure: RetryFailureListener, private val kind: Byte
) : Runnable {
    override fun run() = UserMessagingPlatform.getConsentInformation(activity)
        .requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), onSuccess, onFailure)
}
