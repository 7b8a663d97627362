/*
 * Exception for a failed credential creation that carries a type string, either chosen from a
 * small code or given directly.
 */
package unnamed;

public final class CreateCredentialTypeException extends CreateCredentialException {
    /**
     * Codes 2 to 6 each pick a specific type string, and any other byte, including 0 or 1, falls
     * back to the user-canceled type. For example, b = 4 yields the provider configuration type.
     */
    public CreateCredentialTypeException(CharSequence errorMessage, byte b) {
        super(errorMessage, b == 2 ? "android.credentials.CreateCredentialException.TYPE_INTERRUPTED" : b == 3 ? "android.credentials.CreateCredentialException.TYPE_NO_CREATE_OPTIONS" : b == 4 ? "androidx.credentials.TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION" : b == 5 ? "android.credentials.CreateCredentialException.TYPE_UNKNOWN" : b == 6 ? "androidx.credentials.TYPE_CREATE_CREDENTIAL_UNSUPPORTED_EXCEPTION" : "android.credentials.CreateCredentialException.TYPE_USER_CANCELED");
    }

    /**
     * An empty type is rejected, but only after the superclass has been built with it.
     */
    public CreateCredentialTypeException(CharSequence errorMessage, String type) {
        super(errorMessage, type);
        if (type.length() <= 0) {
            throw new IllegalArgumentException("type must not be empty");
        }
    }

    /**
     * The int argument is ignored and the type is not checked, so this form accepts an empty type.
     */
    public CreateCredentialTypeException(CharSequence errorMessage, String type, int i) {
        super(errorMessage, type);
    }
}
