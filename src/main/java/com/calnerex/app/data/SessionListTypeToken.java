/*
 * Gson type token capturing List<? extends SessionRecord> for reading JSON lists.
 */
package com.calnerex.app.data;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class SessionListTypeToken extends TypeToken<List<? extends SessionRecord>> {
}
