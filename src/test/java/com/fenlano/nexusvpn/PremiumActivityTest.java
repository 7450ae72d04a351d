package com.fenlano.nexusvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    @After
    public void reset() {
        BillingClient.testPays = false;
        SubscriptionManager.premium = false;
    }

    @Test
    public void unpaidMonthlyIsCanceled() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        activity.findViewById(R.id.monthly).performClick();
        assertEquals("Purchase canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(SubscriptionManager.premium);
    }

    @Test
    public void paidYearlyActivatesPremium() {
        BillingClient.testPays = true;
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        activity.findViewById(R.id.yearly).performClick();
        assertEquals("Subscription activated!", ShadowToast.getTextOfLatestToast());
        assertTrue(SubscriptionManager.premium);
    }
}
