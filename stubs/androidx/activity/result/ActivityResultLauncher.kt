// Stand-in for androidx.activity's ActivityResultLauncher (the library is served only as an AAR):
// the launch the app calls; the activity that registers it says what a launch does.
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I, options: Any?)
}
