// Stand-in for Play services' LifecycleCallback and LifecycleFragment (served only as an AAR):
// a callback tied to the lifecycle host that holds it.
package com.google.android.gms.common.api.internal

interface LifecycleFragment

open class LifecycleCallback(@JvmField protected val mLifecycleFragment: LifecycleFragment)
