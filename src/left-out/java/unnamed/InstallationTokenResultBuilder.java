/*
 * Collects the fields of an AuthToken and builds it only when every required field is present. The
 * two long fields are tracked by bits in setFlags, while registrationStatus counts as unset as
 * long as it is 0.
 */
package unnamed;

public final class InstallationTokenResultBuilder {
    public String authToken;
    public long expiresInSecs;
    public String installationId;
    public String refreshToken;
    public int registrationStatus;
    /**
     * Bit 1 marks expiresInSecs as set and bit 2 marks tokenCreationEpochInSecs. Whatever assigns
     * those fields must also set these bits for build to succeed.
     */
    public byte setFlags;
    public long tokenCreationEpochInSecs;
    public String rawToken;

    public final AuthToken build() {
        // setFlags must equal exactly 3, meaning both bits and no others, and the status must be
        // non-zero.
        if (this.setFlags == 3) {
            int status = this.registrationStatus;
            if (status != 0) {
                AuthToken token = new AuthToken(this.installationId, status, this.authToken, this.refreshToken, this.expiresInSecs, this.tokenCreationEpochInSecs, this.rawToken);
                return token;
            }
        }

        // On the failure path each missing property is named. Example: setFlags 1 and status 0
        // give "Missing required properties: registrationStatus tokenCreationEpochInSecs".
        StringBuilder missing = new StringBuilder();
        if (this.registrationStatus == 0) {
            missing.append(" registrationStatus");
        }

        byte flags = this.setFlags;
        if ((flags & 1) == 0) {
            missing.append(" expiresInSecs");
        }

        if ((flags & 2) == 0) {
            missing.append(" tokenCreationEpochInSecs");
        }

        String message = "Missing required properties:" + missing;
        // The message is handed to g.m, and this method then returns null.
        g.m(message);
        return null;
    }
}
