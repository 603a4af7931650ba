/*
 * Row view for one cart item in the cart drawer. It pulls its services straight from the Dagger
 * component, inflates its layout into itself, and exposes the child views so outside code can fill
 * them and wire up the overflow menu. The services are public fields so listeners that hold the
 * view can reach them, as CartItemMenuClickListener does with cartButler.
 */
package app.cart.drawer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ui.tint.ThemeTinter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.formatter.IMenuFormatter
import com.norsarel.ao.core.control.formatter.IMoneyFormatter
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R
import javax.inject.Inject

class CartDrawerItemView : RelativeLayout {

    /**
     * These view fields are assigned once in init from the inflated layout, so they are non-null
     * after construction.
     */
    val itemNameView: CustomTextView

    val overflowMenuView: ImageView

    val priceView: CustomTextView

    val detailsView: CustomTextView

    val totalPriceView: CustomTextView

    @Inject
    lateinit var cartButler: ICartButler

    @Inject
    lateinit var colorsManager: ThemeTinter

    @Inject
    lateinit var menuFormatter: IMenuFormatter

    @Inject
    lateinit var moneyFormatter: IMoneyFormatter

    @Inject
    lateinit var stringsManager: IStringsManager

    /**
     * This is the only constructor, and the init block runs right after the super call, so every
     * instance gets injected and inflated.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        // The cast assumes the app injector is a DaggerEngageComponent; any other type throws
        // here.
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        cartButler = component.provideCartButlerProvider.get()
        colorsManager = component.provideColorsManagerProvider.get()
        menuFormatter = component.provideMenuFormatterProvider.get()
        moneyFormatter = component.provideMoneyFormatterProvider.get()
        stringsManager = component.provideStringsManagerProvider.get()

        RelativeLayout.inflate(context, R.layout.view_cart_drawer_item, this)

        itemNameView = findViewById(R.id.view_list_cart_item_name)
        overflowMenuView = findViewById(R.id.view_list_cart_item_overflow_menu)
        priceView = findViewById(R.id.view_list_cart_item_price)
        detailsView = findViewById(R.id.view_list_cart_item_details_tv)
        totalPriceView = findViewById(R.id.view_list_cart_item_total_price)
    }
}
