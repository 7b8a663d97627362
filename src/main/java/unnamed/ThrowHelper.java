/*
 * Static helpers that each build an exception and throw it, so a caller can raise an error with
 * one call; none of them returns normally. The helpers that pass their exception through
 * rethrowUnchecked throw it unchanged, even a checked type such as RemoteException, without a
 * throws clause.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zziht;
import com.google.android.gms.internal.ads.zzihu;
import com.google.android.recaptcha.internal.zzce;
import com.google.android.recaptcha.internal.zznm;
import com.google.android.recaptcha.internal.zznn;

public final class ThrowHelper {
    public static void throwInvalidWireType() {
        throw rethrowUnchecked(new zziht("Protocol message tag had invalid wire type."));
    }

    public static void throwLengthTooLarge(int first, int second) {
        // The two ints are appended one after the other behind the prefix, with nothing between
        // them.
        StringBuilder sb = new StringBuilder(36);
        sb.append("Length too large: ");
        sb.append(first);
        sb.append(second);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwWithCause(int first, int second, Throwable cause) {
        throw rethrowUnchecked(new zzce(first, second, cause));
    }

    public static void throwNullSubfield(int field, Object source) {
        // source.toString() is called directly, so a null source raises NullPointerException
        // instead of this message.
        throw new IllegalStateException("Source subfield " + field + " is present but null: " + source.toString());
    }

    public static void throwUtf8LengthOverflow(long length) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
    }

    public static void throwInvalidInteger(long value, Object suffix) throws IntegerValueException {
        StringBuilder sb = new StringBuilder(46);
        sb.append("Integer value ");
        sb.append(value);
        sb.append(suffix);
        throw new IntegerValueException(sb.toString());
    }

    public static void throwFromMessage(String message) throws ParseFailureException {
        throw new ParseFailureException(message);
    }

    public static void throwConcatenated(String prefix, long value, Object middle, int number, Object suffix) {
        // The five parts are joined in order with no separators.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(middle).append(number).append(suffix).toString());
    }

    public static void throwFormatted(String format, Object[] args) {
        // If the format does not match args, String.format throws its own exception before this
        // one is built.
        throw new IllegalArgumentException(String.format(format, args));
    }

    public static void throwIllegalState(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwInvalidWireTagType() {
        throw rethrowUnchecked(new zznm("Protocol message tag had invalid wire type."));
    }

    public static void throwWriteFailure(int character, int index) {
        StringBuilder sb = new StringBuilder(37);
        sb.append("Failed writing ");
        // The int is cast to char, so only its low 16 bits appear in the message.
        sb.append((char) character);
        sb.append(" at index ");
        sb.append(index);
        throw new ArrayIndexOutOfBoundsException(sb.toString());
    }

    public static void throwMessageError(String message) {
        throw rethrowUnchecked(new zzihu(message));
    }

    public static void throwRemoteException() {
        throw rethrowUnchecked(new RemoteException());
    }

    public static void throwStringError(String message) {
        throw rethrowUnchecked(new zznn(message));
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // T is erased, so the cast is not checked and t is thrown as it is. The RuntimeException
        // return type lets callers write throw rethrowUnchecked(...), although nothing is ever
        // returned.
        throw (T) t;
    }
}
