/*
 * Retrofit suspending GET of the app links configuration as an AppLinksConfigResponse.
 */
package com.calnerex.app.api;

import retrofit2.http.GET;
import kotlin.coroutines.Continuation;

public interface AppLinksApiService {
    @GET("api/app-links-config")
    Object getAppLinksConfig(Continuation<? super AppLinksConfigResponse> $completion);
}
