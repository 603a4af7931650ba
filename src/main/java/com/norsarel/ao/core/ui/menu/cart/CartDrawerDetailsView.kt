/*
 * Inflates the cart drawer details row layout into this ConstraintLayout and keeps references to
 * its icon, edit pencil and four text views so that a parent widget can fill them in. The image
 * loader is taken from the app's Dagger component instead of being field-injected. The pencil
 * image is requested once, during construction, with a tinted placeholder drawable configured for
 * the pencil view.
 */
package com.norsarel.ao.core.ui.menu.cart

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.cache.ImageLoader
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R
import javax.inject.Inject

/**
 * A view for details inside the CartDrawerDetailsWidget. It consists of [R.layout.view_cart_drawer_details] layout
 */
class CartDrawerDetailsView
    /**
     * Sole constructor.
     *
     * @param context the parent context.
     * @param attrs   the layout XML-defined attributes.
     */
    (context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * Image loader
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Icon
     */
    val ivIcon: CustomImageView

    /**
     * Pencil icon
     */
    val ivEditPencil: CustomImageView

    /**
     * Details header
     */
    val tvTitle: CustomTextView

    /**
     * Details body
     */
    val tvBody: CustomTextView

    /**
     * Details description
     */
    val tvDescription: CustomTextView

    /**
     * Details description #2
     */
    val tvDescription2: CustomTextView

    /**
     * Initializes the view
     */
    init {

        // The cast throws ClassCastException if the injector is any other component type; the
        // provider lookup below needs the concrete component.
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent

        imageLoader = injector.provideImageLoaderProvider.get()

        // Inflation must happen before the findViewById calls, because the child views exist only
        // once the layout has been attached with this view as its root.
        ViewGroup.inflate(context, R.layout.view_cart_drawer_details, this)

        ivIcon = findViewById<CustomImageView>(R.id.view_cart_drawer_details_icon_iv)
        tvTitle = findViewById<CustomTextView>(R.id.view_cart_drawer_details_header_tv)
        tvBody = findViewById<CustomTextView>(R.id.view_cart_drawer_details_body_tv)
        tvDescription = findViewById<CustomTextView>(R.id.view_cart_drawer_details_description_tv)
        tvDescription2 = findViewById<CustomTextView>(R.id.view_cart_drawer_details_description_tv_2)
        ivEditPencil = findViewById<CustomImageView>(R.id.view_menu_info_details_edit_button_iv)

        // This runs after ivEditPencil is assigned, because the load config is built around that
        // view.
        imageLoader.loadImage(
            ImageLoadConfig.newBuilder(ivEditPencil)
              .setImageName(context.getString(R.string.image_name_edit_pencil))
              .setPlaceholderDrawableResourceId(R.drawable.ic_mode_edit_white_24dp)
              .setPlaceholderDrawableTintResourceId(R.color.secondary)
              .build()
        )
    }

}
