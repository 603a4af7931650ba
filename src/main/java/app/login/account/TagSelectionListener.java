/*
 * On every check change, checked or unchecked, records the checked button's tag as the presenter's
 * selected email and resets the next button to state 0.
 */
package app.login.account;

import android.widget.CompoundButton;

public final class TagSelectionListener implements CompoundButton.OnCheckedChangeListener {

  public final LoyaltyMultipleAccountFragment presenter;


  public TagSelectionListener(final LoyaltyMultipleAccountFragment presenter) {
    this.presenter = presenter;
  }


  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    if (isChecked) {
      // The tag must be a String, or this cast throws ClassCastException; unchecking leaves the
      // previous selection in place.
      presenter.selectedEmail = (String) compoundButton.getTag();
    }
    presenter.nextButton.setButtonRightState(0);
  }

}
