/*
 * Activity that resolves the incoming deep link each time it starts, using a resolver built from
 * the Dagger component's coordinator module. It launches the resolved destination with a slide
 * transition and then closes itself.
 */
package com.norsarel.ao.core.ui.launch

import android.content.Intent
import android.os.Bundle
import app.checkin.payment.DeepLinkHandler2
import app.di.provideBranchIoCoordinator
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.unionjoints.engage.R
import androidx.appcompat.app.AppCompatActivity

class BranchIoActivity : AppCompatActivity() {

	lateinit var branchIoCoordinator: DeepLinkHandler2

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		branchIoCoordinator =
			provideBranchIoCoordinator((EngageDaggerManager.getInjector() as DaggerEngageComponent).coordinatorModule)
	}

	override fun onStart() {
		super.onStart()

		// This activity finishes whether or not a router or intent comes back. Inside run, this is
		// the Intent, and putExtras copies the router's extras onto it before it is started.
		branchIoCoordinator.resolveDeepLink(this) { router ->
			router?.toIntent(this)?.run {
				addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
				putExtras(router.extras)
				startActivity(this)
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
			}
			finish()
		}
	}
}
