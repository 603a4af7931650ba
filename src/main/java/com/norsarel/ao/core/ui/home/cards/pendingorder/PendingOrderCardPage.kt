/*
 * A card view built from XML with a context and attribute set. On construction it takes a
 * promise-time formatter and a strings manager from the app-wide Dagger component.
 */
package com.norsarel.ao.core.ui.home.cards.pendingorder

import android.content.Context
import android.util.AttributeSet
import app.home.cards.AccessibleCardLayout
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.formatter.IPromiseTimeFormatter
import javax.inject.Inject

class PendingOrderCardPage(context: Context, attributeSet: AttributeSet) : AccessibleCardLayout(context, attributeSet) {

	@Inject
	lateinit var promiseTimeFormatter: IPromiseTimeFormatter

	@Inject
	lateinit var stringsManager: IStringsManager

	init {
		// Both fields are filled by hand from the component's providers, so they are set once the
		// constructor returns, even though nothing injects them through the annotations.
		with(EngageDaggerManager.getInjector() as DaggerEngageComponent) {
			promiseTimeFormatter = providePromiseTimeFormatterProvider.get()
			stringsManager = provideStringsManagerProvider.get()
		}
	}

}
