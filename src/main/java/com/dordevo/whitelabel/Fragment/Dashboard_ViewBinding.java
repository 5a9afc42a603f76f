/*
 * Connects Dashboard's frame and bottom navigation fields to views in its inflated layout, and
 * clears them again. The constructor looks up each view by id and type, and fails if either is
 * missing or of another type. unbind sets both fields to null and may run only once; a second call
 * throws IllegalStateException.
 */
package com.dordevo.whitelabel.Fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Dashboard_ViewBinding implements Unbinder {
  private Dashboard target;

  @UiThread
  public Dashboard_ViewBinding(Dashboard target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.dash_frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.dash_bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    Dashboard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.bottomNavigationView = null;
  }
}
