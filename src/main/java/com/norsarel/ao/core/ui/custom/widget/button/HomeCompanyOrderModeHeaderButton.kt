/*
 * Builds the header variant of the order mode view. On construction it takes the image loader,
 * colors manager and strings manager from the app's Dagger component and assigns them to the
 * inherited OrderModeView properties. It then inflates the header layout into itself.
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
 * This class represents an order mode button for the home company header.
 */
class HomeCompanyOrderModeHeaderButton(context: Context, attrs: AttributeSet) : OrderModeView(context, attrs) {
    init {
        // A null injector makes the !! on the next line throw.
        val orderModeButtonComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent?
        imageLoader = orderModeButtonComponent!!.provideImageLoaderProvider.get()
        colorsManager = orderModeButtonComponent.provideColorsManagerProvider.get()
        stringsManager = orderModeButtonComponent.provideStringsManagerProvider.get()

        // Inflate internal layout
        vOrderModeButton = ViewGroup.inflate(context, R.layout.view_company_order_mode_header_button, this)
        // Only the text view is bound here, so this variant never assigns an icon view.
        tvOrderMode = findViewById(R.id.view_company_order_mode_header_button_tv)
    }
}
