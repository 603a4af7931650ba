/*
 * Shows the split-check page for a table-service check, where the guest pays part of the total.
 * onViewCreated looks up the views, attaches the widget listeners, and fills the header with the
 * check code. It also fills in the check total (subtotal plus tax), the remaining balance and the
 * partial amount. onResume then pre-fills the widget's amount field from balanceToPay, or with a
 * zero Money when it is null. The listener fields are built when the fragment is constructed and
 * each holds this fragment. The formatter, butler and strings manager read in onViewCreated are
 * the ones assigned by inject.
 */
package app.tableservice.check.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di.AppUtilsKt;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ITableServiceButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.payment.SplitPaymentWidget;
import com.unionjoints.engage.R;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * The Table Service split check fragment has four parts.
 * First section has the check code.
 * Second section has the check total and, when it is lower than the total, the remaining balance.
 * Third section has the partial payment widget and the partial total.
 * Fourth section has a single continue button block.
 */
public class TableServiceSplitCheckFragment extends BasePageFragment {

  /**
   * Holds the formatted partial amount; it is assigned in onViewCreated, so it is null until the
   * view exists.
   */
  public CustomTextView totalValueText;
  public ButtonBlock buttonBar;

  @Inject
  public ITableServiceButler tableServiceButler;
  @Inject
  public IMoneyFormatter moneyFormatter;
  /**
   * Preset amount to pay; nothing in this class assigns it, and null means no preset, which
   * onResume turns into a zero amount.
   */
  public BigDecimal balanceToPay;

  public SplitPaymentWidget splitPaymentWidget;
  /**
   * Lets the split widget enable the continue button once an amount is entered.
   */
  public SplitPaymentWidget.ContinueListener enableContinueListener = new ContinueListenerBridge(this);

  public View.OnClickListener continueClickListener = new PartialPaymentContinueListener(this);

  /**
   * Registered on the split widget in onViewCreated so amount edits reach the helper built around
   * this fragment.
   */
  public SplitPaymentWidget.PartialAmountChangedListener partialAmountListener = new SplitAmountChangeListener(this);

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework attaches the returned view itself.
    return inflater.inflate(R.layout.frag_table_service_split_check, container, false);
  }

  @Override public DrawerSection getDrawerModule() {
    return DrawerSection.ORDER;
  }

  @Override public String getFragmentLabel() {
    return stringsManager.get(R.string.Payment_NavBarTitle);
  }

  @Override public String getAnalyticsLabel() {
    return getTextValue(R.string.analytics_page_table_service_split_check);
  }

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
    moneyFormatter = injector.provideMoneyFormatterProvider.get();
    tableServiceButler = injector.provideTableServiceButlerProvider.get();
  }

  @Override public boolean useNavigationMenu() {
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so a preset amount is written back into the field each time the page
    // returns to the foreground.
    if (balanceToPay == null) {
      splitPaymentWidget.setByAmountEditText(moneyFormatter.format(new Money()));
    } else {
      splitPaymentWidget.setByAmountEditText(moneyFormatter.format(balanceToPay));
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    CustomTextView titleText = view.findViewById(R.id.frag_table_service_split_check_title_tv);
    CustomTextView totalLabelText = view.findViewById(R.id.frag_table_service_check_total_label_tv);
    CustomTextView remainingBalanceLabelText = view.findViewById(R.id.frag_table_service_check_remaining_balance_label_tv);
    CustomTextView splitTotalLabelText = view.findViewById(R.id.frag_table_service_split_check_total_label_tv);
    this.totalValueText = view.findViewById(R.id.frag_table_service_split_check_total_value_tv);
    this.buttonBar = view.findViewById(R.id.frag_table_service_split_check_continue_bb);
    // The widget reference must be set before onResume, which writes into its amount field without
    // a null check.
    splitPaymentWidget = view.findViewById(R.id.frag_split_check_widget);

    buttonBar.setButtonRightState(1);
    // The listeners are attached before the amounts are read, so the widget already reports to
    // this fragment.
    splitPaymentWidget.setEnableContinueListener(enableContinueListener);
    splitPaymentWidget.setOnPartialAmountChangedListener(partialAmountListener);

    // The raw butler amounts are wrapped in Money so they can be compared and passed to the money
    // formatter.
    Money totalValue = new Money(tableServiceButler.getSubtotalAndTax());
    Money remainingBalance = new Money(tableServiceButler.getMPCheck().getBalance());
    // This is read before onResume fills the amount field, so it reflects the widget's value at
    // view creation.
    Money partialPayment = new Money(splitPaymentWidget.getPartialAmount());

    titleText.setText(String.format("%s %s", stringsManager.get(R.string.TableService_PartialPayment_Split_Check_Header), tableServiceButler.getCheckCode()));
    totalLabelText.setText(String.format("%s %s", stringsManager.get(R.string.TableService_CheckTotal_Label), moneyFormatter.format(totalValue)));
    // The remaining-balance label changes only when the balance is strictly lower than the total.
    // For example, with a total of 50.00 and a balance of 30.00 it shows 30.00. With a balance
    // equal to the total, the label keeps its layout visibility.
    if (remainingBalance.compareTo(totalValue) < 0) {
      remainingBalanceLabelText.setText(String.format("%s %s", stringsManager.get(R.string.TableService_PartialPayment_Remaining_Balance), moneyFormatter.format(remainingBalance)));
      remainingBalanceLabelText.setVisibility(View.VISIBLE);
    }
    // The current customer is dereferenced with no null check, so this page needs a customer to be
    // present.
    splitTotalLabelText.setText(stringsManager.get(R.string.TableService_PartialPayment_Total, customerButler.getCustomer().getFirstName()));
    totalValueText.setText(moneyFormatter.format(partialPayment));
    buttonBar.setTextRight(stringsManager.get(R.string.TableService_ViewCheck_PartialPay_Continue));
    // Starts unclickable, so continue cannot act before the widget reports an entered amount.
    buttonBar.setClickable(false);
    // The preset amount is copied into the butler only when set; when it is null, the butler keeps
    // whatever it already held.
    if (balanceToPay != null) {
      tableServiceButler.setBalanceToPay(balanceToPay);
    }
  }

}
