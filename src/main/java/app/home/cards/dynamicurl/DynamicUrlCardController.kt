/*
 * Decides whether the dynamic URL promotion card shows and, if so, builds its content. initialize
 * fills the dependencies from the injector and must run before load. load fetches one image per
 * configured URL key on a background thread and waits for all of them or a timeout. It then
 * publishes a DynamicUrlCardData; when the card should not load, it removes stale content or only
 * marks the card ready.
 */
package app.home.cards.dynamicurl

import android.graphics.drawable.Drawable
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import app.cache.ImageLoader
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.tasker.firebase.IFirebaseRemoteConfigTasker
import com.norsarel.ao.core.model.images.ImageLoadConfig
import app.di.provideContext
import app.home.cards.Card
import app.home.cards.CardEventHandler
import com.unionjoints.engage.R
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DynamicUrlCardController(
    position: Int
) : Card(
    position
) {
    @Inject
    internal lateinit var settingsButler: ISettingsButler
    @Inject
    internal lateinit var stringsManager: IStringsManager
    @Inject
    internal lateinit var imageLoader: ImageLoader
    @Inject
    internal lateinit var firebaseRemoteConfigTasker: IFirebaseRemoteConfigTasker

    override fun initialize() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).also {
            context = provideContext(it.engageModule)
            settingsButler = it.provideSettingsButlerProvider.get()
            stringsManager = it.provideStringsManagerProvider.get()
            imageLoader = it.provideImageLoaderProvider.get()
            firebaseRemoteConfigTasker = it.provideFirebaseRemoteConfigTaskerProvider.get()
        }
    }

    override fun getViewType() = VIEW_TYPE

    override fun load(cardEventHandler: Card.CardCallback?) {
        val dynamicCustomUrls = settingsButler.getDynamicCustomUrls()
        val keys = dynamicCustomUrls.keys.toList()

        // The card is enabled only inside the configured time zones, with the promotion setting
        // on, and with at least one URL key.
        val isCardEnabled = firebaseRemoteConfigTasker.isInDefinedTimeZones()
                && settingsButler.isDynamicUrlPromotionCardEnabled()
                && keys.isNotEmpty()
        val isContentHoldingCard = content != null

        // Three cases: enabled with no content loads; content present but disabled removes it;
        // enabled with content, or disabled with none, only marks the card ready.
        if (isCardEnabled && !isContentHoldingCard) {
            Thread(Runnable {
                // The latch starts at one count per key, and each image callback counts down once
                // on success or failure, so two keys need two callbacks.
                val count = CountDownLatch(keys.size)
                val drawables = hashMapOf<Int, Drawable>()

                // Each image name is the card's image-name resource followed by the key, so key 7
                // appends "7".
                keys.forEach { key ->
                    imageLoader.loadImage(ImageLoadConfig.newBuilder()
                            .setImageName("${context.getString(R.string.image_name_dynamic_url_card)}$key")
                            .setGlideCallback(object : ImageLoadConfig.ImageLoadCallback {
                                override fun onFailure() {
                                    count.countDown()
                                }

                                override fun onSuccess(drawable: Drawable?) {
                                    drawable?.let {
                                        // A failed or null image leaves no entry, so the page for
                                        // that key shows no picture.
                                        drawables.put(key, it)
                                    }
                                    count.countDown()
                                }
                            })
                            .build())
                }
                // Shows the card once all images are loaded, or after at most 10 seconds
                count.await(10, TimeUnit.SECONDS)
                // This runs after the wait even if some images are still missing; the lambda
                // forwards clicks only when the handler is a CardEventHandler.
                setContent(DynamicUrlCardData({ navigationInitiator, baseNavigationArguments ->
                    (cardEventHandler as CardEventHandler?)?.onCardEvent(navigationInitiator, baseNavigationArguments)
                }, drawables, dynamicCustomUrls, keys), cardEventHandler)
            }).start()
        } else if (isContentHoldingCard && !isCardEnabled) {
            removeContent(cardEventHandler)
        } else {
            markReady(cardEventHandler)
        }
    }

    companion object {
        internal const val VIEW_TYPE = 0
    }
}
