/*
 * Retrofit endpoints for server status, announcements, rewards and server health reporting. Each
 * is a suspending call whose Continuation receives the parsed response. The three rewards calls
 * share one RewardsRequest body type and all resolve to a RewardsStatus, so status, promo
 * redemption and check-in differ only by route.
 */
package com.calnerex.app.api;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.GET;
import kotlin.coroutines.Continuation;

public interface FeaturesApiService {
    @GET("api/server-status")
    Object serverStatus(Continuation<? super ServerStatusResponse> $completion);

    @GET("api/announcement")
    Object announcement(Continuation<? super AnnouncementResponse> $completion);

    @POST("api/rewards/status")
    Object rewardsStatus(@Body RewardsRequest rewardsRequest, Continuation<? super RewardsStatus> continuation);

    @POST("api/rewards/promo")
    Object redeemPromo(@Body RewardsRequest rewardsRequest, Continuation<? super RewardsStatus> continuation);

    @POST("api/rewards/check-in")
    Object checkIn(@Body RewardsRequest rewardsRequest, Continuation<? super RewardsStatus> continuation);

    /**
     * Sends a whole ServerHealthBatch in one request rather than one report per call.
     */
    @POST("api/server-health/report")
    Object reportServerHealth(@Body ServerHealthBatch serverHealthBatch, Continuation<? super ServerHealthResponse> continuation);
}
