// Stand-in for Google Play Billing: see BillingClient.
package com.android.billingclient.api;

import java.util.UUID;

public class Purchase {
    private final String purchaseToken = UUID.randomUUID().toString();

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
