/*
 * Binds LoginScreen's username and password inputs, login button, background image and logo to
 * their views by id, and clears them on unbind. ButterKnife selects this class by its name when
 * LoginScreen calls bind, so every layout variant LoginScreen inflates must contain all five ids.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class LoginScreen_ViewBinding implements Unbinder {
    private LoginScreen target;

    public LoginScreen_ViewBinding(LoginScreen target) {
        // When no source view is given, the search covers the window's decor view, which holds the
        // inflated login layout.
        this(target, target.getWindow().getDecorView());
    }

    public LoginScreen_ViewBinding(LoginScreen target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another type. The quoted field
        // name appears in that error, which points to the layout that lacks it.
        target.edtUsername        =  Utils.findRequiredViewAsType(source, R.id.edt_login_username, "field 'edtUsername'", EditText.class);
        target.edtPassword        = Utils.findRequiredViewAsType(source, R.id.edt_login_password, "field 'edtPassword'", EditText.class);
        target.btnLogin           = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
        target.imgLoginBg         = Utils.findRequiredViewAsType(source, R.id.img_login_background, "field 'imgLoginBg'", ImageView.class);
        target.imgLogo             = Utils.findRequiredViewAsType(source, R.id.img_login_logo, "field 'imgLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoginScreen target = this.target;
        // unbind is allowed once: target is nulled just below, so a second call fails here instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtUsername  = null;
        target.edtPassword = null;
        target.btnLogin    = null;
        target.imgLoginBg  = null;
        target.imgLogo = null;
    }
}
