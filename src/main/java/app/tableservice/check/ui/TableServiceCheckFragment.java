/*
 * Shows a table-service check: its code, its top-level items through CheckItemsAdapter, its
 * subtotal-plus-tax total, and buttons to pay in full or in part. onCreateView seeds the
 * table-service butler's balance to pay and the order butler's unplaced order. onViewCreated
 * builds the views from the butler's check, and onResume overwrites the balance with the check's
 * own balance. The pay buttons hand off to PayCheckNowClickListener and PayPartialClickListener,
 * which read tableServiceButler from this fragment.
 */
package app.tableservice.check.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.ITableServiceButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentAmountsWidget;
import com.norsarel.engage.api.mobilePay.model.check.MPCheck;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.unionjoints.engage.R;

import app.di.AppUtilsKt;
import app.tableservice.check.CheckItemsAdapter;

import java.math.BigDecimal;

import javax.inject.Inject;

public class TableServiceCheckFragment extends BasePageFragment {

    @Inject
    public IMoneyFormatter moneyFormatter;
    @Inject
    public IOrderButler orderButler;
    /**
     * Declared here with the same name as the base-class field, so inject has to assign both.
     */
    @Inject
    public ISettingsButler settingsButler;
    @Inject
    public ITableServiceButler tableServiceButler;

    /**
     * Kept in a field and built with the fragment, while onViewCreated creates the full-pay
     * listener itself.
     */
    public View.OnClickListener payPartialListener = new PayPartialClickListener(this);

    public String getAnalyticsLabel() {
        return getString(R.string.analytics_page_table_service_check);
    }

    public DrawerSection getDrawerModule() {
        return DrawerSection.HOME;
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.TableService_CheckCode_Header);
    }

    @Override
    public void inject() {
        // Fills the base-class dependencies and this class's four fields directly from the Dagger
        // component.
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
        // super.settingsButler and this.settingsButler are separate fields; each gets its own
        // provider call, and code in this class reads this one.
        super.settingsButler = injector.provideSettingsButlerProvider.get();
        moneyFormatter = injector.provideMoneyFormatterProvider.get();
        orderButler = injector.provideOrderButlerProvider.get();
        this.settingsButler = injector.provideSettingsButlerProvider.get();
        tableServiceButler = injector.provideTableServiceButlerProvider.get();
    }

    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts the balance at subtotal plus tax; onResume runs after view creation, so the
        // check's balance replaces this value before the user can tap anything.
        tableServiceButler.setBalanceToPay(tableServiceButler.getSubtotalAndTax());
        // An empty NoloOrder, wrapped with the check's financial summary, is set as the unplaced
        // order.
        orderButler.setUnplacedOrder(new UnplacedOrder(new NoloOrder(), tableServiceButler.getFinancialSummary()));

        return inflater.inflate(R.layout.frag_table_service_check, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen overwrites any balance another step
        // stored, such as the zero from PayPartialClickListener, with the check's balance.
        tableServiceButler.setBalanceToPay(tableServiceButler.getMPCheck().getBalance());
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleText = view.findViewById(R.id.frag_table_service_check_title_tv);
        TextView totalLabelText = view.findViewById(R.id.frag_table_service_check_total_label_tv);
        TextView totalValueText = view.findViewById(R.id.frag_table_service_check_total_value_tv);
        RecyclerView itemsList = view.findViewById(R.id.frag_table_service_check_items_rv);
        PaymentAmountsWidget amountsWidget = view.findViewById(R.id.frag_table_service_check_payment_amounts_widget);
        ButtonBlock payCheckButton = view.findViewById(R.id.frag_table_service_check_pay_check_bb);

        String checkCode = tableServiceButler.getCheckCode();
        MPCheck check = tableServiceButler.getMPCheck();

        titleText.setText(stringsManager.get(R.string.TableService_Check_Label, checkCode));

        itemsList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        itemsList.setHasFixedSize(true);
        itemsList.setAdapter(new CheckItemsAdapter(check));

        // Both the widget's totals and its rows are hidden; totalValueText shows the total
        // instead.
        amountsWidget.showTotals(false);
        amountsWidget.showRows(false, false);

        totalLabelText.setText(stringsManager.get(R.string.TableService_CheckTotal_Label));

        // The shown total is subtotal plus tax, for example 20.00 + 1.60 = 21.60, not the check's
        // balance that onResume uses.
        BigDecimal total = check.getSubtotal().add(check.getTax());

        totalValueText.setText(moneyFormatter.format(total));

        boolean payedFull = tableServiceButler.isCheckPayed();

        payCheckButton.setTextRight(stringsManager.get(R.string.TableService_ViewCheck_FullPayButton));
        payCheckButton.setRightOnClickListener(new PayCheckNowClickListener(this));
        payCheckButton.setTextLeft(stringsManager.get(R.string.TableService_Partial_Payment_Button));
        payCheckButton.setLeftOnClickListener(payPartialListener);

        // Partial pay is offered only when both mobile table-service pay and partial pay are
        // enabled.
        boolean partialPayEnabled = settingsButler.getMobileTableServicePayEnabled() && settingsButler.isTableServicePayPartialEnabled();
        payCheckButton.setTwoButtons(partialPayEnabled);

        // Hidden when the check is already paid or mobile pay is off; for example, a paid check
        // hides both buttons even when partial pay is enabled.
        payCheckButton.setVisibility(payedFull || !settingsButler.getMobileTableServicePayEnabled() ? View.GONE : View.VISIBLE);

    }

}
