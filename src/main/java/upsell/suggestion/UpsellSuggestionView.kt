/*
 * Shows one upsell menu item with its image, name, price and add-to-cart icon. Construction pulls
 * dependencies straight from the component's providers, then inflates the layout into this view.
 * The view properties below are declared after init, so Kotlin runs their findViewById calls after
 * inflation. setupSuggestion loads both images through the image loader, fills in the texts and
 * makes the view visible.
 */
package upsell.suggestion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.cache.ImageLoader
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.formatter.IMenuFormatter
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem
import com.unionjoints.engage.R
import javax.inject.Inject

class UpsellSuggestionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    @Inject
    internal lateinit var cartButler: ICartButler
    @Inject
    internal lateinit var imageLoader: ImageLoader
    @Inject
    internal lateinit var menuFormatter: IMenuFormatter

    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            // Each dependency is assigned directly from its component provider instead of through
            // an inject call.
            cartButler = it.provideCartButlerProvider.get()
            imageLoader = it.provideImageLoaderProvider.get()
            menuFormatter = it.provideMenuFormatterProvider.get()
        }
        // Attaching to this view with true makes the layout's children direct descendants, which
        // findViewById below depends on.
        LayoutInflater.from(context).inflate(R.layout.view_upsell_suggestion, this, true)
    }

    /**
     * These initializers must stay below init. Placed above it, findViewById would run before
     * inflation and find no children.
     */
    private val suggestionImage: CustomImageView =
            findViewById(R.id.view_upsell_suggestion_image_iv)
    val addToCartImage: CustomImageView = findViewById(R.id.view_upsell_cart_image_iv)
    private val nameText: CustomTextView = findViewById(R.id.view_upsell_suggestion_name_tv)
    private val priceText: CustomTextView = findViewById(R.id.view_upsell_suggestion_price_tv)

    fun setupSuggestion(menuItem: NoloMenuItem) {
        // The image name is the formatter's prefix followed by the item id. For example, a prefix
        // of "item_" and an id of 42 give "item_42".
        val suggestionImageName: String =
                menuFormatter.menuItemImagePrefix + menuItem.id
        // The suggestion image uses the cart's design id and is marked as a priority load, with a
        // tinted placeholder shown until the image arrives.
        imageLoader.d(ImageLoadConfig.newBuilder(suggestionImage)
                .setImageName(suggestionImageName)
                .setPlaceholderDrawableResourceId(R.drawable.thumbnail_placeholder)
                .setPlaceholderDrawableTintResourceId(R.color.menuTilePlaceholderTint)
                .setDesignId(cartButler.cartDesignId)
                .setScaleType(ImageLoadConfig.CENTER_CROP)
                .prioritize()
                .build())
        // The cart icon's name comes from a string resource, and it is loaded without a design id
        // or priority.
        imageLoader.d(ImageLoadConfig.newBuilder(addToCartImage)
                .setImageName(context.getString(R.string.image_name_icon_upsell_add_to_cart_icon))
                .setPlaceholderDrawableResourceId(R.drawable.ic_add_to_cart)
                .setPlaceholderDrawableTintResourceId(R.color.subMenuCartTint)
                .setScaleType(ImageLoadConfig.FIT_CENTER)
                .build())

        nameText.text = menuItem.displayName
        priceText.text = menuFormatter.getMenuItemPrice(menuItem)
        // Visibility is set only here, after the images are requested and the texts are filled.
        visibility = View.VISIBLE
    }
}
