package unnamed;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Once the ads SDK is initialised, an interstitial is loaded ahead of its use. */
public final class AdsInitListener implements OnInitializationCompleteListener {
    public final Context context;

    public AdsInitListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        AdManager.loadInterstitial(context);
    }
}
