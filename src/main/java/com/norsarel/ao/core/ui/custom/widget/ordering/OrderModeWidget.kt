/*
 * Fills four OrderModeButton slots inside the inflated widget_order_mode layout with the order
 * modes a nearby site supports, filling them from the right. Later slots become visible first:
 * with three modes [a, b, c], the first slot is GONE and the others show a, b and c; with two
 * modes, the third and fourth slots show them. The init block must run before bindNearbySite,
 * because it fills the injected collaborators, inflates the child buttons and reads the tint
 * colour that every button receives.
 */
package com.norsarel.ao.core.ui.custom.widget.ordering

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.provideOrderSetupNavigationCoordinator
import app.di.ResourceIds
import app.order.delivery.OrderSetupNavigator
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.IOrderSetupButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.butler.ISiteButler
import com.norsarel.ao.core.ui.custom.widget.button.OrderModeButton
import com.norsarel.engage.api.nolo.model.constants.NoloOrderModeType
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R
import javax.inject.Inject

class OrderModeWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * These fields are filled by hand in init from the Dagger component rather than by an inject
     * call, so they are ready as soon as construction ends.
     */
    @Inject lateinit var settingsButler: ISettingsButler
    @Inject lateinit var stringsManager: IStringsManager
    @Inject lateinit var siteButler: ISiteButler
    @Inject lateinit var orderSetupButler: IOrderSetupButler
    @Inject lateinit var orderSetupNavigationCoordinator: OrderSetupNavigator

    /**
     * Tint passed to each button; it falls back to R.color.primary when the layout sets no
     * attribute.
     */
    @ColorRes private var colorResId = R.color.primary

    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).apply {
            orderSetupButler = provideOrderSetupButlerProvider.get()
            orderSetupNavigationCoordinator = provideOrderSetupNavigationCoordinator(
                navigationCoordinatorModule)
            settingsButler = provideSettingsButlerProvider.get()
            siteButler = provideSiteButlerProvider.get()
            stringsManager = provideStringsManagerProvider.get()
        }

        // Inflating here, before bindNearbySite runs, is what lets its findViewById calls find the
        // four buttons.
        ViewGroup.inflate(context, R.layout.widget_order_mode, this)

        // Reads the first entry of ResourceIds.imageAttrs; recycle releases the TypedArray once
        // the id is copied out.
        context.obtainStyledAttributes(attrs, ResourceIds.imageAttrs).run {
            colorResId = getResourceId(0, R.color.primary)
            recycle()
        }
    }

    /**
     * Each slot gets the same site and click listener, so a tap reports the site and that slot's
     * mode value.
     */
    fun bindNearbySite(
        nearbySite: NoloNearbySite,
        onOrderModeClickListener: (NoloNearbySite, Int) -> Unit) {

        // A site with no site object or no modes gives an empty list, so size is 0.
        val siteObmeVo = nearbySite.site?.supportedObmeVo ?: arrayListOf()
        val siteCondition = siteButler.getSiteCondition(nearbySite)
        val siteOrderModeSize = siteObmeVo.size

        //If order mode is not available, hide the dynamic button
        findViewById<OrderModeButton>(R.id.widget_order_mode_first_omb).apply {
            setNearbySite(nearbySite)
            this.onOrderModeClickListener = onOrderModeClickListener
            // getOrElse returns 1 instead of throwing when the list is empty.
            updateOrderMode(siteObmeVo.getOrElse(ZERO_VALUE) { 1 },
                siteCondition,
                isFinalOrderModeContracted = false,
                colorResId = colorResId)
            show()
            // GONE is set after show(), so with fewer than four modes this slot stays hidden.
            if (siteOrderModeSize < 4) visibility = View.GONE
        }

        findViewById<OrderModeButton>(R.id.widget_order_mode_second_omb).apply {
            setNearbySite(nearbySite)
            this.onOrderModeClickListener = onOrderModeClickListener
            // With four or more modes this slot takes the second one; otherwise it takes the
            // first, which matters only when size is 3.
            if (siteOrderModeSize > 3) {
                updateOrderMode(siteObmeVo[1],
                    siteCondition,
                    isFinalOrderModeContracted = false,
                    colorResId = colorResId)
            } else {
                updateOrderMode(siteObmeVo.getOrElse(ZERO_VALUE) { 1 },
                    siteCondition,
                    isFinalOrderModeContracted = false,
                    colorResId = colorResId)
            }
            show()
            // Visible only with three or more modes.
            if (siteOrderModeSize < 3) visibility = View.GONE
        }

        findViewById<OrderModeButton>(R.id.widget_order_mode_third_omb).apply {
            setNearbySite(nearbySite)
            this.onOrderModeClickListener = onOrderModeClickListener
            // With four modes this slot shows the third, and with three modes the second. With two
            // modes it shows the first, and it is hidden when there are fewer.
            when {
                siteOrderModeSize == 4 -> {
                    updateOrderMode(siteObmeVo[2],
                        siteCondition,
                        isFinalOrderModeContracted = false,
                        colorResId = colorResId)
                }
                siteOrderModeSize == 3 -> {
                    updateOrderMode(siteObmeVo[1],
                        siteCondition,
                        isFinalOrderModeContracted = false,
                        colorResId = colorResId)
                }
                else -> {
                    updateOrderMode(siteObmeVo.getOrElse(0) { 1 },
                        siteCondition,
                        isFinalOrderModeContracted = false,
                        colorResId = colorResId)
                }
            }
            show()
            // Visible when there are two or more modes.
            if (siteOrderModeSize < 2) visibility = View.GONE
        }

        findViewById<OrderModeButton>(R.id.widget_order_mode_fourth_omb).apply {
            setNearbySite(nearbySite)
            this.onOrderModeClickListener = onOrderModeClickListener

            // The company's order modes are summed into one flag value
            val companyObmeVo = NoloOrderModeType.getSiteObmeVo(
                settingsButler.companyObmeVo.sum()
            )

            // This slot never sets GONE. With one mode it shows that mode, with two the second,
            // and with three or more the last, e.g. the value at index 3 when there are four.
            when {
                // The contracted flag is true only in the one-mode branches, and only when the
                // company's combined flag resolves to exactly one mode.
                siteOrderModeSize == 1 -> updateOrderMode(siteObmeVo[0],
                    siteCondition,
                    companyObmeVo.size == 1, colorResId)
                siteOrderModeSize == 2 -> {
                    updateOrderMode(siteObmeVo[1],
                        siteCondition,
                        isFinalOrderModeContracted = false,
                        colorResId = colorResId)
                }
                // In this case the last order mode is used
                siteOrderModeSize >= 3 -> updateOrderMode(
                    siteObmeVo[siteOrderModeSize - 1],
                    siteCondition,
                    isFinalOrderModeContracted = false,
                    colorResId = colorResId)
                // An empty site list falls back to mode value 1, using the same contracted rule as
                // the one-mode case.
                siteOrderModeSize < 1 -> {
                    updateOrderMode(1,
                        siteCondition,
                        companyObmeVo.size == 1, colorResId)
                }
            }
        }
    }

    companion object {
        /**
         * Index of the first mode, used by getOrElse in the first and second slots.
         */
        const val ZERO_VALUE = 0
    }
}
