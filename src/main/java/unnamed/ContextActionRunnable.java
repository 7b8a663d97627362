/*
 * Performs one UI side effect against a stored Context, chosen by a byte code fixed at
 * construction. The effects are dismissing the current announcement, launching screens, opening
 * the configured privacy, terms or help links, and showing the privacy options consent form.
 * Because invoke reads the same action byte on every call, one instance always repeats the same
 * action. The consent path unwraps the Context to an Activity and checks whether consent info and
 * a loaded form are ready. If they are not, it posts an error code to the listener and may start a
 * background retry, guarded by a flag kept under a lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calnerex.app.api.AnnouncementData;
import com.calnerex.app.ui.activity.PremiumStatusActivity;
import com.calnerex.app.utils.NativeConfig;
import com.google.android.ump.ConsentForm;

import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.Unit;

/**
 * Runs one context-bound action chosen by the action byte; every case returns Unit.INSTANCE
 * except 6, which returns the result of ContextTasks.run.
 */
public final class ContextActionRunnable implements Action {

    /**
     * This selects the switch case in invoke, and any value outside 0 to 13, including negative
     * bytes, falls to the default.
     */
    public final byte action;

    /**
     * This may be an Activity or a wrapper around one, and case 8 does nothing unless an Activity
     * is found in the wrapper chain.
     */
    public final Context context;

    public ContextActionRunnable(Context context, byte b) {
        this.action = b;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        byte b = this.action;
        Activity activity = null;
        Context context = this.context;
        switch (b) {
            case 0: {
                AnnouncementStore store = AnnouncementStore.INSTANCE;
                ObservableValue announcement = AnnouncementStore.announcement;
                AnnouncementData value = (AnnouncementData) announcement.getValue();
                if (value != null) {
                    // Remember which announcement version was dismissed
                    context.getSharedPreferences("announcement", 0).edit()
                            .putLong("dismissed_version", value.getVersion()).apply();
                    // Clearing the observable value after saving its version removes the current
                    // announcement for anything observing it.
                    announcement.set(null);
                }
                return Unit.INSTANCE;
            }
            case 1:
                ContextLauncher.launch(context);
                return Unit.INSTANCE;
            case 2:
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(NativeConfig.INSTANCE.getPrivacyUrl())));
                } catch (Exception e) {
                    // no activity available to open the link
                }
                return Unit.INSTANCE;
            // Cases 3, 4 and 5 all start PremiumStatusActivity with the same explicit intent.
            case 3:
                context.startActivity(new Intent(context, PremiumStatusActivity.class));
                return Unit.INSTANCE;
            case 4:
                context.startActivity(new Intent(context, PremiumStatusActivity.class));
                return Unit.INSTANCE;
            case 5:
                context.startActivity(new Intent(context, PremiumStatusActivity.class));
                return Unit.INSTANCE;
            case 6:
                return ContextTasks.run(context);
            case 7:
                // Unlike case 2, this goes through AppUiUtils.openUrl rather than starting the intent here.
                AppUiUtils.openUrl(context, NativeConfig.INSTANCE.getPrivacyUrl());
                return Unit.INSTANCE;
            case 8: {
                // Find the activity behind any context wrappers
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (activity != null) {
                    ObservableValue consentState = ConsentManager.state;
                    // The same listener is passed to form.show and to every ConsentErrorDispatch
                    // posted below.
                    ConsentFormListener listener = new ConsentFormListener(activity, (byte) 0);
                    ConsentFormLoader formLoader = (ConsentFormLoader) ((LazyProvider) ConsentComponent.of(activity).formLoaderProvider).get();
                    MainThread.ensure();
                    ConsentInformationImpl consentInfo = (ConsentInformationImpl) ((LazyProvider) ConsentComponent.of(activity).consentInfoProvider).get();
                    // When consent info is missing, error code 0 is posted to the main handler
                    // instead of the listener being called inline.
                    if (consentInfo == null) {
                        MainThread.HANDLER.post(new ConsentErrorDispatch(listener, (byte) 0));
                    } else if (consentInfo.formCache.loadedForm.get() != null || consentInfo.getPrivacyOptionsStatus() == 2) {
                        if (consentInfo.getPrivacyOptionsStatus() == 2) {
                            MainThread.HANDLER.post(new ConsentErrorDispatch(listener, (byte) 2));
                        } else {
                            ConsentForm form = (ConsentForm) formLoader.formRef.get();
                            // The loader can lack a form even when consent info holds a cached
                            // one, and that case posts code 3.
                            if (form == null) {
                                MainThread.HANDLER.post(new ConsentErrorDispatch(listener, (byte) 3));
                            } else {
                                form.show(activity, listener);
                                formLoader.executor.execute(new IndexedRunnable(formLoader, (byte) 21));
                            }
                        }
                    } else {
                        // With no cached form and a status other than 2, code 1 is posted first,
                        // and only then is a retry considered.
                        MainThread.HANDLER.post(new ConsentErrorDispatch(listener, (byte) 1));
                        if (consentInfo.isConsentInfoUpdateCalled()) {
                            boolean retryInProgress;
                            // retryInProgress is only read or written while holding
                            // consentInfo.lock.
                            synchronized (consentInfo.lock) {
                                retryInProgress = consentInfo.retryInProgress;
                            }
                            if (!retryInProgress) {
                                synchronized (consentInfo.lock) {
                                    consentInfo.retryInProgress = true;
                                }
                                // Retry the consent info request in the background
                                ConsentComponent component = consentInfo.component;
                                ConsentRequestParams params = consentInfo.requestParameters;
                                RetrySuccessListener onSuccess = new RetrySuccessListener(consentInfo);
                                RetryFailureListener onFailure = new RetryFailureListener(consentInfo);
                                // The success and failure listeners both hold consentInfo, so the
                                // outcome of the background request is reported back to it.
                                ConsentRequestTask task = new ConsentRequestTask(component, activity, params, onSuccess, onFailure, (byte) 2);
                                ((Executor) component.executor).execute(task);
                                // Returning here skips the warning below, which is logged only
                                // when no retry was started.
                                return Unit.INSTANCE;
                            }
                        }
                        // Both values are read again for the message, for example
                        // consentInfoUpdateHasBeenCalled=false when no update was ever requested.
                        boolean updateCalled = consentInfo.isConsentInfoUpdateCalled();
                        boolean retryRunning;
                        synchronized (consentInfo.lock) {
                            retryRunning = consentInfo.retryInProgress;
                        }
                        Log.w("UserMessagingPlatform",
                                "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + updateCalled
                                + ", retryRequestIsInProgress=" + retryRunning);
                    }
                }
                return Unit.INSTANCE;
            }
            case 9:
                AppUiUtils.openUrl(context, NativeConfig.INSTANCE.getTermsUrl());
                return Unit.INSTANCE;
            case 10: {
                Set entries = ContextLauncher.ENTRIES;
                String text = LinkConfig.TEXT;
                ContextLauncher.launch(context);
                return Unit.INSTANCE;
            }
            case 11:
                // This uses the fixed LinkConfig.URL rather than a NativeConfig value.
                AppUiUtils.openUrl(context, LinkConfig.URL);
                return Unit.INSTANCE;
            case 12:
                AppUiUtils.openUrl(context, NativeConfig.INSTANCE.getHelpUrl());
                return Unit.INSTANCE;
            // Case 13 opens the same terms URL that case 9 opens.
            case 13:
                AppUiUtils.openUrl(context, NativeConfig.INSTANCE.getTermsUrl());
                return Unit.INSTANCE;
            // Any unlisted code opens the privacy URL in the same way as case 7.
            default:
                AppUiUtils.openUrl(context, NativeConfig.INSTANCE.getPrivacyUrl());
                return Unit.INSTANCE;
        }
    }
}
