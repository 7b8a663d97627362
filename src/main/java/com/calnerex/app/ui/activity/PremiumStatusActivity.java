/*
 * Activity that shows the premium status screen in the user's chosen language. attachBaseContext
 * rebuilds the base context with the stored language before any resources are read. onCreate then
 * initializes premium state and window setup, and only after that hands a Compose content lambda
 * to the host.
 */
package com.calnerex.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Locale;

import unnamed.ComposableLambda;
import unnamed.BaseActivity;
import unnamed.ComposeHost;
import unnamed.WindowSetup;
import unnamed.Premium;
import unnamed.PremiumScreenContent;

public final class PremiumStatusActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Reads the language tag from preferences, using en when it is absent or null. Both the
        // default Locale and the configuration's layout direction follow this tag, so a stored tag
        // such as ar gives a right-to-left layout.
        SharedPreferences prefs = newBase.getSharedPreferences("app_language_prefs", 0);
        String storedLang = prefs.getString("selected_language", "en");
        Locale locale = Locale.forLanguageTag(storedLang == null ? "en" : storedLang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        Context context = newBase.createConfigurationContext(config);
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Premium.init runs before the screen content is created and set.
        Premium.init(this);
        WindowSetup.apply(this);
        PremiumScreenContent content = new PremiumScreenContent(this, (byte) 0);
        ComposeHost.setContent(this, new ComposableLambda(-1899822327, true, content));
    }
}
