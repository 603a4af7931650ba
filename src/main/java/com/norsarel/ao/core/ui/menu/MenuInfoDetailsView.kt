package com.norsarel.ao.core.ui.menu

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
 * A view with a title, a body, a description and an edit pencil icon.
 * It consists of [R.layout.view_menu_info_details] layout
 */
class MenuInfoDetailsView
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
     * Pencil icon
     */
    val ivEditPencil: CustomImageView

    /**
     * Header TextView
     */
    val tvTitle: CustomTextView

    /**
     * Body TextView
     */
    val tvBody: CustomTextView

    /**
     * Additional Description TextView
     */
    val tvDescription: CustomTextView


    /**
     * Initialize the view
     */
    init {
        // Field injection is done by hand here, because the view is inflated from XML and nothing
        // else injects it. The cast needs the injector to be a DaggerEngageComponent.
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        imageLoader = injector.provideImageLoaderProvider.get()
        // This inflates the layout into this view, so the lookups below can only run after this
        // line.
        ViewGroup.inflate(context, R.layout.view_menu_info_details, this)
        // Each lookup must match an id in the inflated layout. A missing id gives null, and the
        // non-null property then fails at runtime.
        tvTitle = findViewById(R.id.view_menu_info_details_header_tv)
        tvBody = findViewById(R.id.view_menu_info_details_body_tv)
        tvDescription = findViewById(R.id.view_menu_info_details_description_tv)
        ivEditPencil = findViewById(R.id.view_menu_info_details_edit_button_iv)

        // The named edit image is requested for the pencil icon. Until it loads, or if it cannot
        // be found, the tinted built-in pencil drawable is shown.
        imageLoader.loadImage(
            ImageLoadConfig.newBuilder(ivEditPencil)
              .setImageName(context.getString(R.string.image_name_edit_pencil))
              .setPlaceholderDrawableResourceId(R.drawable.ic_mode_edit_white_24dp)
              .setPlaceholderDrawableTintResourceId(R.color.secondary)
              .build()
        )
    }
}
