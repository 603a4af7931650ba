package app.login.account;

import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileConfigTasker;

import app.login.account.auth.BaseLoginFragment;

/**
 * Bridges the loyalty profile config result back to the login fragment held by the listener.
 */
public final class ProfileConfigCallback implements IGetLoyaltyProfileConfigTasker.GetProfileConfigCallback {

    public final LoginFragment.ProfileConfigListener outer;

    public ProfileConfigCallback(LoginFragment.ProfileConfigListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onResult() {
        BaseLoginFragment fragment = outer.enclosing;
        fragment.onAuthenticated(true, false);
    }

}
