package app.twitter2;

import c.o.e.a.c.x0;

/**
 * Creates Twitter requests.
 */
public interface TwitterRequestFactory {

    /**
     * Creates a Twitter request for the given text.
     *
     * @param text The text to create the request for.
     */
    x0 createRequest(String text);
}
