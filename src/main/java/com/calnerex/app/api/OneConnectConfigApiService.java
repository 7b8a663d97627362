package com.calnerex.app.api;

import unnamed.GET;
import unnamed.Continuation;

public interface OneConnectConfigApiService {
    /**
     * Takes no parameters. The config is delivered as one OneConnectConfigResponse.
     */
    @GET("api/oneconnect-config")
    Object getOneConnectConfig(Continuation<? super OneConnectConfigResponse> $completion);
}
