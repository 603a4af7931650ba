/*
 * Pairs an expiration value with a success flag, compared by value.
 */
package app.cache

data class ImageCacheData(val expiration: Long, val success: Boolean)
