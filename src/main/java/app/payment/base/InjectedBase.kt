/*
 * Shared context and strings manager fields, which every subclass shown assigns in its init block.
 */
package app.payment.base

import android.content.Context
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import javax.inject.Inject

abstract class InjectedBase
{
	@Inject
	lateinit var context: Context

	@Inject
	lateinit var stringsManager: IStringsManager
}
