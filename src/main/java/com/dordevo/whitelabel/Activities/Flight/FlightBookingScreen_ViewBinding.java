/*
 * Binds the five views that FlightBookingScreen uses for its tabs, web content, loading bar and
 * retry prompt, finding each by id under a root view. unbind clears them again.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.tabs.TabLayout;

public class FlightBookingScreen_ViewBinding implements Unbinder {
  private FlightBookingScreen target;

  @UiThread
  public FlightBookingScreen_ViewBinding(FlightBookingScreen target) {
    // Searches the whole window through its decor view, so the screen must set its content view
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlightBookingScreen_ViewBinding(FlightBookingScreen target, View source) {
    this.target = target;

    target.tabTop = Utils.findRequiredViewAsType(source, R.id.tablayout_flight_booking, "field 'tabTop'", TabLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_flight_booking, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBar'", ProgressBar.class);
    // Bound as a plain View, with no class check; the screen only changes its visibility.
    target.viewTryAgain = Utils.findRequiredView(source, R.id.view_webview_try_again, "field 'viewTryAgain'");
    target.btnOK = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOK'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightBookingScreen target = this.target;
    // target becomes null after the first unbind, so only one unbind per binding succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTop = null;
    target.webView = null;
    target.progressBar = null;
    target.viewTryAgain = null;
    target.btnOK = null;
  }
}
