/*
 * Retrofit suspending GET of the app update configuration as an AppUpdateConfigResponse.
 */
package com.calnerex.app.api;

import retrofit2.http.GET;
import kotlin.coroutines.Continuation;

public interface AppUpdateConfigApiService {
    @GET("api/app-update-config")
    Object getAppUpdateConfig(Continuation<? super AppUpdateConfigResponse> $completion);
}
