/*
 * Gson type token capturing List<? extends ServerHealthReport> for reading JSON lists.
 */
package com.calnerex.app.analytics;

import com.calnerex.app.api.ServerHealthReport;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class QueueTypeToken extends TypeToken<List<? extends ServerHealthReport>> {
}
