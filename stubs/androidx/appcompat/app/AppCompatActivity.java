// Stand-in for AppCompat's AppCompatActivity (served only as an AAR): the platform Activity, whose members
// the app's activities call.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
