package com.fenlano.nexusvpn;

public class SubscriptionManager {
    // Kept for the life of the app process
    static boolean premium;

    public void setPremiumStatus(boolean status) {
        premium = status;
    }
}
