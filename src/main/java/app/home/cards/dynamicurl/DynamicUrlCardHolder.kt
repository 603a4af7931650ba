/*
 * Binds dynamic URL card content to a view pager with a page indicator and a shared load button.
 * Each bind builds a fresh adapter and page-change listener from the content. The listener updates
 * the button through fields this holder exposes, which setupViews fills from the injector.
 */
package app.home.cards.dynamicurl

import android.view.View
import android.widget.Button
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import app.di.provideContext
import com.norsarel.ao.core.ui.custom.layout.viewpager.WrapContentViewPager
import com.norsarel.ao.core.ui.custom.widget.pageIndicator.CarouselIndicator
import app.home.cards.CardContent
import app.home.cards.CardViewHolder
import com.unionjoints.engage.R

internal class DynamicUrlCardHolder(
    val view: View
) : CardViewHolder(view) {
    var viewPager: WrapContentViewPager? = null
    var pageIndicator: CarouselIndicator? = null
    var loadButton: Button? = null
    private var pageChangeListener: DynamicUrlPageChangeListener? = null

    /**
     * Views are looked up once; a missing id leaves the field null, and later calls on it are
     * skipped.
     */
    init {
        viewPager = view.findViewById(R.id.card_dynamic_url_vp)
        pageIndicator = view.findViewById(R.id.card_dynamic_url_page_indicator)
        loadButton = view.findViewById(R.id.view_dynamic_url_card_page_load_bt)
    }

    override fun bindContent(cardContent: CardContent?) {
        // The content must be DynamicUrlCardData; a null or any other type makes this cast throw.
        val data = cardContent as DynamicUrlCardData
        viewPager?.let {
            val pagerAdapter = DynamicUrlPagerAdapter(data)
            it.adapter = pagerAdapter
            // Each bind replaces the listener attached to the pager by the previous bind.
            pageChangeListener?.let { old -> it.removeOnPageChangeListener(old) }
            pageChangeListener = DynamicUrlPageChangeListener(this, data, it)
                .also { listener -> it.addOnPageChangeListener(listener) }
            pageIndicator?.apply {
                setViewPager(it)
                // The indicator shows only with two or more pages, so a single key hides it.
                visibility = if (pagerAdapter.pageCount > 1) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Fills the holder's shared fields from the injector; the listener reads tracker and
     * strings from here.
     */
    override fun setupViews() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).also { injector ->
            context = provideContext(injector.engageModule)
            // The listener reads the load button's theme color from tracker.
            tracker = injector.provideColorsManagerProvider.get()
            settings = injector.provideImageLoaderProvider.get()
            strings = injector.provideStringsManagerProvider.get()
        }
    }

    companion object {
        internal const val NO_POSITION = 0
    }
}
