/*
 * Holds the Glide instance so clearing its disk cache can be posted to any executor or thread as a
 * plain task.
 */
package app.cache

import com.bumptech.glide.Glide

/**
 * Clears Glide's disk cache; Glide requires this off the main thread.
 */
class DiskCacheClearRunnable(private val glide: Glide) : Runnable {
    override fun run() {
        glide.clearDiskCache()
    }
}
