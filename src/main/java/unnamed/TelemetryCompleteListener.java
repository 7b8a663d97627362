/*
 * When a task completes, builds a method invocation record for telemetry and posts it to the API
 * manager's handler. Logging must first pass the manager's permission, the root telemetry
 * configuration and a registered client of the expected base type. A connected client also needs a
 * per-method configuration found by findTelemetryConfiguration. The task's outcome becomes status
 * and error codes, and timing fields are filled only when timing is enabled.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TelemetryCompleteListener implements OnCompleteListener {
    public final ApiManager client;
    /**
     * Stored as a char, so the int passed to the constructor keeps only its low 16 bits: 65541
     * becomes 5.
     */
    public final char methodKey;
    public final ApiKey clientKey;
    /**
     * Positive values enable timing. Zero or less leaves latency at -1 and the timestamps at 0.
     */
    public final long durationMs;
    public final long startElapsedMs;

    @Override
    public final void onComplete(Task task) {
        ApiManager apiManager = this.client;
        if (apiManager.isTelemetryAllowed()) {
            RootTelemetryConfig rootConfig = (RootTelemetryConfig) TelemetryConfigManager.getInstance().config;
            // A missing root configuration is treated as enabled and falls back to the defaults
            // below.
            if (rootConfig == null || rootConfig.telemetryEnabled) {
                ApiClientWrapper wrapper = (ApiClientWrapper) apiManager.clients.get(this.clientKey);
                if (wrapper != null) {
                    ApiClient apiClient = wrapper.client;
                    if (apiClient instanceof BaseClient) {
                        BaseClient baseClient = (BaseClient) apiClient;
                        long duration = this.durationMs;
                        boolean timingEnabled = duration > 0L;
                        int serviceId = baseClient.getGCoreServiceId();
                        int version;
                        int batchPeriodMillis;
                        int maxInvocations;
                        if (rootConfig != null) {
                            timingEnabled &= rootConfig.timingEnabled;
                            batchPeriodMillis = rootConfig.batchPeriodMillis;
                            maxInvocations = rootConfig.maxInvocationsInBatch;
                            version = rootConfig.version;
                            // A client with connection info that is not still connecting must have
                            // a matching per-method configuration, or nothing is logged. That
                            // configuration replaces the timing flag and the invocation limit,
                            // while the batch period and version stay from the root.
                            if (baseClient.hasConnectionInfo() && !baseClient.isConnecting()) {
                                TelemetryConfig config = findTelemetryConfiguration(wrapper, baseClient, this.methodKey);
                                if (config == null) {
                                    return;
                                }
                                timingEnabled = config.timingEnabled && duration > 0L;
                                maxInvocations = config.maxInvocationsLogged;
                            }
                        } else {
                            // Defaults without a root configuration: version 0, at most 100
                            // invocations and a 5000 ms batch period.
                            version = 0;
                            maxInvocations = 100;
                            batchPeriodMillis = 5000;
                        }
                        int latencyMs = -1;
                        int statusCode;
                        int errorCode;
                        // Outcome codes: success gives 0 and 0; cancellation 100 and -1; an
                        // ApiFailure its status code and the connection outcome's error code, or
                        // -1; any other exception 101 and -1.
                        if (task.isSuccessful()) {
                            statusCode = 0;
                            errorCode = 0;
                        } else if (task.isCanceled()) {
                            errorCode = -1;
                            statusCode = 100;
                        } else {
                            Exception exception = task.getException();
                            if (exception instanceof ApiFailure) {
                                Status status = ((ApiFailure) exception).getStatus();
                                statusCode = status.statusCode;
                                ConnectionOutcome connectionResult = status.connectionResult;
                                if (connectionResult != null) {
                                    errorCode = connectionResult.errorCode;
                                } else {
                                    errorCode = -1;
                                }
                            } else {
                                statusCode = 101;
                                errorCode = -1;
                            }
                        }
                        long currentTimeMillis;
                        // Latency is the elapsed realtime since startElapsedMs, truncated to int.
                        // Without timing, the duration and wall-clock time are zeroed so the
                        // record carries no timing.
                        if (timingEnabled) {
                            currentTimeMillis = System.currentTimeMillis();
                            latencyMs = (int) (SystemClock.elapsedRealtime() - this.startElapsedMs);
                        } else {
                            duration = 0L;
                            currentTimeMillis = 0L;
                        }
                        MethodInvocationRecord invocation = new MethodInvocationRecord(this.methodKey, statusCode, errorCode,
                                duration, currentTimeMillis, null, null, serviceId, latencyMs);
                        TelemetryMessage message = new TelemetryMessage(invocation, version, batchPeriodMillis, maxInvocations);
                        Handler handler = apiManager.handler;
                        // Posts the message with what code 18, so the record is handled on the
                        // handler's thread.
                        handler.sendMessage(handler.obtainMessage(18, message));
                    }
                }
            }
        }
    }

    public TelemetryCompleteListener(ApiManager client, int methodKey, ApiKey clientKey, long durationMs, long startElapsedMs) {
        this.client = client;
        this.methodKey = (char) methodKey;
        this.clientKey = clientKey;
        this.durationMs = durationMs;
        this.startElapsedMs = startElapsedMs;
    }

    /**
     * Returns the client's configuration only if invocation telemetry is enabled, the method
     * passes the key lists and the wrapper's invocation count is below maxInvocationsLogged.
     * Otherwise returns null.
     */
    public static TelemetryConfig findTelemetryConfiguration(ApiClientWrapper wrapper, BaseClient baseClient, int methodKey) {
        TelemetryConfig telemetryConfiguration = baseClient.getTelemetryConfiguration();
        if (telemetryConfiguration != null && telemetryConfiguration.invocationTelemetryEnabled) {
            // An allow list, when present, takes precedence and the deny list is ignored. With
            // allowed keys {3, 5}, key 5 breaks out at index 1 and continues, while key 4 runs off
            // the end and returns null.
            int[] allowedKeys = telemetryConfiguration.allowedMethodKeys;
            int index = 0;
            if (allowedKeys != null) {
                while (true) {
                    if (index >= allowedKeys.length) {
                        return null;
                    }
                    if (allowedKeys[index] == methodKey) {
                        break;
                    }
                    index++;
                }
            } else {
                // Without an allow list, a key found in the deny list returns null, and a missing
                // deny list admits every key.
                int[] disallowedKeys = telemetryConfiguration.disallowedMethodKeys;
                if (disallowedKeys != null) {
                    for (; index < disallowedKeys.length; index++) {
                        if (disallowedKeys[index] == methodKey) {
                            return null;
                        }
                    }
                }
            }
            if (wrapper.invocationCount < telemetryConfiguration.maxInvocationsLogged) {
                return telemetryConfiguration;
            }
        }
        return null;
    }
}
