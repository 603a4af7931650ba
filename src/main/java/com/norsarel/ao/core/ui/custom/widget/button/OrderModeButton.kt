package com.norsarel.ao.core.ui.custom.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.cache.ImageLoader
import app.ui.tint.ThemeTinter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.IOrderSetupButler
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R
import javax.inject.Inject

/**
 * This class is an Order Mode button of a nearby site. It shows either
 * an icon with a label or a button block for the order mode.
 */
class OrderModeButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    @JvmField
    val rootView: View

    @JvmField
    val backgroundShapeIv: CustomImageView

    @JvmField
    val normalIv: CustomImageView

    @JvmField
    val smallIv: CustomImageView

    @JvmField
    val textView: CustomTextView

    @JvmField
    val buttonBlock: ButtonBlock

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var orderSetupButler: IOrderSetupButler

    @Inject
    lateinit var colorsManager: ThemeTinter

    @Inject
    lateinit var stringsManager: IStringsManager

    /**
     * -1 matches none of the order mode codes 1, 2, 4 or 16 until updateOrderMode sets it.
     */
    @JvmField
    var orderMode: Int = -1

    @JvmField
    var displayState: Int = 0

    /**
     * Must be set through setNearbySite before a click, or the click listener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nearbySite: NoloNearbySite

    /**
     * Must be assigned before an enabled button is clicked; it receives the site and the order
     * mode code.
     */
    internal lateinit var onOrderModeClickListener: (NoloNearbySite, Int) -> Unit

    init {
        // The injector is force-unwrapped, so inflating this view before
        // EngageDaggerManager.injector is set throws a NullPointerException.
        val orderModeButtonComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent?
        imageLoader = orderModeButtonComponent!!.provideImageLoaderProvider.get()
        orderSetupButler = orderModeButtonComponent.provideOrderSetupButlerProvider.get()
        colorsManager = orderModeButtonComponent.provideColorsManagerProvider.get()
        stringsManager = orderModeButtonComponent.provideStringsManagerProvider.get()

        // Inflate internal layout
        rootView = ViewGroup.inflate(context, R.layout.view_order_mode_button, this)
        backgroundShapeIv = findViewById(R.id.view_order_mode_button_background_shape_iv)
        normalIv = findViewById(R.id.view_order_mode_button_normal_iv)
        smallIv = findViewById(R.id.view_order_mode_button_small_iv)
        textView = findViewById(R.id.view_order_mode_button_tv)
        buttonBlock = findViewById(R.id.view_order_mode_button_bb)
    }

    fun setNearbySite(nearbySite: NoloNearbySite) {
        this.nearbySite = nearbySite
    }

    /**
     * Gets the default placeholder drawable res based on the current order mode.
     *
     * @return The default placeholder drawable res to use.
     */
    @DrawableRes
    private fun getDefaultPlaceHolder(): Int {
        // Modes outside 1, 2, 4 and 16 fall through to 0, which sets no usable drawable.
        var icon = 0
        icon = when (orderMode) {
            1 -> R.drawable.ic_order_mode_pickup
            2 -> R.drawable.ic_order_mode_delivery
            4 -> R.drawable.ic_order_mode_curbside
            16 -> R.drawable.ic_order_mode_dine_in
            else -> icon
        }
        return icon
    }

    private fun getImageName(): String {
        // Throws Resources.NotFoundException when getImageNameKey returns 0 for an unknown order
        // mode.
        return resources.getString(getImageNameKey())
    }

    @StringRes
    private fun getImageNameKey(): Int {
        // Order modes are bit values (1, 2, 4, 16); any other value falls through to 0.
        var nameKey = 0
        nameKey = when (orderMode) {
            1 -> R.string.image_name_site_order_mode_pickup
            2 -> R.string.image_name_site_order_mode_delivery
            4 -> R.string.image_name_site_order_mode_curbside
            16 -> R.string.image_name_site_order_mode_dine_in
            else -> nameKey
        }
        return nameKey
    }

    /**
     * Returns the order mode string.
     *
     * @return The order mode string.
     */
    private fun getOrderModeString(): String {
        var orderModeRes = 0
        orderModeRes = when (orderMode) {
            1 -> R.string.Ordering_Order_Mode_Pick_Up_Button
            2 -> R.string.Ordering_Order_Mode_Delivery_Button
            4 -> R.string.Ordering_Order_Mode_Curbside_Button
            16 -> R.string.Ordering_Order_Mode_Dine_In_Button
            else -> orderModeRes
        }
        // An unknown order mode passes resource id 0 to the strings manager.
        return stringsManager.get(orderModeRes)
    }

    fun updateOrderMode(
        orderMode: Int,
        displayState: Int,
        isFinalOrderModeContracted: Boolean,
        colorResId: Int
    ) {
        this.orderMode = orderMode
        this.displayState = displayState
        // Display states 0 and 1 both count as disabled; 3 counts as closed but still enabled.
        val isDisabled = displayState == 1 || displayState == 0

        // If the current Site is disabled, hide all the
        // Order Mode button elements
        if (isDisabled) {
            backgroundShapeIv.visibility = View.GONE
            normalIv.visibility = View.GONE
            smallIv.visibility = View.GONE
            textView.visibility = View.GONE
            buttonBlock.visibility = View.GONE
        } else {
            backgroundShapeIv.visibility = if (isFinalOrderModeContracted) View.GONE else View.VISIBLE
            normalIv.visibility = if (isFinalOrderModeContracted) View.GONE else View.VISIBLE
            smallIv.visibility = if (isFinalOrderModeContracted) View.GONE else View.VISIBLE
            textView.visibility = if (isFinalOrderModeContracted) View.GONE else View.VISIBLE
            buttonBlock.visibility = if (isFinalOrderModeContracted) View.VISIBLE else View.GONE

            // If the current Site is disabled, use a gray color
            val orderModeDynamicColorRes = if (isDisabled) R.color.androidGray else colorResId

            // Callback setup
            if (isFinalOrderModeContracted) {
                // Disabled is always false here, so this attaches the click listener to the button
                // block.
                setInteractive(buttonBlock, isDisabled)
                buttonBlock.setTextRight(getOrderModeString())
                buttonBlock.setRightButtonColor(orderModeDynamicColorRes)
                buttonBlock.setIconRightWithoutOverride(getDefaultPlaceHolder())
                // The placeholder icon is set first so it shows if the named image cannot be
                // loaded.
                buttonBlock
                    .loadRightIcon(
                        getImageName(), buttonBlock.context.getString(R.string.image_name_site_status_indicator_on)
                    )
            } else {
                setInteractive(rootView as ViewGroup, isDisabled)

                // If the store is closed, we need to show an alternative icon
                if (displayState == 3) {
                    val smallBk = imageLoader.loadedImages[R.string.image_name_site_status_indicator_on_alternate]
                    val smallPl = smallBk?.bitmap
                    // Checks if the Order Mode when the Site is closed icon can be found
                    if (smallBk == null || smallPl == null) {
                        backgroundShapeIv.setImageResource(R.drawable.ic_star_black_24dp)
                        colorsManager.tintImageView(backgroundShapeIv, orderModeDynamicColorRes)
                        smallIv.setImageResource(getDefaultPlaceHolder())
                        colorsManager.tintImageView(smallIv, R.color.white)
                    } else {
                        // A loaded bitmap already includes the icon, so the separate icon views
                        // are hidden.
                        smallIv.visibility = View.GONE
                        normalIv.visibility = View.GONE
                        backgroundShapeIv.setImageBitmap(smallPl)
                    }
                    // This runs after the branch above, so it makes smallIv visible again even
                    // when the bitmap path hid it.
                    setAlternateIconVisible(true)

                    // Creates an image load config for the small icon
                    ImageLoadConfig.newBuilder(smallIv)
                } else {
                    val normBk =
                        imageLoader.loadedImages[R.string.image_name_site_status_indicator_on]
                    val normPl = normBk?.bitmap
                    val backPl =
                        imageLoader.loadedImages[getImageNameKey()]
                    val bp = backPl?.bitmap
                    // Checks if the Order Mode icon can be found
                    if (normPl == null && bp == null) {
                        backgroundShapeIv.setImageResource(R.drawable.shape_order_mode)
                        colorsManager.tintImageView(backgroundShapeIv, orderModeDynamicColorRes)
                        normalIv.setImageResource(getDefaultPlaceHolder())
                        colorsManager.tintImageView(normalIv, R.color.white)
                    } else {
                        smallIv.visibility = View.GONE
                        normalIv.visibility = View.GONE
                        // The generic status indicator takes precedence over the mode-specific
                        // image.
                        if (normPl != null) {
                            backgroundShapeIv.setImageBitmap(normPl)
                        } else {
                            backgroundShapeIv.setImageBitmap(bp)
                        }
                    }
                    // This makes normalIv visible again even when the bitmap path hid it.
                    setAlternateIconVisible(false)

                    // Creates an image load config for the normal icon
                    ImageLoadConfig.newBuilder(normalIv)
                }
                textView.text = getOrderModeString()
                textView.setTextColor(colorsManager.getThemeColor(orderModeDynamicColorRes))
            }
        }
    }

    /**
     * Call to make the inflated layout visible.
     */
    fun show() {
        rootView.visibility = View.VISIBLE
    }

    /**
     * Interactivity for the given view. If set to disabled, the background
     * is removed and the clickable and focusable of the view are set to
     * false. Otherwise a click listener is set that notifies the order mode
     * click listener.
     *
     * @param v          View to set interactive.
     * @param isDisabled True for the disabled state, false for the interactive state.
     */
    fun setInteractive(v: ViewGroup, isDisabled: Boolean) {
        val isInteractive = !isDisabled
        v.isClickable = isInteractive
        v.isFocusable = isInteractive
        if (!isDisabled) {
            // The listener reads nearbySite and orderMode at click time, so later updates change
            // what the click reports.
            v.setOnClickListener { onOrderModeClickListener.invoke(nearbySite, orderMode) }
        } else {
            // Removing the background drops the pressed-state feedback on disabled views. No old
            // click listener is removed; it simply stops receiving clicks because the view is no
            // longer clickable.
            v.background = null
        }
    }

    /**
     * Switches between the small alternate icon and the normal icon.
     *
     * @param isVisible True to show the small icon and hide the normal icon.
     */
    fun setAlternateIconVisible(isVisible: Boolean) {
        // Displays the small icon
        smallIv.visibility = if (isVisible) View.VISIBLE else View.GONE

        // Hides the normal icon
        normalIv.visibility = if (isVisible) View.GONE else View.VISIBLE
    }
}
