/*
 * Returns the second dot-separated segment of a token, Base64-decoded in URL-safe form and read as
 * UTF-8 text; a token with fewer than two segments gives null.
 */
package sdk.endpoint;

import android.util.Base64;

import c.f.c.a.util.EventLogger;
import sdk.threeds.core.support.exceptions.SdkException;

import java.io.UnsupportedEncodingException;

public class JwtPayloadDecoder {
    static {
        // Reads the shared logger so that it is initialised together with this class.
        EventLogger logger = EventLogger.DEFAULT;
    }

    public static String decodePayload(String jwt) throws UnsupportedEncodingException {
        // The dot is escaped because split takes a regex; trailing empty segments are dropped, so
        // "h." yields one part and the method returns null, while "h.p.s" decodes "p".
        String[] parts = jwt.split("\\.");
        int len = parts.length;
        if (len > 1) {
            // Flag 8 is Base64.URL_SAFE; malformed input makes decode throw
            // IllegalArgumentException.
            byte[] decodedBytes = Base64.decode(parts[1], 8);
            if (decodedBytes == null) {
                Throwable cause = new Throwable("Null decodedBytes");
                throw new SdkException("InvalidInputException", cause);
            }
            return new String(decodedBytes, "UTF-8");
        } else {
            return null;
        }
    }
}
