/*
 * Loads CDN images with Glide for the configs that screens pass in. loadImage resolves the URL,
 * with a full URL winning over a base name. It then sends the request to the caller's target, to
 * the config's image view, or to an internal target that sets a text view's left drawable or a
 * checkbox button. Each request gets the content butler's cache signature for its URL when one
 * exists. preloadImages fills images by string resource id as loads finish.
 */
package app.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.di.provideContext
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IContentButler
import com.norsarel.ao.core.model.images.ImageLoadConfig
import javax.inject.Inject

/**
 * Loads the content images from the CDN with Glide, each cached under the signature the content
 * butler keeps for its URL; a name without a file format is taken as a PNG.
 */
class ImageLoader {

    @Inject
    lateinit var contentButler: IContentButler

    val context: Context

    /** Preloaded images, by the string id of their image name. */
    val images: HashMap<Int, BitmapDrawable> = HashMap()

    val loadedImages: HashMap<Int, BitmapDrawable>
        get() = images

    val diskCache: IContentButler
        get() = contentButler

    /**
     * Casting the injector to the generated component throws ClassCastException if any other
     * injector is installed; the butler and the context come from it rather than from field
     * injection.
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            contentButler = it.provideContentButlerProvider.get()
            context = provideContext(it.engageModule)
        }
    }

    /** The CDN base URL is the asset source's folder, kept without its closing slash. */
    fun imageUrl(imageName: String, includesFileFormat: Boolean): String =
        (contentButler.getCdnBaseUrl()?.let { it.trimEnd('/') + "/" } ?: "") + imageName + if (includesFileFormat) "" else ".png"

    /**
     * Loads the URL and, when the butler has a signature for it, attaches it, so Glide's cache
     * entry changes whenever that signature does; a null URL skips the lookup.
     */
    private fun <T> request(builder: RequestBuilder<T>, url: String?): RequestBuilder<T> {
        var request = builder.load(url)
        url?.let { contentButler.getImageSignature(it)?.let { key -> request = request.signature(key) } }
        return request
    }

    @Suppress("UNCHECKED_CAST")
    fun loadImage(config: ImageLoadConfig) {
        // With no full URL, a base name "logo" becomes the CDN base with one trailing slash plus
        // "logo.png", or just "logo.png" when there is no CDN base. With neither a URL nor a name,
        // the URL is null.
        val url = config.fullImageUrl ?: config.baseImageName?.let { imageUrl(it, config.nameIncludesFileFormat) }
        // A caller's target gets only the URL and signature; placeholder, priority, backup, size,
        // scaling and callback settings are not applied on this path.
        if (config.target != null) {
            request(Glide.with(context).`as`(BitmapDrawable::class.java), url).into(config.target as CustomTarget<BitmapDrawable>)
            return
        }
        var request = request(Glide.with(context).asDrawable(), url)
        // A placeholder drawable takes precedence over a resource id, and the view's current
        // drawable becomes the fallback only when neither is set and there is no URL.
        if (config.placeholderDrawable != null) request = request.placeholder(config.placeholderDrawable)
        else if (config.placeholderDrawableResourceId > 0) request = request.placeholder(config.placeholderDrawableResourceId)
        // -1 is "no placeholder": with no URL or name to load, a view keeps its own image.
        else if (url == null) request = request.fallback(config.imageView?.drawable)
        config.glidePriority?.let { request = request.priority(it) }
        // A load into a view tells the callback how it ended: with a backup image, by the backup's load.
        val callback = config.imageLoadCallback
        val listener = if (config.imageView == null || callback == null) null else object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                callback.onSuccess(resource)
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                // With a backup, this listener sits on both requests and model tells them apart. A
                // failure of the primary URL stays silent because the backup load follows; a
                // failure of the backup reports onFailure.
                if (config.backupImageName == null || model != url) callback.onFailure()
                return false
            }
        }
        config.backupImageName?.let { request = request.error(request(Glide.with(context).asDrawable(), imageUrl(it, config.nameIncludesFileFormat)).listener(listener)) }
        if (config.size > 0) request = request.override(config.size)
        request = when (config.scaleType) {
            ImageLoadConfig.CENTER_INSIDE -> request.centerInside()
            ImageLoadConfig.CENTER_CROP -> request.centerCrop()
            ImageLoadConfig.FIT_CENTER -> request.fitCenter()
            else -> request
        }
        val imageView = config.imageView
        if (imageView != null) {
            request.listener(listener).into(imageView)
            return
        }
        // With no target and no view, the drawable goes to whichever of the text view and checkbox
        // is set, and the callback runs even when both are null.
        request.into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                config.textView?.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                config.checkBox?.buttonDrawable = resource
                config.imageLoadCallback?.onSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                config.imageLoadCallback?.onFailure()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    fun load(config: ImageLoadConfig) = loadImage(config)

    fun display(config: ImageLoadConfig) = loadImage(config)

    fun d(config: ImageLoadConfig) = loadImage(config)

    /**
     * Loads the named images into images, so they can be drawn without waiting later.
     */
    fun preloadImages(imageNameIds: List<Int>) {
        // Each id names a string resource that holds the image name, loaded as PNG; Glide runs the
        // loads asynchronously, so they can finish in any order.
        for (id in imageNameIds) {
            request(Glide.with(context).asBitmap(), imageUrl(context.getString(id), false))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        images[id] = BitmapDrawable(context.resources, resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    fun preload(imageNameIds: List<Int>) = preloadImages(imageNameIds)
}
