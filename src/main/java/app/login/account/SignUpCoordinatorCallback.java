/*
 * Update callback for the customer updater; CustomerSignUpFragment creates it as
 * coordinatorCallback and it holds a reference to that fragment.
 */
package app.login.account;

import app.checkout.contract.CustomerUpdater;

public class SignUpCoordinatorCallback implements CustomerUpdater.UpdateCallback {

  public final CustomerSignUpFragment fragment;


  public SignUpCoordinatorCallback(CustomerSignUpFragment fragment) {
    this.fragment = fragment;
  }

}
