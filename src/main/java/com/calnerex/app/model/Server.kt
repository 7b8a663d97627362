/*
 * Describes a server entry that can be passed between Android components as a Parcelable.
 * writeToParcel writes the thirteen fields in constructor order, and CREATOR.createFromParcel
 * reads them back in that same order, so adding, removing or reordering a field means changing
 * both together. The other methods expose fields or derive connection values: host and port joined
 * as an address, the config only for OpenVPN, and a string map in which a null config becomes an
 * empty string.
 */
package com.calnerex.app.model

import android.os.Parcel
import android.os.Parcelable

data class Server(
    val id: Int,
    val name: String,
    val host: String,
    val port: Int,
    val country: String,
    val protocol: String,
    val config: String?,
    val active: Boolean,
    val isPremium: Boolean = false,
    val icon: String? = null,
    val createdAt: String,
    val vpnUsername: String? = null,
    val vpnPassword: String? = null
) : Parcelable {
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(host)
        parcel.writeInt(port)
        parcel.writeString(country)
        parcel.writeString(protocol)
        parcel.writeString(config)
        // Booleans are written as 1 or 0, and createFromParcel reads any nonzero value back as
        // true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (isPremium) 1 else 0)
        parcel.writeString(icon)
        parcel.writeString(createdAt)
        parcel.writeString(vpnUsername)
        parcel.writeString(vpnPassword)
    }
    
    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    
    companion object CREATOR : Parcelable.Creator<Server> {
        override fun createFromParcel(parcel: Parcel): Server {
            return Server(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }
        
        override fun newArray(size: Int): Array<Server?> {
            return arrayOfNulls(size)
        }
    }
    
    /**
     * Get display name for the server
     */
    fun getDisplayName(): String = name
    
    /**
     * Get server location string
     */
    fun getLocation(): String = country
    
    /**
     * Check if server is active/online
     */
    fun isServerActive(): Boolean = active
    
    /**
     * Get connection protocol
     */
    fun getConnectionProtocol(): String = protocol
    
    /**
     * Get server address for connection
     */
    fun getServerAddress(): String = "$host:$port"
    
    /**
     * Get OpenVPN configuration if available
     */
    fun getOpenVpnConfig(): String? {
        // The match ignores case, so "openvpn" returns config, while any other protocol returns
        // null even when config is set.
        return if (protocol.equals("OpenVPN", ignoreCase = true)) config else null
    }
    
    /**
     * Get server connection data as a string map
     */
    fun toConnectionData(): Map<String, String> {
        return mapOf(
            "host" to host,
            "port" to port.toString(),
            "protocol" to protocol,
            "config" to (config ?: "")
        )
    }
}
