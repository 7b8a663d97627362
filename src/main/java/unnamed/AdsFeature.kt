package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Feature switches for ads: ads are on unless the switch is turned off. */
object AdsFeature {
    @JvmField
    val flags = AdsFlags()
}

class AdsFlags {
    @JvmField
    val enabled = MutableStateFlow(true)
}
