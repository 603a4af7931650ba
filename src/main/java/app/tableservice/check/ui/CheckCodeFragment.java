/*
 * Screen where the user types or scans a check code to assign loyalty to a table-service check.
 * inject fills the Dagger fields, onViewCreated wires the views, and CheckCodeSubmitListener and
 * CameraIconClickListener handle the submit and camera-icon clicks by reading this fragment's
 * public fields. Camera permission is a three-step handshake: the icon listener requests it with
 * code 11, onRequestPermissionsResult sets cameraPermissionGranted, and onResume consumes that
 * flag and navigates. The loyalty callbacks reset submitButton and then navigate or show
 * notifications through this fragment.
 */
package app.tableservice.check.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

import app.di.AppUtilsKt;
import app.checkin.payment.TableServiceCheckFlow;
import app.navigation.NavEvent;

import javax.inject.Inject;

public class CheckCodeFragment extends BasePageFragment {

    /**
     * Runs the loyalty-and-check request on submit; inject assigns it from the table-service
     * coordinator provider.
     */
    @Inject
    public TableServiceCheckFlow coordinator;

    public ButtonBlock submitButton;
    public FloatingEditText codeInput;

    /**
     * Set after a permission result that leaves the permission held, and cleared in onResume, so
     * each grant triggers the camera navigation at most once.
     */
    public boolean cameraPermissionGranted;

    /**
     * Both listeners are built along with the fragment; they touch codeInput and submitButton,
     * which onViewCreated assigns.
     */
    public View.OnClickListener cameraIconListener = new CameraIconClickListener(this);
    public View.OnClickListener submitListener = new CheckCodeSubmitListener(this);

    @Override
    public String getAnalyticsLabel() {
        return getString(R.string.analytics_page_table_service_loyalty);
    }

    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.HOME;
    }

    @Override
    public String getFragmentLabel() {
        return "";
    }

    /**
     * Fills every base-class dependency, plus coordinator, straight from the Dagger component.
     */
    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        configuration = injector.provideCoreConfigurationProvider.get();
        engageLogger = injector.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(injector.engageModule);
        stringsManager = injector.provideStringsManagerProvider.get();
        appSessionButler = injector.provideAppSessionButlerProvider.get();
        barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        customerButler = injector.provideCustomerButlerProvider.get();
        fontButler = injector.provideFontButlerProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = injector.provideMessagesButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        coordinator = injector.provideTableServiceCoordinatorProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_table_service_check_code, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission is checked again on the activity instead of reading grantResults, and the
        // navigation waits for onResume instead of happening here.
        if (requestCode == 11 && AppUtilsKt.hasPermission(getBaseActivity(), Manifest.permission.CAMERA)) {
            cameraPermissionGranted = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the flag before navigating stops later resumes, such as returning from the
        // camera screen, from navigating again.
        if (cameraPermissionGranted) {
            cameraPermissionGranted = false;
            navigateToTargetFromInitiator(NavEvent.TABLE_SERVICE_CAMERA_ICON_PRESSED);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView iconImageView = view.findViewById(R.id.frag_table_service_check_code_icon_iv);
        TextView contentText = view.findViewById(R.id.frag_table_service_check_code_content_tv);
        codeInput = view.findViewById(R.id.frag_table_service_check_code_input_fet);
        ImageView cameraIconImageView = view.findViewById(R.id.frag_table_service_check_code_qr_code_iv);
        submitButton = view.findViewById(R.id.frag_table_service_check_code_submit_bb);

        getBaseActivity().getWindow().setSoftInputMode(32);

        // When no image loader was injected, image loading is skipped and the icon stays as the
        // layout left it.
        if (imageLoader != null) {
            String checkBackgroundImageName = getString(R.string.image_name_table_service_receipt_card_icon);
            imageLoader.load(
                    ImageLoadConfig
                            .newBuilder(iconImageView)
                            .setImageName(checkBackgroundImageName)
                            .setPlaceholderDrawableResourceId(R.drawable.check_to_loyalty_icon)
                            .setPlaceholderDrawableTintResourceId(R.color.tableServiceReceiptCardImageTint)
                            .build());
        }

        // The body text is the pay label when mobile table-service pay is enabled, and the
        // check-code lookup text otherwise.
        contentText.setText(stringsManager.get(
                settingsButler.getMobileTableServicePayEnabled() ?
                        R.string.Home_TableServiceCard_Pay_Label : R.string.TableService_CheckCode_Lookup_Body));

        String checkInputHint = stringsManager.get(R.string.TableServiceLoyalty_InputField_Placeholder);
        codeInput.setHint(checkInputHint);
        codeInput.setKeyboardDoneListener(submitButton);

        cameraIconImageView.setOnClickListener(cameraIconListener);

        colorsManager.tintImageView(cameraIconImageView, R.color.secondary);

        submitButton.setTextRight(stringsManager.get(R.string.TableService_Assign_Loyalty_Button));
        submitButton.setClickable(true);
        submitButton.setOnClickListener(submitListener);
    }

    /**
     * Passes fixed extra arguments (true, null, false), so every caller of the one-argument form
     * gets the same display options.
     */
    @Override
    public void showNotification(Notification notification) {
        showNotification(notification, true, null, false);
    }
}
