// Stand-in for PayU CheckoutPro's payment parameters (the PayU billing SDK is not served here).
package com.payu.base.models;

public class PayUPaymentParams {
    private final String amount;
    private final String transactionId;

    private PayUPaymentParams(Builder builder) {
        amount = builder.amount;
        transactionId = builder.transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /** Takes every parameter the app sets; the stand-in keeps the two its answer reports. */
    public static class Builder {
        private String amount;
        private String transactionId;

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        /**
         * These setters ignore their arguments and build() checks nothing, so the built params
         * carry only amount and transaction id; PayU's builder keeps each of these values for the
         * payment.
         */
        public Builder setIsProduction(boolean isProduction) {
            return this;
        }

        public Builder setProductInfo(String productInfo) {
            return this;
        }

        public Builder setKey(String key) {
            return this;
        }

        public Builder setPhone(String phone) {
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setFirstName(String firstName) {
            return this;
        }

        public Builder setEmail(String email) {
            return this;
        }

        public Builder setSurl(String surl) {
            return this;
        }

        public Builder setFurl(String furl) {
            return this;
        }

        public PayUPaymentParams build() {
            return new PayUPaymentParams(this);
        }
    }
}
