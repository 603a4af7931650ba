/*
 * Carries out each navigation request posted to the view model on the order page fragment. It then
 * resets navConfig to null so that a later observer does not replay the same request.
 */
package app.ordering.selection

import androidx.lifecycle.Observer
import com.norsarel.ao.core.ui.base.model.BaseViewModel
import com.norsarel.ao.core.ui.base.model.NavigationConfig

class NavigationObserver(private val mFragment: OrderPageFragment, private val mViewModel: BaseViewModel) : Observer<NavigationConfig> {
    override fun onChanged(navigationConfig: NavigationConfig?) {
        if (navigationConfig != null) {
            val target = navigationConfig.initiator
            val args = navigationConfig.args

            mFragment.navigateToTargetFromInitiator(target, args, false)

            // A null value is ignored by this observer, so resetting the value here does not
            // trigger another navigation.
            mViewModel.navConfig.value = null
        }
    }
}
