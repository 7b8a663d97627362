// Placeholder for the first commit's com/calnerex/app/MainActivity.java, which the build still leaves out
// (app start). PushNotificationService names MainActivity.class as the target of its tap intent, and javac
// needs the class to compile it. Delete this file when the real MainActivity joins the build.
package com.calnerex.app;

public final class MainActivity extends android.app.Activity {
}
