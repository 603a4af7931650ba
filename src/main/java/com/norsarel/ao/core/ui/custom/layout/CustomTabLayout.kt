package com.norsarel.ao.core.ui.custom.layout

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.google.android.material.tabs.TabLayout
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import javax.inject.Inject

/**
 * Derived TabLayout which implement custom behaviour for [TabLayout]
 */
class CustomTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    /**
     * Using a dagger manager
     */
    @Inject
    lateinit var stringManager: IStringsManager

    /**
     * init function contain all injection
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).also {
            // The component is fetched directly and cast, because a view built from XML is not
            // reached by member injection.
            stringManager = it.provideStringsManagerProvider.get()
        }
    }

    /**
     * function for set [currentTitle] to tab item, by numeration
     * @param currentTitle - is a string resource
     * @param number is a current tab item
     */
    fun setTabTitle(@StringRes currentTitle: Int, number: Int) {
        (getTabAt(number))?.setText(stringManager.get(currentTitle))
    }
}
