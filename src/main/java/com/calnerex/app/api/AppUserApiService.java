package com.calnerex.app.api;

import unnamed.POST;
import unnamed.Body;
import unnamed.Continuation;

public interface AppUserApiService {
    /**
     * Deleting an account returns the same response type as registering, so both replies can be
     * handled alike.
     */
    @POST("api/delete-account")
    Object deleteAccount(@Body DeleteAccountRequest request, Continuation<? super RegisterUserResponse> continuation);

    @POST("api/register-user")
    Object registerUser(@Body RegisterUserRequest request, Continuation<? super RegisterUserResponse> continuation);
}
