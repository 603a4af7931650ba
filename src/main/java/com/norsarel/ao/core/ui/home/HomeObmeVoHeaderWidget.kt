/*
 * Builds the home screen header from view_company_order_modes_header and hands its four order mode
 * buttons, its progress bar and a listener to OrderModeButtons. The constructor pulls the theme
 * tinter from the Dagger component, inflates the layout and looks up every view, so setup can run
 * at any time after construction. setup stores the listener, tints the container background and
 * then leaves the buttons' behavior to OrderModeButtons.
 */
package com.norsarel.ao.core.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.haptics.animation.OrderModeButtons
import app.obmevo.home.ObmeVoCardData
import app.ui.tint.ThemeTinter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.ui.custom.widget.button.HomeCompanyOrderModeHeaderButton
import com.unionjoints.engage.R
import java.util.Objects
import javax.inject.Inject

/**
 * Header widget on the home screen holding the order mode buttons
 * (pickup, dine-in, curbside and delivery) and a progress bar.
 */
class HomeObmeVoHeaderWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    @Inject
    lateinit var colorsManager: ThemeTinter

    @Inject
    lateinit var homeOrderModeUtil: OrderModeButtons

    private lateinit var containerLayout: ConstraintLayout
    private lateinit var pickupButton: HomeCompanyOrderModeHeaderButton
    private lateinit var dineInButton: HomeCompanyOrderModeHeaderButton
    private lateinit var curbsideButton: HomeCompanyOrderModeHeaderButton
    private lateinit var deliveryButton: HomeCompanyOrderModeHeaderButton
    private lateinit var progressBar: ProgressBar
    /**
     * Set only by setup; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listener: ObmeVoCardData.ObmeVoCardListener

    /**
     * The fields are filled by hand here rather than by member injection. Objects.requireNonNull
     * throws NullPointerException if the component's engageModule is null, yet OrderModeButtons is
     * then built directly rather than taken from that module.
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            colorsManager = provideColorsManagerProvider.get()
            Objects.requireNonNull(engageModule)
            homeOrderModeUtil = OrderModeButtons()
        }

        // Passing this as the root attaches the inflated views as children, so the lookups below
        // search inside this widget.
        inflate(context, R.layout.view_company_order_modes_header, this)
        containerLayout = findViewById(R.id.header_company_order_mode_cl)

        // view_company_order_mode_header_top_divider is not used...
        findViewById<View>(R.id.view_company_order_mode_header_top_divider)
        pickupButton = findViewById(R.id.view_company_order_mode_header_pickup_button)
        dineInButton = findViewById(R.id.view_company_order_mode_header_dine_in_button)
        curbsideButton = findViewById(R.id.view_company_order_mode_header_curbside_button)
        deliveryButton = findViewById(R.id.view_company_order_mode_header_delivery_button)
        progressBar = findViewById(R.id.view_company_order_mode_header_pb)
    }

    fun setup(obmeVoListener: ObmeVoCardData.ObmeVoCardListener) {
        listener = obmeVoListener

        // The background comes from the theme color for homeObmeVoCardBackground and is applied
        // again on each setup call.
        containerLayout.setBackgroundColor(colorsManager.getThemeColor(R.color.homeObmeVoCardBackground))

        homeOrderModeUtil.setup(
            pickupButton,
            dineInButton,
            curbsideButton,
            deliveryButton,
            progressBar,
            listener
        )
    }
}
