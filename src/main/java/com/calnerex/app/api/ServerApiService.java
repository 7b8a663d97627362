/*
 * Retrofit suspending GET of the server list as a ServerListResponse.
 */
package com.calnerex.app.api;

import retrofit2.http.GET;
import kotlin.coroutines.Continuation;

public interface ServerApiService {
    @GET("api/servers")
    Object getServers(Continuation<? super ServerListResponse> $completion);
}
