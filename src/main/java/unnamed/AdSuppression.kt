package unnamed

/** Ads are held back for premium users and while the user's consent does not allow requesting them. */
object AdSuppression {
    @JvmStatic
    fun isActive(): Boolean = Premium.isPremium() || !ConsentManager.canRequestAds.value
}
