/*
 * Glide cache key identified only by its timestamp: equal timestamps give equal keys, hashes and
 * digest bytes.
 */
package app.cache

import com.bumptech.glide.load.Key

import java.nio.ByteBuffer
import java.security.MessageDigest

class TimedCacheKey(val timestamp: Long) : Key {


    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Digests 64 bytes: the 8-byte timestamp, then zeros.
        messageDigest.update(ByteBuffer.allocate(64).putLong(timestamp).array())
    }

    override fun equals(o: Any?): Boolean {
        return o is TimedCacheKey && timestamp == o.timestamp
    }

    override fun hashCode(): Int {
        return (timestamp % Integer.MAX_VALUE).toInt()
    }
}
