/*
 * Binds FlightHoldBlockConfirm's single home-card field to its view and clears it in unbind. The
 * lookup throws if the id is missing or the view is not a CardView.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightHoldBlockConfirm_ViewBinding implements Unbinder {
  private FlightHoldBlockConfirm target;

  @UiThread
  public FlightHoldBlockConfirm_ViewBinding(FlightHoldBlockConfirm target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlightHoldBlockConfirm_ViewBinding(FlightHoldBlockConfirm target, View source) {
    this.target = target;

    target.btn_flight_home = Utils.findRequiredViewAsType(source, R.id.btn_flight_pax_request_home, "field 'btn_flight_home'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightHoldBlockConfirm target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_flight_home = null;
  }
}
