/*
 * Maps integer activity ids to screen classes in both directions. The constructor records a target
 * id, an optional fragment target and a transition animation pair in one Bundle. toIntent turns
 * the stored id into an explicit Intent for the matching activity class, and matchesActivity
 * checks whether a given Context is the activity that id names. The id table appears separately in
 * both methods, so adding a screen means adding a case to each with the same number.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norsarel.ao.core.ui.account.AccountActivity;
import com.norsarel.ao.core.ui.barcode.BarcodeActivity;
import com.norsarel.ao.core.ui.checkout.CheckoutActivity;
import com.norsarel.ao.core.ui.devsettings.DevSettingsActivity;
import com.norsarel.ao.core.ui.feedback.FeedbackActivity;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.info.InformationActivity;
import com.norsarel.ao.core.ui.login.LoginActivity;
import com.norsarel.ao.core.ui.menu.MenuActivity;
import com.norsarel.ao.core.ui.messages.MessagesActivity;
import com.norsarel.ao.core.ui.orderhistory.OrderHistoryActivity;
import com.norsarel.ao.core.ui.ordersetup.OrderSetupActivity;
import com.norsarel.ao.core.ui.postorder.PostOrderActivity;
import com.norsarel.ao.core.ui.quickorder.QuickOrderActivity;
import com.norsarel.ao.core.ui.sites.SitesActivity;
import com.norsarel.ao.core.ui.storedvalue.StoredValueActivity;
import com.norsarel.ao.core.ui.tableservice.TableServiceActivity;
import com.norsarel.ao.core.ui.twitter.TwitterActivity;
import com.norsarel.ao.core.ui.update.ForceUpdateActivity;
import com.norsarel.ao.core.ui.update.RecommendUpdateActivity;
import com.norsarel.ao.core.ui.webview.DynamicUrlActivity;
import com.unionjoints.engage.R;
import com.urbanairship.messagecenter.MessageCenterActivity;

public class ActivityRouter {

	/**
	 * Public and mutable; every routing value lives here under string keys, and getActivityTarget
	 * reads the id back from it, so callers that replace or edit this Bundle change what toIntent
	 * and matchesActivity see.
	 */
	public Bundle extras;

	/**
	 * Constructor, stores the target activity id.
	 *
	 * @param activityTarget - id of the target activity.
	 * @param fragmentTarget - optional fragment target, may be null
	 */
	public ActivityRouter(int activityTarget, String fragmentTarget) {
		extras = new Bundle();
		extras.putInt("activity_target", activityTarget);
		// The fragment key is written only when a target is given, so a reader of the Bundle finds
		// it absent rather than null when there is no fragment.
		if (fragmentTarget != null) {
			extras.putString("fragment_target", fragmentTarget);
		}

		// Both animation resource ids travel together under one key, in this fixed order, for
		// whichever screen reads them.
		int[] animations = { R.anim.slide_in_right, R.anim.slide_out_left };
		extras.putIntArray("transition_animation", animations);
	}

	public static int getActivityTarget(Bundle b) {
		// Bundle.getInt returns the -1 default when the key is missing, which every caller here
		// treats as no target; a Bundle made by this class's constructor always has the key.
		return b.getInt("activity_target", -1);
	}

	/**
	 * Returns the intent of the desired activity, or null if there is none.
	 */
	public Intent toIntent(Context context) {
		int activityTarget = getActivityTarget(extras);
		// Ids with no case below, such as 11, 12, 13 or 18, reach the default branch and also
		// return null.
		if (activityTarget == -1) {
			return null;
		}
		Intent i;
		switch (activityTarget) {
			case 2:
				i = new Intent(context, AccountActivity.class);
				return i;
			case 23:
				i = new Intent(context, BarcodeActivity.class);
				return i;
			case 20:
				i = new Intent(context, CheckoutActivity.class);
				return i;
			case 17:
				i = new Intent(context, DevSettingsActivity.class);
				return i;
			case 14:
				i = new Intent(context, FeedbackActivity.class);
				// The feedback screen is always told here that it was not opened from a
				// notification; this is the only case that adds an extra.
				i.putExtra("StartedFromNotification", false);
				return i;
			case 15:
				i = new Intent(context, ForceUpdateActivity.class);
				return i;
			case 1:
				i = new Intent(context, HomeActivity.class);
				return i;
			case 0:
				i = new Intent(context, InformationActivity.class);
				return i;
			case 9:
				i = new Intent(context, LoginActivity.class);
				return i;
			case 21:
				i = new Intent(context, MessagesActivity.class);
				return i;
			case 4:
				i = new Intent(context, OrderSetupActivity.class);
				return i;
			case 5:
				i = new Intent(context, MenuActivity.class);
				return i;
			case 6:
				i = new Intent(context, OrderHistoryActivity.class);
				return i;
			case 7:
				i = new Intent(context, PostOrderActivity.class);
				return i;
			case 8:
				i = new Intent(context, QuickOrderActivity.class);
				return i;
			case 16:
				i = new Intent(context, RecommendUpdateActivity.class);
				return i;
			case 3:
				i = new Intent(context, SitesActivity.class);
				return i;
			case 10:
				i = new Intent(context, StoredValueActivity.class);
				return i;
			case 19:
				i = new Intent(context, TableServiceActivity.class);
				return i;
			case 24:
				i = new Intent(context, TwitterActivity.class);
				return i;
			case 22:
				i = new Intent(context, MessageCenterActivity.class);
				return i;
			case 25:
				i = new Intent(context, DynamicUrlActivity.class);
				return i;
			default:
				return null;
		}
	}

	/**
	 * Stores the URL and label in the shared extras, overwriting any earlier pair; neither value
	 * is checked here.
	 */
	public void setCustomTab(String url, String analyticsLabel) {
		extras.putString("custom_tab_url", url);
		extras.putString("custom_tab_analytics_label", analyticsLabel);
	}

	/**
	 * Checks if this ActivityRouter matches the class of the Context passed in.
	 */
	public boolean matchesActivity(Context context) {
		int activityTarget = getActivityTarget(extras);
		if (activityTarget == -1) {
			return false;
		}

		// Stays -1 when the context is none of the listed classes; since a -1 target has already
		// returned false, an unknown context never matches.
		int activityId = -1;

		// Branches are tested in order and the first instanceof match wins, so if one listed
		// activity extends another, the subclass must be checked before its parent to get its own
		// id.
		if (context instanceof AccountActivity) {
			activityId = 2;
		}
		else if (context instanceof BarcodeActivity) {
			activityId = 23;
		}
		else if (context instanceof DevSettingsActivity) {
			activityId = 17;
		}
		else if (context instanceof FeedbackActivity) {
			activityId = 14;
		}
		else if (context instanceof ForceUpdateActivity) {
			activityId = 15;
		}
		else if (context instanceof HomeActivity) {
			activityId = 1;
		}
		else if (context instanceof InformationActivity) {
			activityId = 0;
		}
		else if (context instanceof LoginActivity) {
			activityId = 9;
		}
		else if (context instanceof MessagesActivity) {
			activityId = 21;
		}
		else if (context instanceof OrderSetupActivity) {
			activityId = 4;
		}
		else if (context instanceof MenuActivity) {
			activityId = 5;
		}
		else if (context instanceof OrderHistoryActivity) {
			activityId = 6;
		}
		else if (context instanceof CheckoutActivity) {
			activityId = 20;
		}
		else if (context instanceof PostOrderActivity) {
			activityId = 7;
		}
		else if (context instanceof QuickOrderActivity) {
			activityId = 8;
		}
		else if (context instanceof RecommendUpdateActivity) {
			activityId = 16;
		}
		else if (context instanceof SitesActivity) {
			activityId = 3;
		}
		else if (context instanceof StoredValueActivity) {
			activityId = 10;
		}
		else if (context instanceof TableServiceActivity) {
			activityId = 19;
		}
		else if (context instanceof TwitterActivity) {
			activityId = 24;
		}
		else if (context instanceof MessageCenterActivity) {
			activityId = 22;
		}
		else if (context instanceof DynamicUrlActivity) {
			activityId = 25;
		}

		// Example: a router built with id 5 asked about a MenuActivity gets activityId 5 and
		// returns true; the same router asked about a HomeActivity gets 1 and returns false.
		return activityTarget == activityId;
	}
}
