/*
 * Holds one server entry (id, name, country, flag URL) as mutable strings and implements
 * Parcelable so it can travel inside Intents and Bundles. writeToParcel writes the four fields in
 * a fixed order, and the parcel constructor, called through CREATOR, reads them back in that same
 * order.
 */
package top.welrovik.app;

import android.os.Parcel;
import android.os.Parcelable;

public class OneConnectServer implements Parcelable {
    /**
     * Android requires a public static CREATOR to rebuild instances from a Parcel; newArray lets
     * it allocate typed arrays.
     */
    public static final Parcelable.Creator<OneConnectServer> CREATOR = new Parcelable.Creator<OneConnectServer>() {
        @Override // android.os.Parcelable.Creator
        public OneConnectServer createFromParcel(Parcel parcel) {
            return new OneConnectServer(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public OneConnectServer[] newArray(int i) {
            return new OneConnectServer[i];
        }
    };
    private String country;
    private String flagUrl;
    private String id;
    private String serverName;

    /**
     * Read order must match writeToParcel exactly; a Parcel carries no field names, so swapping
     * two reads would put values into the wrong fields without any error.
     */
    public OneConnectServer(Parcel parcel) {
        this.id = parcel.readString();
        this.serverName = parcel.readString();
        this.country = parcel.readString();
        this.flagUrl = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getCountry() {
        return this.country;
    }

    public String getFlagUrl() {
        return this.flagUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        // Null fields print as null inside the quotes.
        return "Server{id='" + this.id + "', serverName='" + this.serverName + "', country='" + this.country + "', flagUrl='" + this.flagUrl + "'}";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.serverName);
        parcel.writeString(this.country);
        parcel.writeString(this.flagUrl);
    }

    public OneConnectServer(String id, String serverName, String country, String flagUrl) {
        this.id = id;
        this.serverName = serverName;
        this.country = country;
        this.flagUrl = flagUrl;
    }
}
