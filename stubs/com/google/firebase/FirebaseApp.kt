// Stand-in for Firebase's FirebaseApp (served only as an AAR): the default app that the app's Firebase services
// belong to.
package com.google.firebase

class FirebaseApp private constructor() {
    companion object {
        private val default = FirebaseApp()

        @JvmStatic
        fun getInstance(): FirebaseApp = default
    }
}
