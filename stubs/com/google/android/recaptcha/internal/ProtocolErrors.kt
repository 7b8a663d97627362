// Stand-in for reCAPTCHA's shaded protobuf-lite exceptions (obfuscated names, served only inside the
// reCAPTCHA AAR): the out-of-space, invalid-wire-type and parse errors its helpers throw.
package com.google.android.recaptcha.internal

import java.io.IOException

class zzce(@JvmField val position: Int, @JvmField val limit: Int, cause: Throwable) : IOException(cause)

class zznm(message: String) : IOException(message)

class zznn(message: String) : IOException(message)
