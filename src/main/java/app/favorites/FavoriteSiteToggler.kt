/*
 * Binds a site's favorite checkbox and turns favorite changes into user notifications. The init
 * block takes every dependency straight from the Dagger component, so the injector must already be
 * a DaggerEngageComponent when this is constructed. bindFavoriteCheckBox hides the box for
 * unauthenticated users. Otherwise it sets the box's checked state and images, and installs a
 * click listener that goes through the favorite-site manager, posts a FavoriteSiteHolder on the
 * bus and then calls the supplied callback. The callback's (favorite, tooManyFavorites) pair lines
 * up with the (added, tooManyFavorites) arguments of showFavoriteNotification.
 */
package app.favorites

import android.content.Context
import android.view.View
import app.cache.ImageLoader
import app.cart.favorite.FavoriteSiteHolder
import app.cart.favorite.FavoriteSiteHolder.FavoriteChangeType
import app.checkout.contract.FavoriteSiteManager
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.model.site.FavoriteSite
import com.norsarel.ao.core.ui.base.fragment.BaseFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.norsarel.engage.api.nolo.model.site.NoloSite
import com.squareup.otto.Bus
import com.unionjoints.engage.R
import javax.inject.Inject

class FavoriteSiteToggler
{
    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var customerButler: ICustomerButler

    @Inject
    lateinit var setFavoriteSitesCoordinator: FavoriteSiteManager

    @Inject
    lateinit var imageLoader: ImageLoader

    init
    {
        // The cast throws ClassCastException if the injector is any other component type, and the
        // fields below are assigned here rather than by member injection.
        val engageComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent

        bus = engageComponent.provideBusProvider.get()
        context = provideContext(engageComponent.engageModule)

        customerButler = engageComponent.provideCustomerButlerProvider.get()
        setFavoriteSitesCoordinator = engageComponent.provideSetFavoriteSitesCoordinatorProvider.get()
        imageLoader = engageComponent.provideImageLoaderProvider.get()
    }

    fun showFavoriteNotification(fragment: BaseFragment, added: Boolean, tooManyFavorites: Boolean)
    {
        // tooManyFavorites wins over added, so (added = true, tooManyFavorites = true) shows the
        // too-many alert with the builder's default display type, while the added and removed
        // messages are snackbars.
        val notificationBuilder: Notification.Builder = if (tooManyFavorites)
        {
            Notification.Builder(R.string.Locations_TooManyFavoritesAlert_Body)
        }
        else if (added)
        {
            Notification.Builder(R.string.Notification_Favorite_Site_Added).apply { displayType = Notification.DisplayType.SNACKBAR }
        }
        else
        {
            Notification.Builder(R.string.Notification_Favorite_Site_Removed).apply { displayType = Notification.DisplayType.SNACKBAR }
        }

        fragment.showNotification(notificationBuilder.build(), false, null, false)
    }

    fun bindFavoriteCheckBox(site: NoloSite,
                             cbFavoriteSite: CustomCheckBox,
                             onFavoriteClickListener: (favorite: Boolean, tooManyFavorites: Boolean) -> Unit)
    {
        if (customerButler.isUserAuthenticated())
        {
            // Favorite Check Box
            cbFavoriteSite.isChecked = customerButler.isFavoriteSite(site)

            // Names both the checked and unchecked images, with a tinted drawable as placeholder
            // until they load.
            var imgLoadConfigBuilder = ImageLoadConfig.newBuilder(cbFavoriteSite)
                    .setImageName(context.getString(R.string.image_name_checkbox_favorite_on))
                    .setImageNameAlt(context.getString(R.string.image_name_checkbox_favorite_off))
                    .setPlaceholderDrawableResourceId(R.drawable.check_box_favorite_site)
                    .setPlaceholderDrawableTintResourceId(R.color.locationsPanelFavoriteIconTint)

            imageLoader.loadImage(imgLoadConfigBuilder.build())

            cbFavoriteSite.setOnClickListener(object : View.OnClickListener
            {
                override fun onClick(v: View?)
                {
                    // The branch reads the checked state when the click is handled: checked takes
                    // the add path, unchecked takes the remove path.
                    if (cbFavoriteSite.isChecked())
                    {
                        // The manager's answer decides the outcome, not the box: true posts
                        // FAVORITE_ADDED and reports (true, false), and false is handled as the
                        // too-many-favorites case.
                        val isFavoriteSite: Boolean = setFavoriteSitesCoordinator.isFavoriteSite(FavoriteSite(site), false)

                        if (isFavoriteSite)
                        {
                            // Post Favorite Site Bus
                            bus.post(FavoriteSiteHolder(NoloNearbySite(site), FavoriteChangeType.FAVORITE_ADDED))

                            onFavoriteClickListener(true, false)
                        }
                        else
                        {
                            // Unchecks the box so it matches the refused add before reporting
                            // (false, true).
                            cbFavoriteSite.setChecked(false)

                            onFavoriteClickListener(false, true)
                        }
                    }
                    else
                    {
                        // No result is checked here, so the REMOVED event and (false, false)
                        // follow every unchecked click.
                        setFavoriteSitesCoordinator.updateFavoriteSite(FavoriteSite(site))

                        // Post Favorite Site Bus
                        bus.post(FavoriteSiteHolder(NoloNearbySite(site), FavoriteChangeType.FAVORITE_REMOVED))

                        onFavoriteClickListener(false, false)
                    }
                }
            })
        }
        else
        {
            // Unauthenticated users get no visible checkbox and no click listener.
            cbFavoriteSite.visibility = View.GONE
        }
    }
}
