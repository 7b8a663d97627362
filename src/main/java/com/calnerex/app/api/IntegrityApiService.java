package com.calnerex.app.api;

import unnamed.GET;
import unnamed.Continuation;

public interface IntegrityApiService {
    /**
     * Takes no parameters. The whole integrity config comes back as one IntegrityConfigResponse.
     */
    @GET("api/integrity-config")
    Object getIntegrityConfig(Continuation<? super IntegrityConfigResponse> $completion);
}
