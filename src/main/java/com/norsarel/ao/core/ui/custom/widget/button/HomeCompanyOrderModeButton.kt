/*
 * Builds an order mode view with an icon for the home company layout. On construction it takes an
 * image loader, a colors manager and a strings manager from the app's Dagger component and assigns
 * them to the properties inherited from OrderModeView. It then inflates its own layout into itself
 * and binds the icon and text views.
 */
package com.norsarel.ao.core.ui.custom.widget.button

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.ui.toggle.OrderModeView
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.unionjoints.engage.R

/**
 * This class represents an order mode button with an icon for the home company layout.
 */
class HomeCompanyOrderModeButton(context: Context, attrs: AttributeSet) : OrderModeView(context, attrs) {
    init {
        // A null injector makes the !! on the next line throw, so construction fails.
        val orderModeButtonComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent?
        imageLoader = orderModeButtonComponent!!.provideImageLoaderProvider.get()
        colorsManager = orderModeButtonComponent.provideColorsManagerProvider.get()
        stringsManager = orderModeButtonComponent.provideStringsManagerProvider.get()

        // Inflate internal layout
        vOrderModeButton = ViewGroup.inflate(context, R.layout.view_home_company_order_mode_button, this)
        // These lookups only work after the inflate above, because that call attaches the layout
        // to this view.
        ivOrderModeNormalIcon = findViewById(R.id.view_company_order_mode_button_iv)
        tvOrderMode = findViewById(R.id.view_company_order_mode_button_tv)
    }
}
