// Stand-in for Google Pay (play-services-wallet 18.x) com.google.android.gms.wallet.AutoResolveHelper: not served by
// Maven Central.
package com.google.android.gms.wallet;

public class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
}
