/*
 * Retrofit suspending GET of the OneConnect configuration as a OneConnectConfigResponse.
 */
package com.calnerex.app.api;

import retrofit2.http.GET;
import kotlin.coroutines.Continuation;

public interface OneConnectConfigApiService {
    @GET("api/oneconnect-config")
    Object getOneConnectConfig(Continuation<? super OneConnectConfigResponse> $completion);
}
