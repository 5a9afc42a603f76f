/*
 * Validates three password fields and posts the old and new password, with the login header, to
 * the change-password endpoint. A success status stores the new password and closes the screen;
 * any other status shows the server's message and keeps the form open. onActivityStart runs before
 * setContentView because it reads only preferences. ButterKnife.bind must come after
 * setContentView so the bound fields exist.
 */
package com.dordevo.whitelabel.Activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the signed-in user's password. On success the new password is stored, since the request
 * header (getAuthObject) and the portal pages sign in with it.
 */
public class ChangePasswordScreen extends BaseActivity {

    @BindView(R.id.input_change_pwd_oldpassword)
    TextInputLayout inputOldPassword;
    @BindView(R.id.input_change_pwd_newpassword)
    TextInputLayout inputNewPassword;
    @BindView(R.id.input_change_pwd_confirmpassword)
    TextInputLayout inputConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityStart();
        setContentView(R.layout.activity_change_password_screen);
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Wired from the layout's button. Old errors are cleared first and each check returns at once,
     * so at most one field shows an error after a press.
     */
    public void onChangePasswordClick(View view) {
        inputOldPassword.setErrorEnabled(false);
        inputNewPassword.setErrorEnabled(false);
        inputConfirmPassword.setErrorEnabled(false);

        if (getInputValue(inputOldPassword).isEmpty()) {
            inputOldPassword.setError("Enter old password");
            return;
        }
        if (getInputValue(inputNewPassword).isEmpty()) {
            inputNewPassword.setError("Enter new password");
            return;
        }
        if (getInputValue(inputConfirmPassword).isEmpty()) {
            inputConfirmPassword.setError("Enter confirm password");
            return;
        }
        // Both values are trimmed by getInputValue, so "abc " and "abc" count as a match, and the
        // trimmed text is what gets sent.
        if (!getInputValue(inputNewPassword).equals(getInputValue(inputConfirmPassword))) {
            inputConfirmPassword.setError("Confirm password not match with new password");
            return;
        }

        // Kept final for the callback, which stores exactly the text that was sent rather than
        // whatever the field holds when the response arrives.
        final String newPassword = getInputValue(inputNewPassword);
        String param = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // The header still carries the old stored password; SharePref.password is replaced
            // only after the server reports success.
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("oldPassword", getInputValue(inputOldPassword));
            jsonObject.put("newPassword", newPassword);
            param = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        requestApi(param, API.UserUtility.CHANGE_PASSWORD, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Helper.LOG("changePassword", response);
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        // commit writes synchronously, so any later getAuthObject call, on this or
                        // the next screen, already signs in with the new password.
                        sharedPreferences.edit().putString(SharePref.password, newPassword).commit();
                        new CToast(ChangePasswordScreen.this)
                                .makeToast(jsonObject.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT)
                                .showIcon(true).type(CToast.SUCCESS).show();
                        finish();
                    } else {
                        new CToast(ChangePasswordScreen.this)
                                .makeToast(jsonObject.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT)
                                .showIcon(true).type(CToast.ERROR).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure leaves the stored password as it was, so the user can retry
                // with the same old password.
                progressDialog.hide();
                new CToast(ChangePasswordScreen.this)
                        .makeToast("Failed to change password, try again", Toast.LENGTH_SHORT)
                        .show();
            }
        }, null);
    }

    public void onBackPress(View view) {
        finish();
    }
}
