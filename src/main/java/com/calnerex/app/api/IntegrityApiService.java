/*
 * Retrofit suspending GET of the integrity configuration as an IntegrityConfigResponse.
 */
package com.calnerex.app.api;

import retrofit2.http.GET;
import kotlin.coroutines.Continuation;

public interface IntegrityApiService {
    @GET("api/integrity-config")
    Object getIntegrityConfig(Continuation<? super IntegrityConfigResponse> $completion);
}
