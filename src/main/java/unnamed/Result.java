package unnamed;

import java.io.Serializable;

public final class Result implements Serializable {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    /**
     * Only a kotlin.Result.Failure carries a Throwable. Every other value, null
     * included, gives null.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) obj).exception;
        }
        return null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if ((obj instanceof Result) && kotlin.jvm.internal.Intrinsics.areEqual(this.value, ((Result) obj).value)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        // A null value hashes to 0, while any other value uses its own hashCode.
        return obj.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        Object obj = this.value;
        if (obj instanceof kotlin.Result.Failure) {
            return ((kotlin.Result.Failure) obj).toString();
        }
        // Failure values print through their own toString. Anything else, including null, prints as
        // Success(value).
        return "Success(" + obj + ')';
    }
}
