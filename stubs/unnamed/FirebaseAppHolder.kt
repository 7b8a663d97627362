// Stand-in for Firebase's FirebaseApp (served only as an AAR), under the decompiled name: the default app
// that the app's Firebase services belong to.
package unnamed

class FirebaseAppHolder private constructor() {
    companion object {
        private val default = FirebaseAppHolder()

        @JvmStatic
        fun getInstance(): FirebaseAppHolder = default
    }
}
