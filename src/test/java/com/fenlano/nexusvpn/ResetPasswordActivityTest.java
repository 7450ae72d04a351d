package com.fenlano.nexusvpn;

import static com.fenlano.nexusvpn.BackendProcess.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    private ResetPasswordActivity submit(String email, String password, String confirm) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class).putExtra("email", email);
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText(confirm);
        activity.findViewById(R.id.btn_reset_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void knownEmailUpdatesPasswordAndOpensLogin() throws Exception {
        try (BackendProcess backend = new BackendProcess()) {
            ResetPasswordActivity activity = submit("user@example.com", "newpass1", "newpass1");
            assertEquals("Password Updated! Please Login.", ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertTrue(Files.readString(backend.data.resolve("users.properties")).contains("user@example.com=newpass1"));
        }
    }

    @Test
    public void unknownEmailShowsTheBackendsMessage() throws Exception {
        try (BackendProcess backend = new BackendProcess()) {
            submit("nobody@example.com", "newpass1", "newpass1");
        }
        assertEquals("No account with this email", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAnswerIsANetworkError() throws Exception {
        submit("user@example.com", "newpass1", "newpass1");
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortOrUnequalPasswordsAreNotSent() throws Exception {
        submit("user@example.com", "abc", "abc");
        assertEquals("Password must be at least 6 characters", ShadowToast.getTextOfLatestToast());
        submit("user@example.com", "newpass1", "newpass2");
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
