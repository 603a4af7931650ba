/*
 * Lists saved payment cards, with each row showing a card-type icon, a formatted nickname and a
 * delete icon. Tapping the icon swaps it for a confirmation area through ShowDetailsClickListener.
 * In that area the left button cancels through HideDetailsClickListener, and the right button runs
 * the delete listener supplied by the caller. Row views are reused through a PaymentViewHolder
 * kept in the view tag, and every bind resets the confirmation area to hidden.
 */
package app.paymentlist;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.formatter.IPaymentFormatter;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

import app.ui.tint.ThemeTinter;

public class PaymentListAdapter extends BaseAdapter {
    /**
     * Read by position on every call; it is the caller's list, held without copying.
     */
    public List<NoloCustomerPayment> payments;
    /**
     * One listener serves every row's confirm button, so the adapter passes it no position.
     */
    public View.OnClickListener deleteListener;

    @Inject
    public ThemeTinter colorsManager;
    @Inject
    public IPaymentFormatter paymentFormatter;
    @Inject
    public IStringsManager stringsManager;

    public static class PaymentViewHolder {
        public ImageButton deleteIcon;
        public CustomTextView nameText;
        public LinearLayout deleteButtonsContainer;
        public ButtonBlock buttonBlock;
        public CustomTextView confirmText;
    }

    /**
     * Dependencies are fetched from the injector here, so the injector must be set up before the
     * adapter is built.
     */
    public PaymentListAdapter(List<NoloCustomerPayment> payments, View.OnClickListener deleteListener) {
        DaggerEngageComponent injector = (DaggerEngageComponent)EngageDaggerManager.getInjector();
        this.colorsManager = injector.provideColorsManagerProvider.get();
        this.paymentFormatter = injector.providePaymentFormatterProvider.get();
        this.stringsManager = injector.provideStringsManagerProvider.get();

        this.payments = payments;
        this.deleteListener = deleteListener;
    }

    public int getCount() {
        return payments.size();
    }

    public Object getItem(int position) {
        return payments.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View retval = convertView;
        PaymentViewHolder holder;

        if (retval == null) {
            holder = new PaymentViewHolder();
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                retval = inflater.inflate(R.layout.payment_list_item, parent, false);
                holder.deleteIcon = retval.findViewById(R.id.payment_list_item_delete);
                holder.nameText = retval.findViewById(R.id.payment_list_item_name);
                holder.deleteButtonsContainer = retval.findViewById(R.id.payment_list_delete_buttons_container);
                holder.buttonBlock = retval.findViewById(R.id.payment_list_delete_bb);
                holder.confirmText = retval.findViewById(R.id.payment_list_confirm_text);
                retval.setTag(holder);
            }
        } else {
            holder = (PaymentViewHolder) convertView.getTag();
        }

        // Button and confirmation texts come from the strings manager on every bind.
        holder.buttonBlock.setTextRight(stringsManager.get(R.string.CardManagement_Delete_Card));
        holder.buttonBlock.setTextLeft(stringsManager.get(R.string.AlertView_Cancel));
        holder.confirmText.setText(stringsManager.get(R.string.Account_Delete_Saved_Card_Confirmation));
        // Collapses a confirmation area that a recycled row may have left open.
        holder.deleteButtonsContainer.setVisibility(View.GONE);

        // Enabling CHANGING transitions animates the row's size change when the confirmation area
        // is shown or hidden.
        if(retval != null) {
            ((ViewGroup) retval).getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

        NoloCustomerPayment payment = payments.get(position);
        int icon;
        // The method type picks the icon; any code other than 0, 3, 6 or 7 falls back to
        // cc_icon_unknown.
        switch (payment.getMethodType()) {
            case 0:
                icon = R.drawable.cc_icon_amex;
                break;
            case 3:
                icon = R.drawable.cc_icon_discover;
                break;
            case 6:
                icon = R.drawable.cc_icon_mastercard;
                break;
            case 7:
                icon = R.drawable.cc_icon_visa;
                break;
            default:
                icon = R.drawable.cc_icon_unknown;
        }

        // The icon sits at the start of the name text, with no drawables on the other sides.
        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        holder.nameText.setText(paymentFormatter.getCardNickname(payment.getMethodType(), payment.getMaskedAccountNumber()));
        // Fresh listeners are made on each bind, but they point at this row's holder, so they act
        // on whichever row currently uses these views.
        holder.deleteIcon.setOnClickListener(new ShowDetailsClickListener(holder));
        holder.buttonBlock.setLeftOnClickListener(new HideDetailsClickListener(holder));
        holder.buttonBlock.setTwoButtons(true);
        holder.buttonBlock.setRightOnClickListener(deleteListener);
        colorsManager.tintImageButton(holder.deleteIcon, R.color.cardManagementDeleteIconTint);

        return retval;
    }
}
