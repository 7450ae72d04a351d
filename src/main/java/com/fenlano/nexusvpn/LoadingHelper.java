package com.fenlano.nexusvpn;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingHelper {
    private final ProgressDialog dialog;

    public LoadingHelper(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
    }

    public void showLoading(String message) {
        dialog.setMessage(message);
        dialog.show();
    }

    public void hideLoading() {
        dialog.dismiss();
    }
}
