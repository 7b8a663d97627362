package unnamed

/** The premium state a granted bonus reaches: premium is active until the bonus expires (epoch ms). */
object PremiumAccess {
    @Volatile
    private var bonusPremiumUntil = 0L

    @JvmStatic
    fun setBonusPremiumUntil(until: Long) {
        bonusPremiumUntil = until
    }

    /** When the bonus premium ends (epoch ms). */
    @JvmStatic
    fun expiresAt(): Long = bonusPremiumUntil

    @JvmStatic
    fun isPremiumActive(): Boolean = bonusPremiumUntil > System.currentTimeMillis()
}
