package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

/** Premium state: a subscription bought through Play Billing (read by init) or bonus premium from rewards. */
public class Premium {
    private static volatile boolean paid = false;

    public static void init(Context context) {
        paid = !BillingClient.queryPurchases(context).isEmpty();
    }

    public static boolean isPremium() {
        return paid || PremiumAccess.isPremiumActive();
    }
}
