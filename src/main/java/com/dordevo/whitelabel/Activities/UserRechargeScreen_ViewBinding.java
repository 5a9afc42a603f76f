/*
 * Binds the seven views UserRechargeScreen uses. The constructor looks each one up by id in the
 * given root view, or in the window's decor view when only the activity is passed, and assigns it
 * to the activity's matching field. findRequiredViewAsType fails with an exception naming the
 * field if a view is missing or has the wrong type. unbind clears all seven fields and the stored
 * target.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

public class UserRechargeScreen_ViewBinding implements Unbinder {
  private UserRechargeScreen target;

  public UserRechargeScreen_ViewBinding(UserRechargeScreen target) {
    // The window's decor view is used as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserRechargeScreen_ViewBinding(UserRechargeScreen target, View source) {
    this.target = target;

    target.inputAmount = Utils.findRequiredViewAsType(source, R.id.input_user_recharge_amount, "field 'inputAmount'", TextInputLayout.class);
    target.inputMode = Utils.findRequiredViewAsType(source, R.id.input_user_recharge_mode, "field 'inputMode'", TextInputLayout.class);
    target.inputUser = Utils.findRequiredViewAsType(source, R.id.input_user_recharge_user, "field 'inputUser'", TextInputLayout.class);
    target.inputReference = Utils.findRequiredViewAsType(source, R.id.input_user_recharge_reference, "field 'inputReference'", TextInputLayout.class);
    target.inputNote = Utils.findRequiredViewAsType(source, R.id.input_user_recharge_note, "field 'inputNote'", TextInputLayout.class);
    target.btnMakeReq = Utils.findRequiredViewAsType(source, R.id.btn_user_recharge_make, "field 'btnMakeReq'", Button.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_user_recharge_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    UserRechargeScreen target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputAmount = null;
    target.inputMode = null;
    target.inputUser = null;
    target.inputReference = null;
    target.inputNote = null;
    target.btnMakeReq = null;
    target.txtTitle = null;
  }
}
