/*
 * Decides whether an auth token should be treated as expired by adding its lifetime to its issue
 * time, both in seconds, and requiring at least one hour to remain on the wall clock.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class AuthTokenValidator {
    public final om4 clock;
    /**
     * Matches a whole string made of the letter A followed by exactly 38 word characters or
     * hyphens.
     */
    public static final Pattern idPattern = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static AuthTokenValidator instance;

    public AuthTokenValidator(om4 clock) {
        this.clock = clock;
    }

    // true when the token is missing or expires within the next hour
    public final boolean isTokenExpired(AuthToken token) {
        if (!TextUtils.isEmpty(token.token)) {
            long expirationTime = token.issuedAt + token.expiresIn;
            clock.getClass();
            long currentTime = System.currentTimeMillis() / 1000L;
            // Example: issuedAt 1000 plus expiresIn 7200 gives 8200; at now 4000 the bound 7600
            // keeps the token valid, at now 5000 the bound 8600 marks it expired.
            if (expirationTime >= currentTime + 3600) {
                return false;
            }
        }
        return true;
    }
}
