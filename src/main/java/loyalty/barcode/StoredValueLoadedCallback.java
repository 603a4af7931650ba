/*
 * Shows the stored value credit once it has loaded. A valid card shows its balance. Otherwise, a
 * card loaded earlier shows its balance with a last-updated time. When no earlier card exists, an
 * unavailable label or a zero amount is shown instead. It then sets its flag, shared with the
 * loyalty plan callback, and ends user-data loading once both flags are set.
 */
package loyalty.barcode;

import android.view.View;

import androidx.annotation.Nullable;

import com.norsarel.ao.core.control.tasker.storedvalue.ILoadStoredValueTasker;
import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;
import com.unionjoints.engage.R;

import java.util.Calendar;

public final class StoredValueLoadedCallback implements ILoadStoredValueTasker.LoadStoredValueCallback {
    public final BarcodeFragment owner;

    public StoredValueLoadedCallback(BarcodeFragment owner) {
        this.owner = owner;
    }

    @Override public final void onLoaded(@Nullable SvCard svCard) {
        this.owner.storedValueHidden = true;
        // The card's balance is read only after the butler accepts the card, so a null or invalid
        // card never reaches getBalance here.
        if (this.owner.storedValueButler.isValidSvCard(svCard)) {
            this.owner.storedValueText.setText(this.owner.stringsManager.get(R.string.Loyalty_Barcode_CreditAvailable_Label, this.owner.moneyFormatter.format(svCard.getBalance())));
            this.owner.storedValueAsOf.setVisibility(View.GONE);
        } else if (this.owner.storedValueButler.hasEverLoadedValue()) {
            SvCard previousCard = this.owner.storedValueButler.getSvCard();
            if (previousCard != null) {
                this.owner.storedValueText.setText(this.owner.stringsManager.get(R.string.Loyalty_Barcode_CreditAvailable_Label, this.owner.moneyFormatter.format(previousCard.getBalance())));
                Calendar timeStamp = this.owner.storedValueButler.getCardBalanceTimeStamp();
                // Shows only the time when the stored balance is from today, or the full date and
                // time otherwise; the timestamp is dereferenced with no null check.
                String text = owner.isToday(timeStamp) ? this.owner.timeFormat.format(timeStamp.getTime()) : this.owner.dateTimeFormat.format(timeStamp.getTime());
                this.owner.storedValueAsOf.setText(this.owner.stringsManager.get(R.string.Loyalty_Barcode_LastUpdated_Label, text));
                this.owner.storedValueAsOf.setVisibility(View.VISIBLE);
            } else {
                this.owner.storedValueText.setText(this.owner.stringsManager.get(R.string.Loyalty_Barcode_CreditUnavailable_Label));
                this.owner.storedValueAsOf.setVisibility(View.GONE);
            }
        } else {
            // When a value was never loaded, the text is the currency symbol followed by "0",
            // built directly rather than through the money formatter.
            this.owner.storedValueText.setText(this.owner.stringsManager.get(R.string.Loyalty_Barcode_CreditAvailable_Label, String.format("%s0", this.owner.moneyFormatter.getCurrencySymbol())));
            this.owner.storedValueAsOf.setVisibility(View.GONE);
        }
        // Same shared check as the loyalty plan callback, so loading ends only after both loads
        // have reported.
        if (this.owner.rewardsHidden && this.owner.storedValueHidden) {
            this.owner.setUserDataLoading(false);
        }
    }


}
