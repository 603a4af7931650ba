/*
 * Shows a loading indicator. After inflating its layout, it checks whether the `loading_indicator`
 * drawable is a GIF. If it is, Glide plays it in an image view; if not, the drawable spins inside
 * a progress bar. It then asks the injected image loader for a named loading-spinner image,
 * delivered to a `LoadingImageTarget` built on this widget.
 */
package com.norsarel.ao.core.ui.custom.widget.loading

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import app.cache.ImageLoader
import app.ui.loading.LoadingImageTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.unionjoints.engage.R
import javax.inject.Inject

class CustomLoadingWidget : RelativeLayout {

    @Inject lateinit var imageLoader: ImageLoader

    lateinit var pbLoading: CustomProgressBar
    lateinit var ivGif: CustomImageView

    init {
        imageLoader = (EngageDaggerManager.getInjector() as DaggerEngageComponent).provideImageLoaderProvider.get()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

        // In the layout editor nothing is inflated, and `pbLoading` and `ivGif` stay
        // uninitialised.
        if (!isInEditMode) {
            RelativeLayout.inflate(context, R.layout.widget_custom_loading, this)

            pbLoading = this.findViewById(R.id.widget_custom_loading_progress_bar_pb)
            ivGif = this.findViewById(R.id.widget_custom_loading_gif_iv)
            val drawable: Drawable? = context.getDrawable(R.drawable.loading_indicator)

            drawable?.apply {
                val value = TypedValue()
                // Resolving the resource puts its file path in `value.string`, and the extension
                // picks the branch.
                resources.getValue(R.drawable.loading_indicator, value , true)
                if (value.string.toString().endsWith(".gif")) {
                    val gifTarget = DrawableImageViewTarget(ivGif)
                    // Glide decodes the GIF and plays its frames into `ivGif` through this target.
                    Glide.with(this@CustomLoadingWidget).load(R.drawable.loading_indicator).into(gifTarget)
                    // show gif imageView
                    ivGif.visibility = View.VISIBLE
                } else {
                    //set regular progress bar as loader
                    val loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.spin_loading_image)
                    // The animation is kept as pending and also set directly, and the same
                    // drawable becomes the indeterminate one.
                    pbLoading.pendingAnimation = loadingAnimation
                    pbLoading.setIndeterminateDrawable(this)
                    pbLoading.setAnimation(loadingAnimation)

                    pbLoading.visibility = View.VISIBLE
                    pbLoading.visibility = View.VISIBLE
                }
            }

            val target = LoadingImageTarget(this)

            // This request runs in both branches, with priority, and looks the image up by a
            // string-resource name.
            imageLoader.load(ImageLoadConfig.newBuilder(target).setImageName(context.getString(R.string.image_name_loading_spinner)).prioritize().build())
        }
    }
}
