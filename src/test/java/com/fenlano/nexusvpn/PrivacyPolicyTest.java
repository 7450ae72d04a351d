package com.fenlano.nexusvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("AppPC", Context.MODE_PRIVATE);

    @Test
    public void firstStartShowsPolicyAndAcceptOpensHome() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent policyIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), policyIntent.getComponent().getClassName());
        assertTrue(first.isFinishing());

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, policyIntent).setup().get();
        assertEquals(View.VISIBLE, policy.findViewById(R.id.bottomLayout).getVisibility());
        policy.findViewById(R.id.accept).performClick();
        assertEquals(1, prefs.getInt("privacy_accepted", 0));
        Intent mainIntent = shadowOf(policy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        assertEquals(R.id.bn_home, main.bottomNavigation.getSelectedItemId());
        assertEquals("No server selected", ((TextView) main.findViewById(R.id.tvname)).getText().toString());
    }

    @Test
    public void rejectClosesTheApp() {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        policy.findViewById(R.id.reject).performClick();
        assertTrue(policy.isFinishing());
        assertEquals(0, prefs.getInt("privacy_accepted", 0));
    }

    @Test
    public void menuOpensPolicyWithoutItsBarAndPremium() {
        prefs.edit().putInt("privacy_accepted", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.privacy);
        Intent policyIntent = shadowOf(main).getNextStartedActivity();
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, policyIntent).setup().get();
        assertEquals(View.GONE, policy.findViewById(R.id.bottomLayout).getVisibility());

        shadowOf(main).clickMenuItem(0);
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
