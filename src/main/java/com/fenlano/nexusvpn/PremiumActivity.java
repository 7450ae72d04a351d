/*
 * Shows two buttons that buy a monthly or a yearly subscription through Google Play Billing.
 * onCreate builds and connects the BillingClient before it wires the buttons. Each click queries
 * the store for the chosen product ID and, if details come back, opens the billing flow for it.
 * The result arrives in handlePurchaseUpdate, which is registered as the client's purchases
 * listener. That method acknowledges purchased items and calls setPremiumStatus(true) on this
 * activity's SubscriptionManager. The billingClient field is shared by all three steps, so
 * setupBillingClient has to run before any click can query or launch.
 */
package com.fenlano.nexusvpn;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

public class PremiumActivity extends AppCompatActivity {

    Button monthly,yearly;
    private BillingClient billingClient;
    private final String MONTHLY_ID = "your_monthly_subscription_id";
    private final String YEARLY_ID = "your_yearly_subscription_id";
    /**
     * Built at field initialisation so it is ready when setupBillingClient passes it to
     * enablePendingPurchases, which lets the client accept pending purchases of one-time products.
     */
    PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build();
    /**
     * Each activity instance gets its own SubscriptionManager, and handlePurchaseUpdate is the
     * only code here that writes premium status to it.
     */
    SubscriptionManager manager=new SubscriptionManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_premium);
        // After EdgeToEdge the layout draws behind the status and navigation bars, so the root
        // view is padded by their insets; the insets are returned rather than consumed so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        monthly=findViewById(R.id.monthly);
        yearly=findViewById(R.id.yearly);
        // Runs before the click listeners are attached, so billingClient is already assigned when
        // a button is tapped; the connection itself completes asynchronously.
        setupBillingClient();

        monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPurchaseFlow(MONTHLY_ID);
            }
        });
        yearly.setOnClickListener(view -> launchPurchaseFlow(YEARLY_ID));
    }
    private void setupBillingClient() {
        // The method reference makes handlePurchaseUpdate receive every purchase result that
        // follows launchBillingFlow.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this::handlePurchaseUpdate)
                .enablePendingPurchases(pendingParams)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Both callbacks only write to the log, and a setup result other than OK is not
                // logged at all.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d("Billing", "Setup complete");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("Billing", "Disconnected");
            }
        });
    }

    /**
     * Queries one SUBS product by ID and, when the store returns its details, launches the
     * purchase screen for it; the outcome of the purchase is not returned here.
     */
    private void launchPurchaseFlow(String productId) {
        List<QueryProductDetailsParams.Product> products =
                Collections.singletonList(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                );

        QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();

        billingClient.queryProductDetailsAsync(queryParams,
                (billingResult, productDetailsResult) -> {
                    // Any response code other than OK skips the launch and shows the store's debug
                    // message in a toast.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();

                        // Check if products exist
                        if (productDetailsList != null && !productDetailsList.isEmpty()) {
                            // Only one product was requested, so the first entry is that product.
                            ProductDetails productDetails = productDetailsList.get(0);

                            // Build purchase params
                            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                    Collections.singletonList(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetails)
                                                    .build()
                                    );

                            // Launching with this activity opens the Play purchase sheet; whether
                            // the user buys or cancels is reported later to handlePurchaseUpdate.
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build();

                            // Launch purchase flow
                            billingClient.launchBillingFlow(this, billingFlowParams);
                        } else {
                            // Reached when the store answers OK but returns no details for the
                            // requested ID.
                            Toast.makeText(this, "No product details found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Billing error: " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Handles every purchase update: acknowledges newly bought items, sets premium status and
     * reports cancellations or errors with a toast.
     */
    private void handlePurchaseUpdate(BillingResult billingResult, List<Purchase> purchases) {
        // Check overall response code
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Becomes true only if at least one purchase is PURCHASED; a list that holds just one
            // PENDING purchase leaves it false, so the toast below appears.
            boolean hasActivePurchase = false;

            // Process each purchase
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    hasActivePurchase = true;

                    // Acknowledge purchase if not already done
                    if (!purchase.isAcknowledged()) {
                        // Play refunds purchases that are not acknowledged within three days, so
                        // each unacknowledged PURCHASED item is acknowledged by its token.
                        AcknowledgePurchaseParams acknowledgeParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();

                        billingClient.acknowledgePurchase(acknowledgeParams,
                                ackResult -> {
                                    // Premium status is set only after the acknowledgement
                                    // succeeds; if it fails the status is not changed and the
                                    // debug message is shown.
                                    if (ackResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        Toast.makeText(this, "Subscription activated!", Toast.LENGTH_SHORT).show();
                                        manager.setPremiumStatus(true); // Update premium status
                                    } else {
                                        Toast.makeText(this, "Acknowledgment failed: " +
                                                        ackResult.getDebugMessage(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        // An item that was already acknowledged needs no further call, so premium
                        // status is set at once.
                        manager.setPremiumStatus(true); // Already acknowledged
                    }
                }
            }

            if (!hasActivePurchase) {
                Toast.makeText(this, "No active subscriptions found", Toast.LENGTH_SHORT).show();
            }
        }
        // Handle purchase cancellation
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // The user closed the purchase sheet; nothing is changed.
            Toast.makeText(this, "Purchase canceled", Toast.LENGTH_SHORT).show();
        }
        // Handle other errors
        else {
            // Also covers OK with a null purchase list, because that case fails the first test and
            // is not USER_CANCELED.
            Toast.makeText(this, "Error: " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
