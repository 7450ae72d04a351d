package com.fenlano.nexusvpn;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {
    BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSharedPreferences("AppPC", MODE_PRIVATE).getInt("privacy_accepted", 0) == 0) {
            startActivity(new Intent(this, PrivacyPolicy.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(item -> {
            Fragment fragment = item.getItemId() == R.id.bn_server ? new ServerFragment() : new HomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            return true;
        });
        if (savedInstanceState == null) switchToHome();
    }

    public void switchToHome() {
        bottomNavigation.setSelectedItemId(R.id.bn_home);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, item.getItemId() == R.id.privacy ? PrivacyPolicy.class : PremiumActivity.class));
        return true;
    }
}
