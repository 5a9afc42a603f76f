/*
 * Binds the nine sign-up views of a SingUpScreen to its fields by resource id, and nulls them on
 * unbind, per ButterKnife's Unbinder interface. Each lookup is required, so a layout missing any
 * of these ids fails at construction instead of leaving a field null.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class SingUpScreen_ViewBinding implements Unbinder {
  private SingUpScreen target;

  @UiThread
  public SingUpScreen_ViewBinding(SingUpScreen target) {
    // Searches the whole window through its decor view, so it must run after the activity's layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingUpScreen_ViewBinding(SingUpScreen target, View source) {
    this.target = target;

    // The quoted field description is what the error message names when a view is missing or has
    // the wrong type.
    target.edtFName = Utils.findRequiredViewAsType(source, R.id.edt_signup_fname, "field 'edtFName'", EditText.class);
    target.edtLName = Utils.findRequiredViewAsType(source, R.id.edt_signup_lname, "field 'edtLName'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_signup_email, "field 'edtEmail'", EditText.class);
    target.edtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edt_signup_mobile_no, "field 'edtMobileNumber'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_signup_password, "field 'edtPassword'", EditText.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_signup_confirm_password, "field 'edtConfirmPassword'", EditText.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edt_signup_city, "field 'edtCity'", EditText.class);
    target.imgSignupBg = Utils.findRequiredViewAsType(source, R.id.img_signup_background, "field 'imgSignupBg'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_signup_logo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingUpScreen target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtFName = null;
    target.edtLName = null;
    target.edtEmail = null;
    target.edtMobileNumber = null;
    target.edtPassword = null;
    target.edtConfirmPassword = null;
    target.edtCity = null;
    target.imgSignupBg = null;
    target.imgLogo = null;
  }
}
