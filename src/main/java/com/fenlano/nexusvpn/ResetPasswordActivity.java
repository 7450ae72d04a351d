/*
 * Lets the user set a new password for the email passed in the launching intent. The button checks
 * the two fields locally first and then posts an update_password request to the auth endpoint
 * through a Volley queue. On success it clears the task and opens AuthActivity. A loading overlay
 * is shown for the duration of the request.
 */
package com.fenlano.nexusvpn;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetPasswordActivity extends AppCompatActivity {
    private LoadingHelper loadingHelper;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_reset_password);
        loadingHelper = new LoadingHelper(this);
        queue = Volley.newRequestQueue(this);

        // Taken from the intent extra and sent unchanged as the email parameter; the screen has no
        // field of its own for it.
        String email = getIntent().getStringExtra("email");
        EditText etNewPass = findViewById(R.id.et_new_password);
        EditText etConfirm = findViewById(R.id.et_confirm_password);
        Button btnUpdate = findViewById(R.id.btn_reset_submit);

        btnUpdate.setOnClickListener(v -> {
            String pass = etNewPass.getText().toString().trim();
            String confirm = etConfirm.getText().toString().trim();
            // Length is measured after trimming, so " abc12 " becomes "abc12", five characters,
            // and is rejected.
            if (pass.length() < 6) { Toast.makeText(this, "Password must be at least 6 characters", Toast.LENGTH_SHORT).show(); return; }
            // Checked after the length rule, so a short password reports the length message even
            // when both fields match.
            if (!pass.equals(confirm)) { Toast.makeText(this, "Passwords do not match", Toast.LENGTH_SHORT).show(); return; }
            updatePassword(email, pass);
        });
    }

    private void updatePassword(String email, String pass) {
        loadingHelper.showLoading("Updating Password...");
        // A POST whose form body comes from getParams below; both the success and the error
        // callback hide the loading overlay first.
        StringRequest r = new StringRequest(Request.Method.POST, Const.auth,
                response -> {
                    loadingHelper.hideLoading();
                    try {
                        JSONObject j = new JSONObject(response);
                        // A response without a status key throws, and the catch shows the generic
                        // failure toast; any other status value shows the server's message if one
                        // is present.
                        if (j.getString("status").equals("success")) {
                            Toast.makeText(this, "Password Updated! Please Login.", Toast.LENGTH_LONG).show();
                            Intent i = new Intent(this, AuthActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back
                            // from the login screen cannot return to this reset flow.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        } else Toast.makeText(this, j.optString("message", "Failed to update"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) { e.printStackTrace(); Toast.makeText(this, "Failed to update", Toast.LENGTH_SHORT).show(); }
                },
                error -> { loadingHelper.hideLoading(); Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show(); }) {
            // The type value selects the password-update operation on the shared auth endpoint;
            // email and password are captured from updatePassword's arguments.
            @Override protected Map<String, String> getParams() {
                Map<String, String> p = new HashMap<>();
                p.put("type", "update_password"); p.put("email", email); p.put("password", pass);
                return p;
            }
        };
        queue.add(r);
    }

    /**
     * Stopping the queue halts its dispatcher threads, so no queued request runs after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() { queue.stop(); super.onDestroy(); }
}
