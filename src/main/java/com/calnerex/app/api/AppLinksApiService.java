package com.calnerex.app.api;

import unnamed.GET;
import unnamed.Continuation;

public interface AppLinksApiService {
    /**
     * Takes no parameters. The whole links config comes back as one AppLinksConfigResponse.
     */
    @GET("api/app-links-config")
    Object getAppLinksConfig(Continuation<? super AppLinksConfigResponse> $completion);
}
