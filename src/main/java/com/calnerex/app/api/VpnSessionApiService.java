/*
 * Suspending Retrofit calls for a VPN session. Start resolves to a VpnSessionStartResponse.
 * Heartbeat and end each post their own request type and resolve to a shared
 * VpnSessionAckResponse.
 */
package com.calnerex.app.api;

import retrofit2.http.POST;
import retrofit2.http.Body;
import kotlin.coroutines.Continuation;

/**
 * Calls the server's `/api/vpn-session/*` routes.
 */
public interface VpnSessionApiService {
    @POST("api/vpn-session/start")
    Object startSession(@Body VpnSessionStartRequest body, Continuation<? super VpnSessionStartResponse> continuation);

    @POST("api/vpn-session/heartbeat")
    Object heartbeat(@Body VpnSessionHeartbeatRequest body, Continuation<? super VpnSessionAckResponse> continuation);

    @POST("api/vpn-session/end")
    Object endSession(@Body VpnSessionEndRequest body, Continuation<? super VpnSessionAckResponse> continuation);
}
