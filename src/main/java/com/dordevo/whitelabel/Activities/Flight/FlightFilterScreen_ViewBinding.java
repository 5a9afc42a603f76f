/*
 * Connects FlightFilterScreen's annotated view fields to the views in its layout and releases them
 * again. The constructors look up each view by id inside a root view and assign it to the matching
 * field, with the one-argument form using the activity window's decor view as that root. unbind
 * clears those fields and the stored target.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightFilterScreen_ViewBinding implements Unbinder {
  private FlightFilterScreen target;

  public FlightFilterScreen_ViewBinding(FlightFilterScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlightFilterScreen_ViewBinding(FlightFilterScreen target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the view has a
    // different type, so the layout must contain all fifteen of these views.
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_flight_filter_reset, "field 'btnReset'", TextView.class);
    target.chkNonStop = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_0stop, "field 'chkNonStop'", CheckBox.class);
    target.chk1Stop = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_1stop, "field 'chk1Stop'", CheckBox.class);
    target.chk2Stop = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_2stop, "field 'chk2Stop'", CheckBox.class);
    target.chkRefundable = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_refundable, "field 'chkRefundable'", CheckBox.class);
    target.chkNonRefundable = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_non_ref, "field 'chkNonRefundable'", CheckBox.class);
    target.chkDepTimeB6 = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_dep_time_b6, "field 'chkDepTimeB6'", CheckBox.class);
    target.chkDepTime612 = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_dep_time_612, "field 'chkDepTime612'", CheckBox.class);
    target.chkDepTime126 = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_dep_time_126, "field 'chkDepTime126'", CheckBox.class);
    target.chkDepTimeA6 = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_dep_time_a6, "field 'chkDepTimeA6'", CheckBox.class);
    target.chkArlTimeB6 = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_arl_time_b6, "field 'chkArlTimeB6'", CheckBox.class);
    target.chkArlTime612 = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_arl_time_612, "field 'chkArlTime612'", CheckBox.class);
    target.chkArlTime126 = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_arl_time_126, "field 'chkArlTime126'", CheckBox.class);
    target.chkArlTimeA6 = Utils.findRequiredViewAsType(source, R.id.chk_flight_filter_arl_time_a6, "field 'chkArlTimeA6'", CheckBox.class);
    target.recyclerViewAirline = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_filter_airline, "field 'recyclerViewAirline'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FlightFilterScreen target = this.target;
    // A second call to unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views; using these fields after
    // unbinding would fail.
    target.btnReset = null;
    target.chkNonStop = null;
    target.chk1Stop = null;
    target.chk2Stop = null;
    target.chkRefundable = null;
    target.chkNonRefundable = null;
    target.chkDepTimeB6 = null;
    target.chkDepTime612 = null;
    target.chkDepTime126 = null;
    target.chkDepTimeA6 = null;
    target.chkArlTimeB6 = null;
    target.chkArlTime612 = null;
    target.chkArlTime126 = null;
    target.chkArlTimeA6 = null;
    target.recyclerViewAirline = null;
  }
}
