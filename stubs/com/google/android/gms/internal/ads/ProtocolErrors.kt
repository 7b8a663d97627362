// Stand-in for Mobile Ads' shaded protobuf-lite exceptions (obfuscated names, served only inside the
// Ads AAR): the invalid-wire-type and parse errors its helpers throw.
package com.google.android.gms.internal.ads

import java.io.IOException

class zziht(message: String) : IOException(message)

class zzihu(message: String) : IOException(message)
