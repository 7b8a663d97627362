/*
 * Retrofit suspending POST that exchanges a TokenRequest body for a TokenResponse.
 */
package com.calnerex.app.api;

import retrofit2.http.POST;
import retrofit2.http.Body;
import kotlin.coroutines.Continuation;

public interface AuthApiService {
    @POST("api/auth/token")
    Object getToken(@Body TokenRequest tokenRequest, Continuation<? super TokenResponse> continuation);
}
