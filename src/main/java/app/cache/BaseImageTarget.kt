/*
 * Glide targets that take a BitmapDrawable extend this class. Failures fall to CustomTarget's
 * handling and clearing does nothing, so subclasses that keep the bitmap must release it
 * themselves.
 */
package app.cache

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget

/**
 * Glide target for a loaded image; subclasses place the bitmap, and nothing is held to clear.
 */
abstract class BaseImageTarget : CustomTarget<BitmapDrawable>() {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
