package com.dordevo.whitelabel.Class;

import android.content.Context;

/**
 * A spinner with a message that blocks the screen until hide() is called: back and outside
 * touches do not close it unless setCancelable / setCancelOnOuterTouch allow it. Callers close it
 * with hide(), so hide() dismisses the window.
 */
public class ProgressDialog {

    private android.app.ProgressDialog dialog;

    public ProgressDialog(Context context) {
        dialog = new android.app.ProgressDialog(context);
        dialog.setCancelable(false);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    /**
     * true also makes the dialog cancelable (Dialog.setCanceledOnTouchOutside).
     */
    public void setCancelOnOuterTouch(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // A response that arrives after the activity was closed finds the window already gone.
        }
    }
}
