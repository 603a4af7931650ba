package app.jobs.more;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.checkout.tip.TipFragment;
import app.jobs.checkout.Drawn;
import app.navigation.NavEvent;
import app.start.AppDriver;
import app.tableservice.check.ui.CheckCodeFragment;
import app.tableservice.check.ui.TableServiceCheckFragment;
import app.tableservice.check.ui.TableServiceSplitCheckFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Issue 50 item 1: the table-service pages (jobs 73, 75, 76) read top to bottom as drawn, against check 1234. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableServicePagesDrawnTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = Launch.app();
        Launch.login(app);
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Job 73: the check code page reads its icon, its text, the code field, the camera that scans a code, then Submit. */
    @Test
    public void checkCodePageReadsTextFieldThenSubmit() throws Exception {
        app.navigate(NavEvent.TABLE_SERVICE_LOYALTY_TO_CHECK_CARD_PRESSED, null);
        CheckCodeFragment code = app.fragment(CheckCodeFragment.class);
        assertNotNull(app.fragments().toString(), code);
        app.savePng("target/screens/table-service-check-code.png");
        View page = code.getView();
        View camera = page.findViewById(R.id.frag_table_service_check_code_qr_code_iv);
        Drawn.readDown(page, page.findViewById(R.id.frag_table_service_check_code_icon_iv),
                page.findViewById(R.id.frag_table_service_check_code_content_tv), code.codeInput, camera, code.submitButton);
        app.show(camera);
        code.codeInput.setText("1234");
        app.tap(code.submitButton.rightButton.container);
        assertNotNull(app.fragments().toString(), app.fragment(TableServiceCheckFragment.class));
    }

    /**
     * Job 75: the check reads its number, its lines, the amounts, the total beside its label, then Pay part and
     * Pay in full side by side; Pay part opens the split check.
     */
    @Test
    public void checkReadsNumberLinesAmountsTotalThenPayButtons() throws Exception {
        TableServiceJobsTest.submitCode(app, "1234");
        View page = app.fragment(TableServiceCheckFragment.class).getView();
        app.savePng("target/screens/table-service-check.png");
        RecyclerView lines = page.findViewById(R.id.frag_table_service_check_items_rv);
        View label = page.findViewById(R.id.frag_table_service_check_total_label_tv);
        ButtonBlock pay = page.findViewById(R.id.frag_table_service_check_pay_check_bb);
        Drawn.readDown(page, page.findViewById(R.id.frag_table_service_check_title_tv), lines.getChildAt(0),
                lines.getChildAt(lines.getChildCount() - 1), page.findViewById(R.id.frag_table_service_check_payment_amounts_widget),
                label, pay);
        Drawn.readAcross(page, label, page.findViewById(R.id.frag_table_service_check_total_value_tv));
        Drawn.readAcross(page, pay.leftButton.container, pay.rightButton.container);
        app.show(pay.rightButton.container);
        app.tap(pay.leftButton.container);
        assertNotNull(app.fragments().toString(), app.fragment(TableServiceSplitCheckFragment.class));
    }

    /**
     * Job 76: the split check reads its header, the check's total, the split choices, the customer's total beside its
     * amount, then Continue, which goes on to the tip; no blank remaining-balance line on an unpaid check.
     */
    @Test
    public void splitCheckReadsHeaderTotalsChoicesThenContinue() throws Exception {
        TableServiceJobsTest.submitCode(app, "1234");
        ButtonBlock pay = app.fragment(TableServiceCheckFragment.class).getView().findViewById(R.id.frag_table_service_check_pay_check_bb);
        app.tap(pay.leftButton.container);
        TableServiceSplitCheckFragment split = app.fragment(TableServiceSplitCheckFragment.class);
        app.tap(split.splitPaymentWidget.evenlyRadio);
        app.savePng("target/screens/table-service-split-check.png");
        View page = split.getView();
        View label = page.findViewById(R.id.frag_table_service_split_check_total_label_tv);
        Drawn.readDown(page, page.findViewById(R.id.frag_table_service_split_check_title_tv),
                page.findViewById(R.id.frag_table_service_check_total_label_tv), split.splitPaymentWidget, label, split.buttonBar);
        Drawn.readAcross(page, label, split.totalValueText);
        assertFalse("a blank remaining balance line", page.findViewById(R.id.frag_table_service_check_remaining_balance_label_tv).isShown());
        app.tap(split.buttonBar.rightButton.container);
        assertNotNull(app.fragments().toString(), app.fragment(TipFragment.class));
    }
}
