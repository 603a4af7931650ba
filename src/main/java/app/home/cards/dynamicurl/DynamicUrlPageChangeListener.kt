/*
 * Keeps the card's load button in step with the page being scrolled and announces page changes for
 * accessibility. The button's text, color and click target come from the key at the current
 * position.
 */
package app.home.cards.dynamicurl

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.navigation.NavEvent
import app.navigation.args.LinkDynamicArgs
import com.norsarel.ao.core.model.link.DynamicUrl
import com.unionjoints.engage.R

internal class DynamicUrlPageChangeListener(
    private val cardHolder: DynamicUrlCardHolder,
    private val data: DynamicUrlCardData,
    private val pager: ViewPager
) : ViewPager.OnPageChangeListener {

    /**
     * This fires repeatedly while scrolling, so the button's text and click listener are reset on
     * each call; position indexes keys directly.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val dynamicUrls = data.dynamicUrls
        val keys = data.keys
        val key = keys[position]
        // A text of length 0 or 1 hides the button instead of showing it.
        cardHolder.strings[R.string.Dynamic_Url_Card_Promotion_Button_, key]
                .takeIf { it.length > 1 }?.let { text ->
                    cardHolder.loadButton?.text = text
                    cardHolder.loadButton?.setTextColor(cardHolder.tracker.getThemeColor(R.color.primary))
                    cardHolder.loadButton?.setOnClickListener {
                        // Navigation carries the key's URL, or an empty string if there is none,
                        // plus its title, index and key.
                        data.onNavigation.invoke(
                                NavEvent.DYNAMIC_URL_CARD_PRESSED,
                                LinkDynamicArgs(DynamicUrl(
                                        dynamicUrls[key] ?: "",
                                        cardHolder.strings[R.string.Dynamic_Url_Title_, key],
                                        keys.indexOf(key),
                                        key)))
                    }
                    cardHolder.loadButton?.visibility = View.VISIBLE
                } ?: run {
            cardHolder.loadButton?.visibility = View.GONE
        }
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        cardHolder.announceViewPage(pager, state)
    }
}
