/*
 * Connects the app to a VPN server and, in the same class, implements many small unrelated
 * interfaces whose behaviour is picked by a byte tag fixed at construction. The companion object
 * holds one shared instance per tag, plus the server-choice helpers. A connect runs startVpn,
 * which makes sure a server is selected (picked or restored), checks premium access and VPN
 * consent, and then calls connectSelectedServer. That method either builds a temporary profile
 * from the server's own config text or hands the connect to VpnConnector, and it updates the
 * VpnController state and ServerHealthReporter on the way. readFrom and writeTo convert a
 * preference map to and from its proto form, and the referral calls share one error-mapping path
 * in fetchReferralStatus.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.net.VpnService
import android.util.Log
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import com.calnerex.app.api.ApiClient
import com.calnerex.app.api.ReferralRequest
import com.calnerex.app.api.ReferralStatus
import com.calnerex.app.model.Server
import com.google.gson.Gson
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringReader
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import kotlinx.coroutines.delay
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import retrofit2.HttpException
import top.welrovik.app.R
import top.welrovik.app.VpnProfile
import top.welrovik.app.activities.DisconnectVPN
import top.welrovik.app.core.ConfigParser
import top.welrovik.app.core.ProfileManager
import top.welrovik.app.core.VPNLaunchHelper

/**
 * The tag byte set at construction decides which branch each tag-checking method takes; methods
 * without a tag check act the same for every instance.
 */
class VpnConnectionHelper(
    val tag: Byte,
) : WindowBoundsCalculator,
    DensityProvider,
    ComponentCreator,
    ValueConverter,
    MutationPolicy,
    TextRangeFinder,
    CancelHandle,
    Releasable,
    DataSerializer,
    WebViewProviderSource,
    RequestData {
    /**
     * Tag 11 wraps the container's lightweight-qualified Executor, and every other tag wraps the
     * background-qualified one; the cast assumes the container returns an Executor for that
     * qualified type.
     */
    override fun create(container: ServiceContainer): Any {
        when (tag.toInt()) {
            11 -> {
                val instance =
                    container.get(
                        QualifiedType(
                            LightweightQualifier::class.java,
                            Executor::class.java,
                        ),
                    )
                return ExecutorWrapper(instance as Executor)
            }

            else -> {
                val instance2 =
                    container.get(
                        QualifiedType(
                            BackgroundQualifier::class.java,
                            Executor::class.java,
                        ),
                    )
                return ExecutorWrapper(instance2 as Executor)
            }
        }
    }

    /**
     * Tag 17 never reports two values as equivalent, so every write counts as a change. Other tags
     * compare with equals: 3 and 3 are equivalent, 3 and 4 are not.
     */
    override fun equivalent(
        state: Any?,
        invalid: Any?,
    ): Boolean =
        when (tag.toInt()) {
            17 -> {
                false
            }

            else -> {
                state == invalid
            }
        }

    /**
     * Parses the whole stream as one preference map proto and rebuilds a MutablePrefs from it; a
     * proto parse failure surfaces as DataCorruptionException rather than as the parser's own
     * exception.
     */
    override suspend fun readFrom(input: InputStream): Any {
        val preferencesProto =
            try {
                // The cast requires a FileInputStream; any other InputStream fails with
                // ClassCastException before parsing starts.
                PreferenceMapProto.parseFrom(input as FileInputStream)
            } catch (e: InvalidProtoException) {
                throw DataCorruptionException("Unable to parse preferences proto.", e)
            }
        val pairs = arrayOfNulls<PreferencePair>(0)

        // Created with false so the entries below can still be set; the map returned at the end is
        // wrapped in a new MutablePrefs built with true.
        val mutablePreferences = MutablePrefs(false)

        val preferences = Arrays.copyOf(pairs, pairs.size)

        mutablePreferences.checkNotFrozen()

        if (preferences.isNotEmpty()) {
            throw NullPointerException()
        }
        // Entries are converted one by one by value case; an entry with no case, or with case 9,
        // aborts the whole read with DataCorruptionException, so no partial map is returned.
        for (entry in preferencesProto.getPreferencesMap().entries) {
            val string = entry.key as String
            val value = entry.value as PreferenceValueProto
            val valueCase: Int = value.getValueCaseNumber()
            // Maps the stored value case onto the branches below; 0 means no case is set.
            val caseIndex: Int = if (valueCase == 0) -1 else PreferenceValueCases.table[EnumOrdinals.ordinal(valueCase)]
            if (caseIndex != -1) {
                when (caseIndex) {
                    1 -> mutablePreferences.setUnchecked(PreferenceKey(string), value.getBoolean())
                    2 -> mutablePreferences.setUnchecked(PreferenceKey(string), value.getFloat())
                    3 -> mutablePreferences.setUnchecked(PreferenceKey(string), value.getDouble())
                    4 -> mutablePreferences.setUnchecked(PreferenceKey(string), value.getInteger())
                    5 -> mutablePreferences.setUnchecked(PreferenceKey(string), value.getLong())
                    6 -> mutablePreferences.setUnchecked(PreferenceKey(string), value.getString())
                    // The stored string list becomes a Set, so duplicate strings in the list
                    // collapse into one element.
                    7 -> mutablePreferences.setUnchecked(PreferenceKey(string), value.getStringSet().getStringsList().toSet())
                    8 -> {
                        val key = PreferenceKey(string)
                        val bytes: ProtoBytes = value.getBytes()
                        // An empty bytes field reuses ProtoInternal.EMPTY_BYTE_ARRAY instead of
                        // allocating; otherwise the content is copied into a new array of the same
                        // size, so 5 stored bytes give a fresh 5-byte array.
                        val bArray: ByteArray =
                            if (bytes.size() == 0) {
                                ProtoInternal.EMPTY_BYTE_ARRAY
                            } else {
                                val byteArray = ByteArray(bytes.size())
                                bytes.copyInto(byteArray.size, byteArray)
                                byteArray
                            }
                        mutablePreferences.setUnchecked(key, bArray)
                    }

                    9 -> throw DataCorruptionException("Value not set.", null as Throwable?)

                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                throw DataCorruptionException("Value case is null.", null as Throwable?)
            }
        }

        // The LinkedHashMap copy keeps the map's iteration order, and the result no longer shares
        // a map with the builder used above.
        return MutablePrefs(
            LinkedHashMap(mutablePreferences.asMap()),
            true,
        )
    }

    /**
     * Used when there is no stored data: an empty MutablePrefs built with the same true flag as
     * readFrom's result.
     */
    override val defaultValue: Any
        get() = MutablePrefs(true)

    /**
     * Each entry is written under its key's name. A value of any type other than the eight handled
     * below fails the whole write with IllegalStateException, and because output only starts after
     * the loop, nothing reaches the stream in that case.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override suspend fun writeTo(
        data: Any,
        output: OutputStream,
    ) {
        val prefs = (data as MutablePrefs).asMap()
        val mapBuilder: ProtoBuilder = PreferenceMapProto.newBuilder()
        for (entry in prefs.entries) {
            val string: String = (entry.key as PreferenceKey).name
            val value = entry.value
            val protoValue: Any =
                when (value) {
                    is Boolean -> {
                        val valueBuilder: ProtoBuilder = PreferenceValueProto.newBuilder()
                        // Every branch calls copyOnWrite before changing instance and then builds;
                        // the set and bytes branches first prepare a nested value that is attached
                        // the same way.
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValueProto).setBoolean(value)
                        valueBuilder.build() as PreferenceValueProto
                    }

                    is Float -> {
                        val valueBuilder: ProtoBuilder = PreferenceValueProto.newBuilder()
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValueProto).setFloat(value)
                        valueBuilder.build() as PreferenceValueProto
                    }

                    is Double -> {
                        val valueBuilder: ProtoBuilder = PreferenceValueProto.newBuilder()
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValueProto).setDouble(value)
                        valueBuilder.build() as PreferenceValueProto
                    }

                    is Int -> {
                        val valueBuilder: ProtoBuilder = PreferenceValueProto.newBuilder()
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValueProto).setInteger(value)
                        valueBuilder.build() as PreferenceValueProto
                    }

                    is Long -> {
                        val valueBuilder: ProtoBuilder = PreferenceValueProto.newBuilder()
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValueProto).setLong(value)
                        valueBuilder.build() as PreferenceValueProto
                    }

                    is String -> {
                        val valueBuilder: ProtoBuilder = PreferenceValueProto.newBuilder()
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValueProto).setString(value)
                        valueBuilder.build() as PreferenceValueProto
                    }

                    is Set<*> -> {
                        val valueBuilder: ProtoBuilder = PreferenceValueProto.newBuilder()
                        val setBuilder: ProtoBuilder = StringSetProto.newBuilder()
                        setBuilder.copyOnWrite()
                        (setBuilder.instance as StringSetProto).addAllStrings(value as Iterable<String>)
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValueProto).setStringSet(setBuilder.build() as StringSetProto)
                        valueBuilder.build() as PreferenceValueProto
                    }

                    is ByteArray -> {
                        val valueBuilder: ProtoBuilder = PreferenceValueProto.newBuilder()
                        // Takes the whole array, from offset 0 for value.size bytes.
                        val bytes: ProtoBytes = ProtoBytes.copyFrom(0, value, value.size)
                        valueBuilder.copyOnWrite()
                        (valueBuilder.instance as PreferenceValueProto).setBytes(bytes)
                        valueBuilder.build() as PreferenceValueProto
                    }

                    else -> {
                        throw IllegalStateException(
                            "PreferencesSerializer does not support type: ".plus(value.javaClass.name),
                        )
                    }
                }
            // Adds the converted value to the map message under the key's name.
            mapBuilder.copyOnWrite()
            (mapBuilder.instance as PreferenceMapProto).getMutablePreferencesMap().put(string, protoValue as PreferenceValueProto);
        }

        val message = mapBuilder.build() as PreferenceMapProto
        val targetStream = output

        // Buffer at most 4096 bytes before writing to the target stream.
        val outputStream: ProtoOutputStream =
            message.getSerializedSize(
                null,
            )
                .let {
                    // The buffer is the message size capped at 4096: a 10,000-byte message gets a
                    // 4096-byte buffer, and a 300-byte message gets a 300-byte buffer.
                    if (it > 4096) 4096 else it
                }
                .run { ProtoOutputStream(targetStream, this) }
        message.writeTo(outputStream)
        // Pushes any bytes still held in the buffer to the target stream once the message has been
        // written.
        if (outputStream.position > 0) {
            outputStream.flushBuffer()
        }
        return
    }

    /**
     * Tag 3 passes a RequestBody through unchanged, with the cast enforcing the type. Other tags
     * close the ResponseBody, discard its content and return Unit.
     */
    override fun convert(t: Any?): Any? =
        when (tag.toInt()) {
            3 -> {
                t as RequestBody
            }

            else -> {
                (t as ResponseBody).close()
                Unit
            }
        }

    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    /**
     * The three other WebView boundary getters always throw; this one answers with the shared
     * empty array, so a feature lookup finds no features.
     */
    override fun getWebViewFeatures(): Array<String> = EMPTY_STRING_ARRAY

    override fun getStatics(): StaticsBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    /**
     * Density is the display scale factor: 2.0 means two physical pixels per density-independent
     * pixel.
     */
    override fun getDensity(context: Context): Float = context.getResources().getDisplayMetrics().density

    /**
     * Finds the text boundaries around index in the layout's plain text, then packs start and end
     * into a single Long with TextRanges.pack.
     */
    override fun findRange(
        layout: TextLayoutState,
        index: Int,
    ): Long {
        val text: String = (layout.result as TextLayoutResultHolder).layoutInput.text.plainText
        return TextRanges.pack(TextBoundaries.startOf(text, index), TextBoundaries.endOf(text, index))
    }

    /**
     * Tag 1 measures the default display. Other tags read the hidden window configuration by
     * reflection and fall back to WindowBoundsFallbacks.legacyCalculator when that fails.
     */
    override fun computeWindowBounds(activity: Activity): Rect {
        when (tag.toInt()) {
            1 -> {
                val rect = Rect()
                val defaultDisplay = activity.windowManager.defaultDisplay
                defaultDisplay.getRectSize(rect)
                // In multi-window mode the display rect is returned as it is, with no navigation
                // bar adjustment.
                if (!activity.isInMultiWindowMode) {
                    // The reported size may exclude the navigation bar; add it back when it fills the real size.
                    val point = Point()
                    defaultDisplay.getRealSize(point)
                    val resources = activity.resources
                    // A lookup result of 0 means the resource was not found, so the bar height is
                    // taken as 0 and the rect stays as measured.
                    val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    val navigationBarHeight =
                        if (identifier > 0) {
                            resources.getDimensionPixelSize(identifier)
                        } else {
                            0
                        }
                    // Example: rect bottom 1794, bar height 126, real height 1920 gives 1794 + 126
                    // = 1920, so bottom becomes 1920. If the bottom does not match, the same test
                    // is tried on the right edge for a side bar.
                    val bottom = rect.bottom + navigationBarHeight
                    if (bottom == point.y) {
                        rect.bottom = bottom
                    } else {
                        val right = rect.right + navigationBarHeight
                        if (right == point.x) {
                            rect.right = right
                        }
                    }
                }
                return rect
            }

            else -> {
                val configuration = activity.resources.configuration
                return try {
                    // windowConfiguration is not public on Configuration, so it is looked up by
                    // name and made accessible before it is read.
                    val declaredField: Field = Configuration::class.java.getDeclaredField("windowConfiguration")
                    declaredField.isAccessible = true
                    val windowConfiguration = declaredField.get(configuration)
                    val bounds =
                        windowConfiguration.javaClass
                            .getDeclaredMethod("getBounds")
                            .invoke(windowConfiguration) as Rect
                    // Returns a new Rect, so changes to the result do not reach the
                    // configuration's own bounds object.
                    Rect(bounds)
                } catch (e: Exception) {
                    // Only these four reflection failures lead to the legacy fallback; any other
                    // exception propagates to the caller.
                    if (e !is NoSuchFieldException &&
                        e !is NoSuchMethodException &&
                        e !is IllegalAccessException &&
                        e !is InvocationTargetException
                    ) {
                        throw e
                    }
                    Log.w(WindowBoundsCalculator.TAG, e)
                    WindowBoundsFallbacks.legacyCalculator.computeWindowBounds(activity)
                }
            }
        }
    }

    override fun cancel() {}

    override fun release() {}

    /**
     * Tags 17, 18 and 24 report fixed names; every other tag uses the default class-and-hash form.
     */
    override fun toString(): String =
        when (tag.toInt()) {
            17 -> "NeverEqualPolicy"
            18 -> "coil.request.NullRequestData"
            24 -> "StructuralEqualityPolicy"
            else -> super.toString()
        }

    /**
     * Returns STARTED, or the step that stopped it: NEEDS_SERVER when no server can be chosen,
     * LOCKED without premium access, NEEDS_PERMISSION after launching the consent screen, and
     * FAILED when consent is needed but no launcher was passed or when the connect fails.
     */
    suspend fun startVpn(
        context: Context,
        r: VpnController,
        g: ActivityResultLauncher<Intent>?,
    ): ConnectResult {
        var selection: ConnectionStatus? = r.selectedServer.value as ConnectionStatus?

        if (selection == null || selection.server == null) {
            // With nothing excluded, picks the best allowed server and stores it as the selection
            // before the access check runs.
            selection =
                findBestServer(context, emptySet<Any>())
                    ?: return ConnectResult.NEEDS_SERVER
            r.selectServer(selection)
        }

        if (!isServerAllowed(context, selection)) {
            return ConnectResult.LOCKED
        }

        // VpnService.prepare returns null once the user has granted VPN consent; otherwise the
        // returned intent has to be shown first.
        val permissionIntent: Intent? = VpnService.prepare(context)
        if (permissionIntent != null) {
            if (g == null) return ConnectResult.FAILED
            // Set before the launch, so it is already true when the consent result arrives.
            PermissionFlags.awaitingVpnPermission = true
            g.launch(permissionIntent, null)
            return ConnectResult.NEEDS_PERMISSION
        }

        return if (connectSelectedServer(context, r)) {
            ConnectResult.STARTED
        } else {
            ConnectResult.FAILED
        }
    }

    /**
     * Returns false before any state change when there is no server or no usable config. After
     * CONNECTING is set, a failed start resets the state to DISCONNECTED, while a start undone by
     * a disconnect request returns false without that reset.
     */
    suspend fun connectSelectedServer(
        context: Context,
        r: VpnController,
    ): Boolean {
        val selection = r.selectedServer.value as ConnectionStatus? ?: return false
        val server: Server = selection.server ?: return false
        // A non-null cityFromName sends the connect through VpnConnector; null means the server's
        // own config text is used instead.
        val cityFromName: String? = ServerUtils.getOneConnectId(server)
        var serverConfig: ServerConfig? = null

        // Servers without a connector id fall back to their own OpenVPN config.
        if (cityFromName == null) {
            val mConfig: String? = server.config
            if (ServerUtils.getOneConnectId(
                    server,
                ) == null &&
                mConfig != null &&
                mConfig.contains("remote ", false)
            ) {
                // Config text is accepted only if it contains "remote "; a missing username or
                // password becomes an empty string.
                serverConfig =
                    ServerConfig(
                        server.name,
                        mConfig,
                        server.vpnUsername ?: "",
                        server.vpnPassword ?: "",
                    )
            }
            if (serverConfig == null) return false
        }

        // Resetting the disconnect timestamp to 0 lets the later check find only disconnect
        // requests made after this attempt began.
        r.connectRequested = true
        r.disconnectRequestedAt = 0L
        r.setState(VpnState.CONNECTING)

        // Under the reporter's lock, an open session is evaluated and closed, its pending job is
        // cancelled, and a new session for this server starts only when health reports are enabled
        // remotely. Nothing happens if the reporter has no app context.
        synchronized(ServerHealthReporter) {
            if (ServerHealthReporter.appContext != null) {
                val activeSession = ServerHealthReporter.activeSession
                if (activeSession != null) {
                    ServerHealthReporter.evaluateSession(activeSession, true)
                }
                ServerHealthReporter.pendingJob?.cancel(null)

                ServerHealthReporter.activeSession =
                    if (RemoteFeatures.serverHealthReports.enabled.value) {
                        ConnectionStats(
                            server,
                            System.currentTimeMillis(),
                            ServerHealthReporter.currentNetworkType(),
                        )
                    } else {
                        null
                    }
            }
        }

        delay(50L)

        var started = false

        if (cityFromName == null) {
            val config = serverConfig as ServerConfig
            val configText: String = config.config
            // An exception from parsing, checking or launching leaves started false, and that is
            // reported as FAILED below.
            try {
                if (!configText.isBlank()) {
                    val configParser = ConfigParser()
                    configParser.parseConfig(StringReader(configText))
                    val convertProfile: VpnProfile = configParser.convertProfile()
                    convertProfile.mName = config.name
                    // Only a profile whose check returns R.string.no_error_found is launched; any
                    // other result leaves started false.
                    if (convertProfile
                            .checkProfile(context) == R.string.no_error_found
                    ) {
                        convertProfile.mProfileCreator = context.packageName
                        convertProfile.mUsername = config.username
                        convertProfile.mPassword = config.password

                        // The app's own package is removed from the exclusions, so excluded {app,
                        // browser} becomes {browser}; with nothing left, no app list is set on the
                        // profile.
                        val excludedApps: Collection<String> = AppPrefs.excludedApps.value - context.packageName
                        if (!excludedApps.isEmpty()) {
                            convertProfile.mAllowedAppsVpn =
                                HashSet(
                                    excludedApps,
                                )
                            // The flag makes the set a list of apps kept out of the tunnel rather
                            // than the only apps let into it.
                            convertProfile.mAllowedAppsVpnAreDisallowed = true
                        }

                        ProfileManager.setTemporaryProfile(context, convertProfile)
                        VPNLaunchHelper.startOpenVpn(
                            convertProfile,
                            context,
                            "Initialize VPN",
                            true,
                        )
                        started = true
                    }
                }
            } catch (e: Exception) {
            }

            if (!started) {
                ServerHealthReporter.reportResult(ConnectResult.FAILED)
            }
        } else {
            val country: String = server.country
            // The label skips a blank country: country "DE" with protocol label "UDP" gives "DE -
            // UDP". If both are missing the label is blank, and the server name is used.
            val label =
                listOfNotNull(
                    if (country.isBlank()) {
                        null
                    } else {
                        country
                    },
                    ServerUtils.getProtocolLabel(server),
                ).joinToString(" - ")
            val displayName: String = if (label.isBlank()) server.name else label

            // Taken before connect, so any disconnect requested during the connect carries a
            // timestamp at or after it.
            val startedAt: Long = System.currentTimeMillis()
            val connector = VpnConnector.getInstance()

            val excluded = AppPrefs.excludedApps.value

            val result =
                connector.connect(
                    cityFromName,
                    displayName,
                    excluded,
                )

            // Every outcome other than STARTED is passed to the health reporter.
            if (result !== ConnectResult.STARTED) {
                ServerHealthReporter.reportResult(result)
            }

            if (result === ConnectResult.STARTED) {
                started = true
            }

            // A disconnect requested while connecting stops the freshly started tunnel.
            if (started && r.disconnectRequestedAt >= startedAt) {
                try {
                    val intent = Intent(context, DisconnectVPN::class.java)
                    // Needed to start an activity from a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("instantStop", true)
                    context.startActivity(intent)
                } catch (ignored: Exception) {
                }
                // Returns false even though the tunnel started; lastConnectedMillis is not updated
                // on this path.
                return false
            }
        }

        if (started) {
            // Records the time of the last successful start, in epoch milliseconds, in the shared
            // companion field.
            lastConnectedMillis = System.currentTimeMillis()
        }

        // The state is reset only while it is still CONNECTING, so a state changed elsewhere
        // during the attempt is not overwritten.
        if (!started && r.state.value === VpnState.CONNECTING) {
            r.setState(VpnState.DISCONNECTED)
        }

        return started
    }

    /**
     * Runs request and turns failures into a ReferralStatus. An HTTP error whose body parses as
     * ReferralStatus is returned as that status; an unparsable body or any other exception gives
     * success=false with error "network".
     */
    suspend fun fetchReferralStatus(
        context: Context,
        request: suspend () -> ReferralStatus,
    ): ReferralStatus {
        var status: ReferralStatus
        // Runs before the request, which in fetchSignedInStatus calls ApiClient.toolsApiService.
        ApiClient.initialize(context)

        try {
            status = request.invoke()
        } catch (e: HttpException) {
            val mBody: ResponseBody? = e.response()?.errorBody()
            val string: String? = mBody?.string()
            val parsed =
                runCatching {
                    // Gson returns null for a null or empty body, and that case also ends in the
                    // "network" error.
                    Gson().fromJson(string, ReferralStatus::class.java)
                }.getOrNull()
            status =
                parsed
                    ?: ReferralStatus(success = false, error = "network")
        } catch (e2: Exception) {
            status = ReferralStatus(success = false, error = "network")
        }

        if (status.success) {
            // Only a successful status updates the bonus premium expiry; a failure leaves it
            // unchanged.
            PremiumAccess.setBonusPremiumUntil(status.bonusPremiumUntil)
        }

        return status
    }

    /**
     * Without an ID token, no request is made and the result carries error "sign_in".
     */
    suspend fun signInAndFetchStatus(
        context: Context,
        email: String,
    ): ReferralStatus {
        val token =
            AuthManager.getIdToken()
                ?: return ReferralStatus(success = false, error = "sign_in")
        return fetchReferralStatus(context) { RedeemCodeTask(token, email, context).redeemReferral() }
    }

    /**
     * Returns null instead of a failure status when there is no ID token, so callers can tell "not
     * signed in" apart from a failed request.
     */
    suspend fun fetchSignedInStatus(context: Context): ReferralStatus? {
        val token = AuthManager.getIdToken() ?: return null
        return fetchReferralStatus(context) { ApiClient.toolsApiService.referralStatus(ReferralRequest(token)) }
    }

    companion object {
        /**
         * Volatile, so a value written after a connect on one thread is seen by readers on other
         * threads.
         */
        @Volatile
        var lastConnectedMillis: Long = 0L

        /**
         * Each companion instance is fixed to one tag: tag 1 computes bounds from the display, 3
         * passes request bodies through, 11 wraps the lightweight executor, and 17, 18 and 24
         * carry the names shown by toString.
         */
        val displayBoundsCalculator = VpnConnectionHelper(1)

        val kind2 = VpnConnectionHelper(2)

        val requestBodyConverter = VpnConnectionHelper(3)

        val kind4 = VpnConnectionHelper(4)

        val commonOps18 = CommonOps(18)

        val kind6 = VpnConnectionHelper(6)

        val flagOps20 = FlagOps(20)

        val flagOps21 = FlagOps(21)

        val flagOps22 = FlagOps(22)

        val flagOps23 = FlagOps(23)

        val defaultOps = DefaultOps(0)

        val kind7 = VpnConnectionHelper(7)

        val kind8 = VpnConnectionHelper(8)

        val kind9 = VpnConnectionHelper(9)

        val kind10 = VpnConnectionHelper(10)

        val executorFactory = VpnConnectionHelper(11)

        val kind12 = VpnConnectionHelper(12)

        val kind13 = VpnConnectionHelper(13)

        /**
         * Shared empty array returned by getWebViewFeatures.
         */
        val EMPTY_STRING_ARRAY: Array<String> = arrayOf()

        val kind15 = VpnConnectionHelper(15)

        val kind16 = VpnConnectionHelper(16)

        val neverEqualPolicy = VpnConnectionHelper(17)

        val nullRequestData = VpnConnectionHelper(18)

        val kind19 = VpnConnectionHelper(19)

        val kind20 = VpnConnectionHelper(20)

        val kind21 = VpnConnectionHelper(21)

        val kind22 = VpnConnectionHelper(22)

        val lambdaOps9 = LambdaOps(9)

        val lambdaOps10 = LambdaOps(10)

        val lambdaOps11 = LambdaOps(11)

        val lambdaOps12 = LambdaOps(12)

        val structuralEqualityPolicy = VpnConnectionHelper(24)

        val lambdaOps13 = LambdaOps(13)

        val lambdaOps14 = LambdaOps(14)

        val kind26 = VpnConnectionHelper(26)

        val kind27 = VpnConnectionHelper(27)

        val emptyOps = EmptyOps()

        val kind29 = VpnConnectionHelper(29)

        /**
         * Drops servers whose key is in set, keeps only those isServerAllowed accepts, and returns
         * the smallest by the sort keys; it returns null when no server remains.
         */
        @JvmStatic
        fun findBestServer(
            context: Context,
            set: Set<*>,
        ): ConnectionStatus? {
            val remaining: MutableList<Server> = ArrayList()
            for (next in ServerRepository.getInstance().servers.value) {
                if (!set.contains(ServerUtils.getServerKey(next as Server))) {
                    remaining.add(next)
                }
            }
            val candidates: MutableList<ConnectionStatus> = ArrayList(remaining.size)

            for (item in remaining) {
                candidates.add(ConnectionStatus(item, false))
            }

            val allowed: MutableList<ConnectionStatus> = ArrayList()
            for (candidate in candidates) {
                if (isServerAllowed(context, candidate)) {
                    allowed.add(candidate)
                }
            }

            // Earlier sort keys take precedence; later ones only break ties.
            val sortKey = ServerSortKey(12)
            val selectors: Array<(ConnectionStatus) -> Comparable<*>?> =
                arrayOf(WrappedSortKey(sortKey, 10), ServerSortKey(13))

            val iterator = allowed.iterator()
            var best: ConnectionStatus? = null
            if (iterator.hasNext()) {
                var current: ConnectionStatus = iterator.next()
                // Single pass that keeps the smallest: current is replaced only when it compares
                // strictly greater, so a full tie keeps the earlier server. With first-key values
                // 5, 3, 3, current moves to the second server, and the third one, tied with it,
                // does not replace it.
                while (iterator.hasNext()) {
                    val other: ConnectionStatus = iterator.next()
                    var order = 0
                    for (selector in selectors) {
                        order = compareValues(selector(current), selector(other))
                        if (order != 0) break
                    }
                    if (order > 0) current = other
                }
                best = current
            }

            return best ?: allowed.firstOrNull()
        }

        @JvmStatic
        fun isServerAllowed(
            context: Context,
            selection: ConnectionStatus,
        ): Boolean {
            val server = selection.server
            // Free servers and premium users always pass. A premium server for a non-premium user
            // passes only while its per-server temporary access expiry is still in the future.
            if (server != null && server.isPremium && !Premium.isPremium()) {
                val serverKey = ServerUtils.getServerKey(server)
                val expiry =
                    context.applicationContext
                        .getSharedPreferences("temporary_premium_access", 0)
                        .getLong("expiry_server_$serverKey", 0L)
                // A missing expiry reads as 0, so any current time blocks the server; with expiry
                // 2000 it stays allowed until the clock reaches 2000.
                if (System.currentTimeMillis() >= expiry) {
                    return false
                }
            }
            return true
        }

        /**
         * Fills only an empty selection. It selects the first current server whose key equals the
         * saved last_server_key; with no saved key or no match, the selection stays null.
         */
        @JvmStatic
        fun restoreLastServer(r: VpnController) {
            if (r.selectedServer.value == null) {
                val lastServerKey =
                    AppPrefs.prefs
                        .getString("last_server_key", null) ?: return

                var nextItem: Server? = null
                for (item in ServerRepository.getInstance().servers.value) {
                    if (ServerUtils.getServerKey(item as Server) == lastServerKey) {
                        nextItem = item
                        break
                    }
                }

                val mServer: Server? = nextItem
                if (mServer != null) r.selectServer(ConnectionStatus(mServer, false))
            }
        }
    }
}
