// Stand-in for Google Play Billing (a billing service, not rebuilt here), with only the members that
// PremiumActivity calls. It connects at once and answers a product query with the products asked for.
// It answers unpaid: the billing flow ends with USER_CANCELED and no purchase, unless a test's own call
// has set testPays; then the listener gets one purchased, unacknowledged purchase to acknowledge.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    // Set by a test's own call only
    public static boolean testPays;

    private static final BillingResult OK = new BillingResult(BillingResponseCode.OK, "");
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(OK);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId));
        }
        detailsListener.onProductDetailsResponse(OK, new QueryProductDetailsResult(details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (testPays) {
            listener.onPurchasesUpdated(OK, Collections.singletonList(new Purchase()));
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Canceled"), null);
        }
        return OK;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        ackListener.onAcknowledgePurchaseResponse(OK);
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface ProductType {
        String SUBS = "subs";
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details);
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(BillingResult result);
    }

    public static class QueryProductDetailsResult {
        private final List<ProductDetails> productDetailsList;

        QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
            this.productDetailsList = productDetailsList;
        }

        public List<ProductDetails> getProductDetailsList() {
            return productDetailsList;
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
