/*
 * Abstract layout showing one order mode's label, accessibility text and, for the home company
 * button, its icon. Subclasses must assign the lateinit views, and the injected managers must be
 * filled before setup runs. Setup stores the mode code, and each derived property reads it. Each
 * property maps the same four codes to resources and falls back to a generic order resource for
 * any other value.
 */
package app.ui.toggle

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.cache.ImageLoader
import app.ui.tint.ThemeTinter
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.button.HomeCompanyOrderModeButton
import com.unionjoints.engage.R
import javax.inject.Inject

abstract class OrderModeView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var colorsManager: ThemeTinter

    @Inject
    lateinit var stringsManager: IStringsManager

    internal lateinit var vOrderModeButton: View
    internal lateinit var tvOrderMode: CustomTextView
    internal lateinit var ivOrderModeNormalIcon: CustomImageView

    // 1 = pick up, 2 = delivery, 4 = curbside, 16 = dine in; -1 until set up
    internal var orderMode: Int = -1

    /**
     * Placeholder drawable for the image load; for example, mode 4 gives the curbside icon and the
     * unset value -1 gives the menu icon.
     */
    @get:DrawableRes
    private val defaultPlaceHolder: Int
        get() = when (orderMode) {
            2 -> R.drawable.ic_order_mode_delivery
            1 -> R.drawable.ic_order_mode_pickup
            4 -> R.drawable.ic_order_mode_curbside
            16 -> R.drawable.ic_order_mode_dine_in
            else -> R.drawable.ic_menu_white_24dp
        }

    /**
     * Name of the image to load, read from Android string resources rather than from the strings
     * manager.
     */
    internal val imageName: String
        get() = resources.getString(when (orderMode) {
            2 -> R.string.image_name_order_mode_delivery
            1 -> R.string.image_name_order_mode_pickup
            4 -> R.string.image_name_order_mode_curbside
            16 -> R.string.image_name_order_mode_dine_in
            else -> R.string.image_name_nav_drawer_order
        })


    /**
     * Label text comes from the strings manager, so injection must be done first; unknown modes
     * yield the generic order button text.
     */
    private val orderModeString: String
        get() {
            val strRes = when (orderMode) {
                2 -> R.string.Ordering_Order_Mode_Delivery
                1 -> R.string.Ordering_Order_Mode_Pick_Up
                4 -> R.string.Ordering_Order_Mode_Curbside
                16 -> R.string.Ordering_Order_Mode_Dine_In
                else -> R.string.Home_OrderButtonCard_OrderButton
            }

            return stringsManager.get(strRes)
        }

    private val orderModeContentDescriptionString: String
        get() = stringsManager.get(when (orderMode) {
            2 -> R.string.content_description_order_delivery_home
            1 -> R.string.content_description_order_pick_up_home
            4 -> R.string.content_description_order_curbside_home
            16 -> R.string.content_description_order_dine_in_home
            else -> R.string.content_description_order_home
        })


    /**
     *
     * Sets up the order mode view for the given order mode.
     * @param orderMode The order mode.
     */
    fun setup(orderMode: Int) {
        this.orderMode = orderMode
        // Only the HomeCompanyOrderModeButton subclass loads an icon; other subclasses leave
        // ivOrderModeNormalIcon untouched here.
        if (this is HomeCompanyOrderModeButton) {
            imageLoader.load(ImageLoadConfig.newBuilder(ivOrderModeNormalIcon)
                    .setImageName(imageName)
                    .setPlaceholderDrawableResourceId(defaultPlaceHolder)
                    .setPlaceholderDrawableTintResourceId(R.color.icon4)
                    .build())
        }
        // Text colour is resolved through the theme tinter on each setup call, and the label and
        // description are recomputed from the new orderMode.
        tvOrderMode.setTextColor(colorsManager.getThemeColor(R.color.homeObmeVoCardPrimaryTextColor))
        tvOrderMode.text = orderModeString
        tvOrderMode.contentDescription = orderModeContentDescriptionString
    }

}
