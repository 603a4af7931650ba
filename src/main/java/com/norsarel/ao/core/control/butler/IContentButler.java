/*
 * Declares image cache bookkeeping: a CDN base URL, per-identifier expiry in seconds,
 * known-failure marking, cache cleanup, and a TimedCacheKey signature for each identifier.
 */
package com.norsarel.ao.core.control.butler;

import app.cache.TimedCacheKey;

public interface IContentButler {

  void setCdnBaseUrl(String linkString);

  String getCdnBaseUrl();

  void setFailedImageExpiration(String imageIdentifier);

  void setImageExpiration(String identifier, long secondsUntilExpiration);

  void cleanOldCacheEntries();

  void clearCache();

  boolean imageIsKnownFailure(String identifier);

  TimedCacheKey getImageSignature(String identifier);
}
