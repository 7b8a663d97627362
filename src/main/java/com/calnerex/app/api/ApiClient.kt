package com.calnerex.app.api

import android.content.Context
import com.calnerex.app.utils.NativeConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.CipherKeyParser
import unnamed.TokenStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * API Client: Provides all API services with X-API-KEY authentication and JWT token support.
 * All requests include the X-API-KEY header.
 * When JWT token is available, it is sent as Bearer token in Authorization header.
 */
object ApiClient {

    // X-API-KEY interceptor - adds X-API-KEY header to all requests
    private val apiKeyInterceptor: Interceptor = Interceptor { chain ->
        val apiKey = NativeConfig.getApiKey()
        // addHeader appends, so an X-API-KEY already on the request is kept alongside this one.
        val originalRequest: Request = chain.request()
        val request = originalRequest.newBuilder()
            .addHeader("X-API-KEY", apiKey)
            .build()
        chain.proceed(request)
    }

    // JWT Token Manager instance
    private var jwtTokenManager: TokenStore? = null

    // JWT token interceptor - adds Bearer token to requests
    private val jwtTokenInterceptor: Interceptor = Interceptor { chain ->
        val tokenManager = jwtTokenManager
        val originalRequest: Request = chain.request()

        // Retrieve JWT token synchronously before proceeding with request.
        // Skip for the auth token and integrity-config endpoints.
        val requestUrl = originalRequest.url.toString()
        // Token endpoints are matched anywhere in the full URL, query included, and requests pass
        // without a token until initialize() has set the manager.
        val requestBuilder = if (
            requestUrl.contains("/api/auth/token") ||
            requestUrl.contains("/api/integrity-config") ||
            tokenManager == null
        ) {
            // This is the auth/integrity endpoint or JWT token manager not initialized yet - proceed without token
            originalRequest.newBuilder()
        } else {
            // Use runBlocking to get token synchronously
            val token = runBlocking(Dispatchers.IO) {
                tokenManager.getToken().getOrNull()
            }

            // A failed or empty token result sends the request without Authorization, and any 401
            // then reaches the authenticator below.
            if (token != null) {
                originalRequest.newBuilder()
                    .addHeader("Authorization", "Bearer $token")
            } else {
                originalRequest.newBuilder()
            }
        }

        chain.proceed(requestBuilder.build())
    }

    // Lazy OkHttpClient
    private val okHttpClientLazy = lazy { buildOkHttpClient() }
    /**
     * The client is built on first use, and Retrofit shares it, so every service uses one pool.
     */
    private val okHttpClient: OkHttpClient by okHttpClientLazy

    // Lazy Retrofit instance
    private val retrofitLazy = lazy { provideRetrofit() }
    private val retrofit: Retrofit by retrofitLazy

    // API Service lazy instances
    private val serverApiServiceLazy = lazy { provideServerApiService() }
    private val authApiServiceLazy = lazy { provideAuthApiService() }
    private val adConfigApiServiceLazy = lazy { provideAdConfigApiService() }
    private val oneConnectConfigApiServiceLazy = lazy { provideOneConnectConfigApiService() }
    private val appUpdateConfigApiServiceLazy = lazy { provideAppUpdateConfigApiService() }
    private val integrityApiServiceLazy = lazy { provideIntegrityApiService() }
    private val appUserApiServiceLazy = lazy { provideAppUserApiService() }
    private val appLinksApiServiceLazy = lazy { provideAppLinksApiService() }
    private val vpnSessionApiServiceLazy = lazy { provideVpnSessionApiService() }
    private val notificationApiServiceLazy = lazy { provideNotificationApiService() }
    private val toolsApiServiceLazy = lazy { provideToolsApiService() }
    private val featuresApiServiceLazy = lazy { provideFeaturesApiService() }

    private val BASE_URL: String
        get() = NativeConfig.getBaseUrl()

    // Public API Service accessors
    val serverApiService: ServerApiService by serverApiServiceLazy
    val authApiService: AuthApiService by authApiServiceLazy
    val adConfigApiService: AdConfigApiService by adConfigApiServiceLazy
    val oneConnectConfigApiService: OneConnectConfigApiService by oneConnectConfigApiServiceLazy
    val appUpdateConfigApiService: AppUpdateConfigApiService by appUpdateConfigApiServiceLazy
    val integrityApiService: IntegrityApiService by integrityApiServiceLazy
    val appUserApiService: AppUserApiService by appUserApiServiceLazy
    val appLinksApiService: AppLinksApiService by appLinksApiServiceLazy
    val vpnSessionApiService: VpnSessionApiService by vpnSessionApiServiceLazy
    val notificationApiService: NotificationApiService by notificationApiServiceLazy
    val toolsApiService: ToolsApiService by toolsApiServiceLazy
    val featuresApiService: FeaturesApiService by featuresApiServiceLazy

    /**
     * Resets all pooled connections in the background, if the client has been created.
     */
    fun resetConnections() {
        // This avoids building the client just to empty its pool.
        if (!okHttpClientLazy.isInitialized()) return
        // Eviction runs on a new thread so callers never block, and each call starts its own
        // thread.
        Thread {
            try {
                okHttpClient.connectionPool.evictAll()
            } catch (e: Exception) {
                // Silently ignore eviction errors
            }
        }.start()
    }

    private fun buildOkHttpClient(): OkHttpClient {
        // Logging is disabled; sensitive headers are redacted
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // With level NONE nothing is logged, and the redactions only matter if the level is
            // raised.
            level = HttpLoggingInterceptor.Level.NONE
            redactHeader("X-API-KEY")
            redactHeader("Authorization")
        }

        // Interceptors run in the order added, so the logging step sees both headers added before
        // it.
        return OkHttpClient.Builder()
            .authenticator(CipherKeyParser(0))
            .addInterceptor(apiKeyInterceptor)
            .addInterceptor(jwtTokenInterceptor)
            // Speed test traffic bypasses the logging interceptor
            .addInterceptor { chain ->
                val path = chain.request().url.encodedPath
                // Paths containing "/speedtest/" always skip the logging interceptor, whatever its
                // level.
                if (path.contains("/speedtest/")) {
                    chain.proceed(chain.request())
                } else {
                    loggingInterceptor.intercept(chain)
                }
            }
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /** Initialize ApiClient with application context for JWT token management */
    fun initialize(context: Context) {
        // Until this runs, no JWT is attached and no 401 is retried.
        jwtTokenManager = TokenStore.getInstance(context)
    }

    /**
     * Authenticator that retries unauthorized responses once with a fresh JWT token
     */
    @JvmStatic
    fun authenticate(route: Route?, response: Response): Request? {
        val tokenManager = jwtTokenManager
        val path = response.request.url.encodedPath

        // Returning null makes OkHttp hand the 401 response back to the caller.
        if (tokenManager == null) return null

        // Skip retry for auth/integrity endpoints to prevent infinite loops, or if already retried
        if (response.request.header("X-Auth-Retry") != null ||
            path.contains("/api/auth/") ||
            path.startsWith("/api/integrity-config")) {
            // This match is broader than the interceptor's: any path containing "/api/auth/" is
            // excluded.
            return null
        }

        // Clear stale token and fetch a fresh one
        tokenManager.prefs.edit().apply {
            // SharedPreferences.apply() updates the in-memory values at once, so getToken below
            // already sees these keys removed.
            remove("jwt_token")
            remove("token_expiration")
            apply()
        }

        val freshToken = runBlocking(Dispatchers.IO) {
            tokenManager.getToken().getOrNull()
        }

        // X-Auth-Retry marks the follow-up, so a second 401 stops at the check above, giving at
        // most one retry.
        return if (freshToken != null) {
            response.request.newBuilder()
                .header("Authorization", "Bearer $freshToken")
                .addHeader("X-Auth-Retry", "1")
                .build()
        } else {
            // No fresh token means no retry, and the caller receives the original 401.
            null
        }
    }

    /**
     * BASE_URL is read once here, and Retrofit rejects a base URL whose path does not end in "/".
     */
    private fun provideRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // Service Providers

    private fun provideServerApiService(): ServerApiService {
        return retrofit.create(ServerApiService::class.java)
    }

    private fun provideAuthApiService(): AuthApiService {
        return retrofit.create(AuthApiService::class.java)
    }

    private fun provideAdConfigApiService(): AdConfigApiService {
        return retrofit.create(AdConfigApiService::class.java)
    }

    private fun provideOneConnectConfigApiService(): OneConnectConfigApiService {
        return retrofit.create(OneConnectConfigApiService::class.java)
    }

    private fun provideAppUpdateConfigApiService(): AppUpdateConfigApiService {
        return retrofit.create(AppUpdateConfigApiService::class.java)
    }

    private fun provideIntegrityApiService(): IntegrityApiService {
        return retrofit.create(IntegrityApiService::class.java)
    }

    private fun provideAppUserApiService(): AppUserApiService {
        return retrofit.create(AppUserApiService::class.java)
    }

    private fun provideAppLinksApiService(): AppLinksApiService {
        return retrofit.create(AppLinksApiService::class.java)
    }

    private fun provideVpnSessionApiService(): VpnSessionApiService {
        return retrofit.create(VpnSessionApiService::class.java)
    }

    private fun provideNotificationApiService(): NotificationApiService {
        return retrofit.create(NotificationApiService::class.java)
    }

    private fun provideToolsApiService(): ToolsApiService {
        return retrofit.create(ToolsApiService::class.java)
    }

    private fun provideFeaturesApiService(): FeaturesApiService {
        return retrofit.create(FeaturesApiService::class.java)
    }
}
