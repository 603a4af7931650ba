/*
 * Stores an alternate-login id type, token and profile image URI in the Bundle under fixed string
 * keys, which the receiving screen must read with the same names.
 */
package app.navigation.args;

import app.navigation.args.base.BaseArgs;

public class AlternateLoginArgs extends BaseArgs {

    public AlternateLoginArgs(int alternateLoginIdType, String alternateLoginToken, String alternateLoginProfileImageUri) {
        super();
        bundle.putInt("alternate_login_id_type", alternateLoginIdType);
        bundle.putString("alternate_login_token", alternateLoginToken);
        bundle.putString("alternate_login_profile_image_uri", alternateLoginProfileImageUri);
    }
}
