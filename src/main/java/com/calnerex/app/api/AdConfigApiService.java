/*
 * Retrofit suspending GET of the ad configuration as an AdConfigResponse.
 */
package com.calnerex.app.api;

import retrofit2.http.GET;
import kotlin.coroutines.Continuation;

public interface AdConfigApiService {
    @GET("api/ad-config")
    Object getAdConfig(Continuation<? super AdConfigResponse> $completion);
}
