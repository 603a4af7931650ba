/*
 * Shows the permission-priming pages in a modal dialog and stores the user's "don't ask again"
 * choices. onCreateDialog fills its dependencies from the injector and builds the dialog with
 * swiping turned off. It sets up the buttons by the first type in primingTypes and attaches a
 * PermissionPrimingAdapter for the same list. The button listeners receive this dialog.
 * advanceOrDismiss saves the choice for the current type, then moves to the next page or closes
 * the dialog. primingType follows the visible page through pageChangeListener, and onDismiss
 * passes dismissReason to an optional DismissListener.
 */
package app.permission.priming;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import app.locator.AnalyticsHelper;
import app.ui.tint.ThemeTinter;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.impl.PrimingButler;
import com.norsarel.ao.core.ui.custom.layout.viewpager.WrapContentViewPager;
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox;
import com.norsarel.ao.core.ui.custom.widget.pageIndicator.CarouselIndicator;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PermissionPrimingDialog extends DialogFragment {

    /**
     * Public and read in onCreateDialog, so its content at that point decides both the pages and
     * the button setup.
     */
    public List<Integer> primingTypes = new ArrayList<>();

    /**
     * Type of the visible page: set to the first entry when the dialog is built and updated on
     * each page selection. advanceOrDismiss uses it to pick the preference to save.
     */
    public int primingType;

    public CustomCheckBox dontAskAgainCheckBox;

    public WrapContentViewPager viewPager;

    /**
     * Code passed to dismissListener on dismissal; onCreateDialog resets it to 0 every time it
     * runs.
     */
    public int dismissReason;

    public DismissListener dismissListener;

    @Inject
    public AnalyticsHelper analyticsHelper;

    @Inject
    public IStringsManager stringsManager;

    @Inject
    public ThemeTinter colorsManager;

    @Inject
    public PrimingButler primingButler;

    public interface DismissListener {
        /**
         * Notifies after the permission priming dialog has closed.
         *
         * @param permissionDeniedType the dismiss reason code.
         */
        void onDismiss(int permissionDeniedType);
    }

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int currentItem) {
            // Keeps primingType in step with the pager, so advanceOrDismiss saves the setting for
            // the page that is now visible.
            primingType = primingTypes.get(currentItem);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any scroll state change clears the checkbox, so a tick on one page does not carry
            // over to the next.
            dontAskAgainCheckBox.setChecked(false);
        }
    };

    /**
     * Listeners for the default layout's two buttons; the welcome and mandatory 2FA layouts attach
     * their own listeners instead.
     */
    public final View.OnClickListener declineListener = new PrimingNotNowListener(this);

    public final View.OnClickListener acceptListener = new PrimingSettingsListener(this);

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // Dagger setup
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        primingButler = injector.providePrimingButlerProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();

        Dialog dialog = new Dialog(getActivity(), R.style.AlohaMessageDialogStyle);
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout root = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.frag_permission_priming_dialog, null);
        dialog.setContentView(root);

        viewPager = (WrapContentViewPager) root.findViewById(R.id.frag_permission_priming_vp);
        // With swiping off, pages change only through setCurrentItem in advanceOrDismiss.
        viewPager.setPagingEnabled(false);
        CarouselIndicator pageIndicator = (CarouselIndicator) root.findViewById(R.id.frag_permission_priming_page_indicator);
        dontAskAgainCheckBox = (CustomCheckBox) root.findViewById(R.id.frag_permission_priming_dont_ask_again_cb);
        dontAskAgainCheckBox.initialize();
        Button declineButton = (Button) root.findViewById(R.id.frag_permission_priming_decline_btn);
        Button acceptButton = (Button) root.findViewById(R.id.frag_permission_priming_accept_btn);

        dismissReason = 0;

        pageIndicator.setOnClickListener(null);

        viewPager.addOnPageChangeListener(pageChangeListener);

        // With a null or empty list, primingType keeps its earlier value. That is 0 by default,
        // which equals TYPE_NOTIFICATIONS and so leads to the default buttons.
        if (primingTypes != null && !primingTypes.isEmpty()) {
            primingType = primingTypes.get(0);
        }

        // Buttons are set once, from the first type only, and later pages keep this setup. The
        // welcome and mandatory 2FA types show a single button, and the mandatory one also hides
        // the checkbox.
        if (primingType == PermissionPrimingAdapter.TYPE_ALTERNATE_NEW_CONCEPT_WELCOME_NOTIFICATIONS) {
            declineButton.setVisibility(View.GONE);
            acceptButton.setText(stringsManager.get(R.string.Alternate_New_Concept_Welcome_Notification_Button));
            acceptButton.setOnClickListener(new PermissionPrimingSkipListener(this));
            dontAskAgainCheckBox.setText(stringsManager.get(R.string.Alternate_New_Concept_Welcome_Notification_Tickbox_NeverAsk));
        } else if (primingType == PermissionPrimingAdapter.TYPE_2FA_MANDATORY_POP_UP) {
            declineButton.setVisibility(View.GONE);
            acceptButton.setText(stringsManager.get(R.string.Priming_TwoFactor_Mandatory_Button_Okay));
            acceptButton.setOnClickListener(new PermissionPrimingLaterListener(this));
            dontAskAgainCheckBox.setVisibility(View.GONE);
        } else {
            declineButton.setText(stringsManager.get(R.string.Priming_Notifications_Button_NotNow));
            declineButton.setOnClickListener(declineListener);
            acceptButton.setText(stringsManager.get(R.string.Priming_Notifications_Button_Enable));
            acceptButton.setOnClickListener(acceptListener);
            dontAskAgainCheckBox.setText(stringsManager.get(R.string.Priming_Notifications_Tickbox_NeverAsk));
        }

        acceptButton.setTextColor(colorsManager.getThemeColor(R.color.permissionPrimingEnableButtonText));
        PermissionPrimingAdapter permissionPrimingAdapter = new PermissionPrimingAdapter(getActivity(), primingTypes);
        viewPager.setAdapter(permissionPrimingAdapter);
        pageIndicator.setViewPager(viewPager);
        // A single page, or none, needs no indicator.
        if (permissionPrimingAdapter.getCount() <= 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // dismissReason is reported after the framework's own dismiss handling; with no listener
        // set, nothing is reported.
        if(dismissListener != null ) {
            dismissListener.onDismiss(dismissReason);
        }
    }

    /**
     * Advances to another primingType if exists, if not closes the dialog.
     */
    public void advanceOrDismiss() {
        // Each known type clears its own show flag and saves the state straight away; a type
        // outside these cases saves nothing.
        if (dontAskAgainCheckBox.isChecked()) {
            switch (primingType) {
                case PermissionPrimingAdapter.TYPE_NOTIFICATIONS:
                    primingButler.state.setShouldShowNotificationPermissionDialog(false);
                    primingButler.saveStateToPersistence();
                    break;
                case PermissionPrimingAdapter.TYPE_BLUETOOTH:
                    primingButler.state.setShouldShowBluetoothPermissionDialog(false);
                    primingButler.saveStateToPersistence();
                    break;
                case PermissionPrimingAdapter.TYPE_LOCATION_SERVICES:
                    primingButler.state.setShouldShowLocationPermissionDialog(false);
                    primingButler.saveStateToPersistence();
                    break;
                case PermissionPrimingAdapter.TYPE_ALTERNATE_NEW_CONCEPT_WELCOME_NOTIFICATIONS:
                    primingButler.state.setShouldShowNewConceptWelcomeDialog(false);
                    primingButler.saveStateToPersistence();
                    break;
                case PermissionPrimingAdapter.TYPE_2FA_PERMISSION:
                    primingButler.state.setShouldShow2FAPermissionDialog(false);
                    primingButler.saveStateToPersistence();
                    break;
                case PermissionPrimingAdapter.TYPE_2FA_MANDATORY_POP_UP:
                    primingButler.state.setShouldShow2FAMandatoryDialog(false);
                    primingButler.saveStateToPersistence();
                    break;

            }
        }

        int currentItem = viewPager.getCurrentItem();


        // Example with three pages: from item 0 or 1 the pager moves one page forward with
        // animation; at item 2 (count - 1), or when there is no adapter, the dialog closes.
        if(viewPager.getAdapter() != null && currentItem < viewPager.getAdapter().getCount() - 1 ) {
            currentItem++;
            viewPager.setCurrentItem(currentItem, true);
        } else {
            dismiss();
        }
    }
}
