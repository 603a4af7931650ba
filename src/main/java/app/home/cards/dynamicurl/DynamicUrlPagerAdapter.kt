/*
 * Supplies one page per URL key to the card's view pager. Each page is inflated on demand and
 * filled with the key's title, image and body text. A tap on a page sends the same navigation
 * event as the load button. Keys, URLs and page count are taken from the card data when the
 * adapter is built.
 */
package app.home.cards.dynamicurl

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import app.ui.tint.ThemeTinter
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import app.navigation.NavEvent
import app.navigation.args.LinkDynamicArgs
import app.di.inflate
import com.norsarel.ao.core.model.link.DynamicUrl
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R
import javax.inject.Inject

internal class DynamicUrlPagerAdapter(
    val data: DynamicUrlCardData
) : PagerAdapter() {
    @Inject
    internal lateinit var colorsManager: ThemeTinter
    @Inject
    internal lateinit var settingsButler: ISettingsButler
    @Inject
    internal lateinit var stringsManager: IStringsManager
    var keys: List<Int> = arrayListOf()
    var dynamicUrls: HashMap<Int, String>
    var pageCount: Int = 0

    /**
     * pageCount is captured here and is not recomputed if the key list changes later.
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).also { injector ->
            colorsManager = injector.provideColorsManagerProvider.get()
            settingsButler = injector.provideSettingsButlerProvider.get()
            stringsManager = injector.provideStringsManagerProvider.get()
            injector.provideImageLoaderProvider.get()
        }
        dynamicUrls = data.dynamicUrls
        keys = data.keys
        pageCount = keys.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return pageCount
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflate(R.layout.view_dynamic_url_card_page)
        val key = keys[position]

        // Strings of length 0 or 1 are skipped, leaving the layout's own text; the content text
        // below follows the same rule.
        view.findViewById<CustomTextView>(R.id.view_dynamic_url_card_page_title_tv)?.let { tv ->
            stringsManager.get(R.string.Dynamic_Url_Card_Promotion_Title_, key)
                    ?.takeIf { it.length > 1 }?.let {
                        tv.setText(it)
                    }
        }

        view.findViewById<CustomImageView>(R.id.view_dynamic_url_card_page_content_iv)?.let { iv ->
            data.drawables[key]?.also {
                iv.setImageDrawable(it)
            }
        }

        view.findViewById<CustomTextView>(R.id.view_dynamic_url_card_page_content_tv)?.let { tv ->
            stringsManager.get(R.string.Dynamic_Url_Card_Promotion_Content_, key)
                    ?.takeIf { it.length > 1 }?.let {
                        tv.setText(it)
                    }
        }

        view.setOnClickListener {
            // For key 7 at index 1, this sends key 7's URL (empty if absent), its title, 1 and 7.
            data.onNavigation.invoke(NavEvent.DYNAMIC_URL_CARD_PRESSED,
                    LinkDynamicArgs(DynamicUrl(
                            dynamicUrls[key] ?: "",
                            stringsManager.get(R.string.Dynamic_Url_Title_, key),
                            keys.indexOf(key),
                            key)))
        }

        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity and destroyItem removes it directly.
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
