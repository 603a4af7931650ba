package app.login.account;

import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileConfigTasker;

import app.login.account.auth.BaseLoginFragment;

/**
 * Bridges the loyalty profile config result back to the login fragment.
 */
public final class ProfileConfigCallback implements IGetLoyaltyProfileConfigTasker.GetProfileConfigCallback {

    public final BaseLoginFragment fragment;

    public ProfileConfigCallback(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult() {
        fragment.onAuthenticated(true, false);
    }

}
