package com.fenlano.nexusvpn;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
    private final SharedPreferences prefs;

    public SharedPrefManager(Context context) {
        prefs = context.getSharedPreferences("VpnPrefs", Context.MODE_PRIVATE);
    }

    public void saveCredentials(String name, String username, String password, String flag, String config) {
        prefs.edit()
                .putString("server_name", name)
                .putString("vpn_username", username)
                .putString("vpn_password", password)
                .putString("flag_url", flag)
                .putString("ovpn_config", config)
                .apply();
    }

    public String getServerName() {
        return prefs.getString("server_name", null);
    }
}
