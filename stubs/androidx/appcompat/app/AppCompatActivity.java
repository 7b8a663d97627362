// Stand-in for AppCompat's AppCompatActivity (served only as an AAR): the platform Activity, whose members
// the app's activities call, and the back press the navigation host takes.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /** ComponentActivity's back dispatch, reduced to the one callback the navigation host adds: it takes a press it returns true for. */
    public java.util.function.BooleanSupplier onBackPressedCallback;

    @Override
    public void onBackPressed() {
        if (onBackPressedCallback == null || !onBackPressedCallback.getAsBoolean()) super.onBackPressed();
    }
}
