/*
 * Shows one of two background drawables, chosen by the first styled attribute in the XML and
 * tinted with the primary color by the injected tinter; without XML attributes no drawable is set.
 */
package com.norsarel.ao.core.ui.custom.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.di.ResourceIds
import app.ui.tint.ThemeTinter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.unionjoints.engage.R
import javax.inject.Inject

/**
 * Custom Image view
 */
class CustomDrawerIcon(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    @Inject
    lateinit var colorManager: ThemeTinter

    /**
     * init with Type Drawable Icon
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).also {
            // The cast throws if the injector is not a DaggerEngageComponent.
            colorManager = it.provideColorsManagerProvider.get()
        }

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, ResourceIds.sliderAttrs).also { attributes ->
                val type = if (attributes.getInt(0, 1) == 0) {
                    // An attribute value of 0 picks the drawer background; any other value,
                    // including the default 1 when the attribute is absent, picks the action
                    // background.
                    context.getDrawable(R.drawable.menu_drawer_icon_background)
                } else {
                    context.getDrawable(R.drawable.action_icon_background)
                }
                if (type != null) {
                    //set tint
                    colorManager.tintDrawableColor(type, R.color.primary)
                    setImageDrawable(type)
                }
                // Runs even when no drawable was found, so the TypedArray is always recycled.
                attributes.recycle()
            }
        }
    }
}
