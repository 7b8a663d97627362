package com.calnerex.app.api;

import unnamed.GET;
import unnamed.Continuation;

public interface NotificationApiService {
    /**
     * Returns the full notification list in a single response. The call takes no paging or filter
     * parameters.
     */
    @GET("api/notifications")
    Object getNotifications(Continuation<? super NotificationListResponse> $completion);
}
