// Stand-in for Google Pay (play-services-wallet 18.x) com.google.android.gms.wallet.PaymentData: not served by Maven
// Central. Only passed through by the app.
package com.google.android.gms.wallet;

public class PaymentData {
}
