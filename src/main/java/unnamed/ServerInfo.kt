package unnamed

import java.util.Locale

/** A OneConnect server as the app lists it; [selected] marks a server of the pro (VIP) list. */
data class ServerInfo(
    val id: String,
    val serverName: String,
    val country: String,
    val flagUrl: String,
    val selected: Boolean
) {
    val name: String get() = serverName
    val isVip: Boolean get() = selected

    /** The ISO code of [country], given as a code or as an English country name; null when unknown. */
    fun countryCode(): String? {
        val code = country.uppercase(Locale.ROOT)
        if ((ServerUtils.cleanNameLookup.value as Set<*>).contains(code)) return code
        return ((ServerUtils.cleanCountryLookup.value as Map<*, *>)[country.lowercase(Locale.ROOT)] as String?)
            ?.ifEmpty { null }
    }

    /** The English country name, or [country] as given when it has no known code. */
    fun location(): String = countryCode()?.let { Locale("", it).getDisplayCountry(Locale.ENGLISH) } ?: country
}
