/*
 * Contract for an HTTP request's body, content type, target URI and headers.
 */
package app.net.http;

import android.net.Uri;

import java.util.Map;

public interface HttpRequest {

    byte[] getBody();

    int writeBody(byte[] body);

    String getContentType();

    void setUri(Uri uri);

    void setHeader(Map<String, String> headers);
}
