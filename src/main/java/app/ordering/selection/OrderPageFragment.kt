package app.ordering.selection

import com.norsarel.ao.core.control.butler.IOrderSetupButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import javax.inject.Inject

/**
 * Injected fields are lateinit, so they must be set before any subclass reads them.
 */
abstract class OrderPageFragment : BasePageFragment() {
    @Inject
    lateinit var addressFormatter: IAddressFormatter
    @Inject
    lateinit var orderSetupButler: IOrderSetupButler

    /**
     * Returns the DrawerSection this Fragment corresponds to for Navigation Drawer checked item.
     * Subclasses of OrderPageFragment report DrawerSection.ORDER
     * This is used to ensure the right module is highlighted in Navigation Drawer menu
     *
     * @return DrawerSection.ORDER
     */
    override fun getDrawerModule(): DrawerSection {
        // Every subclass reports ORDER unless it overrides this.
        return DrawerSection.ORDER
    }

}
