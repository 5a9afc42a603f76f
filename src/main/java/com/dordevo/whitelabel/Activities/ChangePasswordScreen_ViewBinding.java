/*
 * Binds ChangePasswordScreen's three password input layouts to their views by id and clears those
 * fields again on unbind; ButterKnife locates this class by its name when the screen is bound.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

public class ChangePasswordScreen_ViewBinding  implements Unbinder {
    private ChangePasswordScreen target;

    public ChangePasswordScreen_ViewBinding(ChangePasswordScreen target) {
        // With no source view given, the search covers the window's decor view, which holds the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordScreen_ViewBinding(ChangePasswordScreen target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or the view is not a
        // TextInputLayout; the quoted field name is used in that error message.
        target.inputOldPassword = Utils.findRequiredViewAsType(source, R.id.input_change_pwd_oldpassword, "field 'inputOldPassword'", TextInputLayout.class);
        target.inputNewPassword = Utils.findRequiredViewAsType(source, R.id.input_change_pwd_newpassword, "field 'inputNewPassword'", TextInputLayout.class);
        target.inputConfirmPassword = Utils.findRequiredViewAsType(source, R.id.input_change_pwd_confirmpassword, "field 'inputConfirmPassword'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        ChangePasswordScreen target = this.target;
        // Unbinding works only once: the first call nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputOldPassword = null;
        target.inputNewPassword = null;
        target.inputConfirmPassword = null;
    }
}
