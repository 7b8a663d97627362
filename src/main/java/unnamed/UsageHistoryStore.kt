package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.calnerex.app.data.SessionListTypeToken
import com.calnerex.app.data.SessionRecord
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow

/** The usage sessions (fsi_usage_history, key sessions, a JSON list of SessionRecord), newest first; the app loads them at start. */
object UsageHistoryStore {
    @JvmField var context: Context? = null
    @JvmField var prefs: SharedPreferences? = null
    @JvmField val jsonCodec = Gson()
    @JvmField val sessions = MutableStateFlow<List<SessionRecord>>(emptyList())

    /** Records a finished session (loading the stored ones first if the app has not). */
    fun add(context: Context, session: SessionRecord) {
        val prefs = prefs ?: context.getSharedPreferences("fsi_usage_history", 0).also {
            this.prefs = it
            sessions.value = jsonCodec.fromJson<List<SessionRecord>>(it.getString("sessions", null), SessionListTypeToken().type).orEmpty()
        }
        sessions.value = listOf(session) + sessions.value
        prefs.edit().putString("sessions", jsonCodec.toJson(sessions.value, SessionListTypeToken().type)).apply()
    }
}
