/*
 * Retrofit suspending POSTs for registering a user and deleting an account. Both send their
 * request object as the JSON body and resolve to a RegisterUserResponse.
 */
package com.calnerex.app.api;

import retrofit2.http.POST;
import retrofit2.http.Body;
import kotlin.coroutines.Continuation;

public interface AppUserApiService {
    @POST("api/delete-account")
    Object deleteAccount(@Body DeleteAccountRequest request, Continuation<? super RegisterUserResponse> continuation);

    @POST("api/register-user")
    Object registerUser(@Body RegisterUserRequest request, Continuation<? super RegisterUserResponse> continuation);
}
