/*
 * Creates a session token holding a random eight-digit id and a start time set 30 minutes after
 * construction.
 */
package paypal.tracking;

import java.security.SecureRandom;

public class SessionToken {

    // MILLIS(30 minutes)
    private static final int sessionTimeout = 30 * 60 * 1000;

    public long startTime;
    public String sessionId;

    public SessionToken() {
        long now = System.currentTimeMillis();
        if (sessionId == null) {
            startTime = now;
        }
        // On a new object sessionId is null, so startTime was just set to now and this test
        // passes. startTime then becomes now plus 1,800,000 ms.
        if (startTime + sessionTimeout > now) {
            startTime = now + sessionTimeout;
            SecureRandom random = new SecureRandom();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                // random.nextInt(10) gives 0 to 9, and adding '0' turns it into a digit character,
                // so 7 yields '7'.
                builder.append((char) (random.nextInt(10) + '0'));
            }
            sessionId = builder.toString();
        }
    }
}
