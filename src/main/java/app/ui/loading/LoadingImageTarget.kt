/*
 * Swaps a loading widget between an animated image and a spinning progress bar as Glide delivers
 * or clears a drawable. Animatable results are started and shown in the image view, any other
 * drawable is rotated inside the progress bar, and clearing falls back to the plain progress bar.
 */
package app.ui.loading

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.norsarel.ao.core.ui.custom.widget.loading.CustomLoadingWidget
import com.unionjoints.engage.R

class LoadingImageTarget(private val loadingWidget: CustomLoadingWidget) : CustomTarget<Drawable>() {

    /**
     * Glide calls this when the request is cleared; the drawable argument is ignored and the
     * widget returns to the progress bar.
     */
    override fun onLoadCleared(drawable: Drawable?) {
        loadingWidget.pbLoading.visibility = View.VISIBLE
        loadingWidget.ivGif.visibility = View.GONE
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (resource is Animatable) {
            // start the animation
            resource.start()
            loadingWidget.ivGif.setImageDrawable(resource)
            loadingWidget.ivGif.visibility = View.VISIBLE
            loadingWidget.pbLoading.visibility = View.GONE
        } else {
            loadingWidget.pbLoading.run {
                // A static drawable gets its motion from this view animation; pendingAnimation and
                // setAnimation both receive the same spin instance.
                val spin: Animation = AnimationUtils.loadAnimation(loadingWidget.context, R.anim.spin_loading_image)

                pendingAnimation = spin
                indeterminateDrawable = resource
                setAnimation(spin)
                visibility = View.VISIBLE
            }

            loadingWidget.pbLoading.visibility = View.VISIBLE
            loadingWidget.ivGif.visibility = View.GONE
        }
    }
}
