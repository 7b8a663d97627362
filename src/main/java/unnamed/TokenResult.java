/*
 * Immutable holder of a token, its expiration timestamp and a response code, with value-based
 * equality, hashing and printing.
 */
package unnamed;

public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final int responseCode;

    public TokenResult(String token, long tokenExpirationTimestamp, int responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenResult) {
            TokenResult other = (TokenResult) o;
            // Code 0 only equals another 0; nonzero codes are compared through EnumCodes.equal.
            return (token == null ? other.token == null : token.equals(other.token))
                    && tokenExpirationTimestamp == other.tokenExpirationTimestamp
                    && (responseCode == 0 ? other.responseCode == 0 : EnumCodes.equal(responseCode, other.responseCode));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed with the multiplier 1000003; the timestamp is folded to an int by
        // XORing its high and low 32 bits, and code 0 adds nothing.
        int h = ((token == null ? 0 : token.hashCode()) ^ 1000003) * 1000003;
        long t = tokenExpirationTimestamp;
        return (h ^ (int) (t >>> 32 ^ t)) * 1000003 ^ (responseCode != 0 ? EnumCodes.hash(responseCode) : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("TokenResult{token=").append(token).append(", tokenExpirationTimestamp=")
                .append(tokenExpirationTimestamp).append(", responseCode=");
        int c = responseCode;
        // Codes 1, 2 and 3 print as OK, BAD_CONFIG and AUTH_ERROR; any other value, 0 included,
        // prints as null.
        return builder.append(c != 1 ? c != 2 ? c != 3 ? "null" : "AUTH_ERROR" : "BAD_CONFIG" : "OK").append("}")
                .toString();
    }
}
