/*
 * Binds StartupScreen's progress bar, two panels and retry button to its fields, and releases them
 * on unbind, per ButterKnife's Unbinder contract. The panels are bound as plain View, so any view
 * type fits. unbind works once: it nulls its target before clearing the fields and throws if
 * called again.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class StartupScreen_ViewBinding implements Unbinder {
  private StartupScreen target;

  @UiThread
  public StartupScreen_ViewBinding(StartupScreen target) {
    // Looks up ids under the window decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartupScreen_ViewBinding(StartupScreen target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.prd_startup, "field 'progressBar'", ProgressBar.class);
    target.viewTryagain = Utils.findRequiredView(source, R.id.view_startup_tryagain, "field 'viewTryagain'");
    target.viewNoConnection = Utils.findRequiredView(source, R.id.view_startup_no_internet, "field 'viewNoConnection'");
    target.fabTryagain = Utils.findRequiredViewAsType(source, R.id.fab_startup_tryagain, "field 'fabTryagain'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartupScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.viewTryagain = null;
    target.viewNoConnection = null;
    target.fabTryagain = null;
  }
}
