/*
 * Retrofit suspending GET of the notification list as a NotificationListResponse.
 */
package com.calnerex.app.api;

import retrofit2.http.GET;
import kotlin.coroutines.Continuation;

public interface NotificationApiService {
    @GET("api/notifications")
    Object getNotifications(Continuation<? super NotificationListResponse> $completion);
}
