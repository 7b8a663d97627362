/*
 * Retrofit endpoints for IP lookup, speed testing, problem reports and referrals, each a
 * suspending call. Referral status and redemption share one request body type and one response
 * type.
 */
package com.calnerex.app.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Body;
import retrofit2.http.Query;
import retrofit2.http.GET;
import kotlin.coroutines.Continuation;

public interface ToolsApiService {
    @GET("api/my-ip")
    Object myIp(Continuation<? super MyIpResponse> $completion);

    @GET("api/speedtest/download")
    @Streaming
    Object speedDownload(@Query("bytes") long bytes, Continuation<? super ResponseBody> continuation);

    /**
     * Takes a prebuilt OkHttp RequestBody, so the caller chooses the upload payload and its media
     * type.
     */
    @POST("api/speedtest/upload")
    Object speedUpload(@Body RequestBody requestBody, Continuation<? super SpeedUploadResponse> continuation);

    @POST("api/report")
    Object report(@Body ProblemReportRequest problemReportRequest, Continuation<? super SimpleResponse> continuation);

    @POST("api/referral/status")
    Object referralStatus(@Body ReferralRequest referralRequest, Continuation<? super ReferralStatus> continuation);

    @POST("api/referral/redeem")
    Object referralRedeem(@Body ReferralRequest referralRequest, Continuation<? super ReferralStatus> continuation);
}
