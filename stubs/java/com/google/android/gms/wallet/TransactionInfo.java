// Stand-in for Google Pay (play-services-wallet 18.x) com.google.android.gms.wallet.TransactionInfo: not served by Maven
// Central.
package com.google.android.gms.wallet;

/**
 * Unlike the Google Pay class, which is Parcelable, this stub implements neither Parcelable nor
 * Serializable, so it cannot be put into an Intent extra or Bundle.
 */
public class TransactionInfo {
    int totalPriceStatus;
    String totalPrice;
    String currencyCode;

    private TransactionInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getTotalPriceStatus() {
        return totalPriceStatus;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public static final class Builder {
        private final TransactionInfo info = new TransactionInfo();

        private Builder() {
        }

        public Builder setTotalPriceStatus(int totalPriceStatus) {
            info.totalPriceStatus = totalPriceStatus;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            info.totalPrice = totalPrice;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            info.currencyCode = currencyCode;
            return this;
        }

        /** Checks the fields like the Google Pay builder: a currency, a known price status, a price unless not known. */
        public TransactionInfo build() {
            if (info.currencyCode == null || info.currencyCode.isEmpty()) {
                throw new IllegalArgumentException("currencyCode must be set!");
            }
            int status = info.totalPriceStatus;
            if (status != 1 && status != 2 && status != 3) {
                throw new IllegalArgumentException("totalPriceStatus must be set to one of WalletConstants.TotalPriceStatus!");
            }
            if (status != 1 && (info.totalPrice == null || info.totalPrice.isEmpty())) {
                throw new IllegalArgumentException("totalPrice must be set unless totalPriceStatus is NOT_CURRENTLY_KNOWN!");
            }
            return info;
        }
    }
}
