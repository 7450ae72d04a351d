/*
 * Shows the privacy policy screen with an accept/reject bar at the bottom, and hides that bar once
 * acceptance has been stored. The choice is saved as an int flag in the "AppPC" preferences.
 * Accepting moves on to MainActivity, and rejecting closes the app's activities.
 */
package com.fenlano.nexusvpn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class PrivacyPolicy extends AppCompatActivity {
Button accept,reject;
RelativeLayout btmlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_privacy_policy);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        reject=findViewById(R.id.reject);

        accept=findViewById(R.id.accept);
        btmlay=findViewById(R.id.bottomLayout);
        SharedPreferences prefs = getSharedPreferences("AppPC", MODE_PRIVATE);
        // Any nonzero value counts as accepted, so the bar is hidden and the screen only displays
        // the policy.
        if (prefs.getInt("privacy_accepted",0)!=0)
        {
            btmlay.setVisibility(View.GONE);
        }
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                // Stores 1 as the accepted flag; apply writes asynchronously, and the new value is
                // already visible in memory to later reads.
                editor.putInt("privacy_accepted", 1);
                editor.apply();
                startActivity(new Intent(PrivacyPolicy.this, MainActivity.class));
                // Finishing removes this screen from the back stack, so Back from MainActivity
                // does not return here.
                finish();
            }
        });

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this activity and every activity below it in the task that shares its
                // affinity, which leaves the app without accepting.
                finishAffinity();
            }
        });

    }
}
