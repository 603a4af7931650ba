/*
 * Callback object handed to the verify-by-email tasker; it keeps a final reference to the
 * LoyaltyLookupVerificationFragment that creates it as verifyCallback.
 */
package app.login.account;

import com.norsarel.ao.core.control.tasker.loyalty.IVerifyLoyaltyMemberByEmailTasker;

public class LoyaltyVerifyCallback implements IVerifyLoyaltyMemberByEmailTasker.VerifyLoyaltyMemberByEmailCallback {

  public final LoyaltyLookupVerificationFragment fragment;


  public LoyaltyVerifyCallback(final LoyaltyLookupVerificationFragment fragment) {
    this.fragment = fragment;
  }

}
