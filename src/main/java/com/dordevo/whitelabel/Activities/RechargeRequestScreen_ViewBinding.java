/*
 * Connects RechargeRequestScreen's bound fields to their views and later releases them. The
 * two-argument constructor looks up each id in source and assigns the view to the matching field.
 * The one-argument form uses the activity window's decor view as source. unbind sets the target
 * and every field to null; a second call throws IllegalStateException because target is already
 * null.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

public class RechargeRequestScreen_ViewBinding implements Unbinder {
  private RechargeRequestScreen target;

  @UiThread
  public RechargeRequestScreen_ViewBinding(RechargeRequestScreen target) {
    // Runs from ButterKnife.bind, which onCreate calls after setContentView, when the views
    // already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeRequestScreen_ViewBinding(RechargeRequestScreen target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; the quoted text names the field in the
    // failure message.
    target.inputAmount = Utils.findRequiredViewAsType(source, R.id.input_recharge_req_amount, "field 'inputAmount'", TextInputLayout.class);
    target.inputMode = Utils.findRequiredViewAsType(source, R.id.input_recharge_req_mode, "field 'inputMode'", TextInputLayout.class);
    target.inputReference = Utils.findRequiredViewAsType(source, R.id.input_recharge_req_reference, "field 'inputReference'", TextInputLayout.class);
    target.inputNote = Utils.findRequiredViewAsType(source, R.id.input_recharge_req_note, "field 'inputNote'", TextInputLayout.class);
    target.textAttachedTitle = Utils.findRequiredViewAsType(source, R.id.textAttachedTitle, "field 'textAttachedTitle'", TextView.class);
    target.textAttachedFile = Utils.findRequiredViewAsType(source, R.id.textAttachedFile, "field 'textAttachedFile'", TextView.class);
    target.cvAttched = Utils.findRequiredViewAsType(source, R.id.cv_attched, "field 'cvAttched'", LinearLayout.class);
    target.imgRemove = Utils.findRequiredViewAsType(source, R.id.img_remove, "field 'imgRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRequestScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once.
    this.target = null;

    target.inputAmount = null;
    target.inputMode = null;
    target.inputReference = null;
    target.inputNote = null;
    target.textAttachedTitle = null;
    target.textAttachedFile = null;
    target.cvAttched = null;
    target.imgRemove = null;
  }
}
