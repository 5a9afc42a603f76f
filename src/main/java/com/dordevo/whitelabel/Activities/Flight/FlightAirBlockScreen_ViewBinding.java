/*
 * Connects FlightAirBlockScreen's layout views to its fields, and later releases them. The
 * constructor looks up each view by resource id under a root view and writes it straight into the
 * screen's package-visible fields, so those fields can be used as soon as the constructor returns.
 * unbind clears the same fields and the stored target, and it succeeds only once per binding.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightAirBlockScreen_ViewBinding implements Unbinder {
  /**
   * Holds the screen being bound. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private FlightAirBlockScreen target;

  @UiThread
  public FlightAirBlockScreen_ViewBinding(FlightAirBlockScreen target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found. The layout must already be in the window, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlightAirBlockScreen_ViewBinding(FlightAirBlockScreen target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or if the view is not of the
    // given class. The quoted text names the field in that error message.
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_list, "field 'recyclerViewList'", RecyclerView.class);
    // viewNotFound, vieTopPrice and viewBottomBar are bound as plain View with no class check, so
    // any view type at those ids is accepted.
    target.viewNotFound = Utils.findRequiredView(source, R.id.view_flight_list_not_found, "field 'viewNotFound'");
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_destination, "field 'txtDestination'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_subtitle, "field 'txtSubTitle'", TextView.class);
    target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_list_trip_type, "field 'imgTripIndicator'", ImageView.class);
    target.viewInternational = Utils.findRequiredViewAsType(source, R.id.view_flight_list_internation, "field 'viewInternational'", NestedScrollView.class);
    target.txtCurrency = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_total_currency, "field 'txtCurrency'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_total_amount, "field 'txtTotalAmount'", TextView.class);
    target.vieTopPrice = Utils.findRequiredView(source, R.id.view_flight_list_bottom_price, "field 'vieTopPrice'");
    target.txtOnewayTrip = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_oneway, "field 'txtOnewayTrip'", TextView.class);
    target.txtReturnTrip = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_return, "field 'txtReturnTrip'", TextView.class);
    target.viewBottomBar = Utils.findRequiredView(source, R.id.view_flight_list_bottom_bar, "field 'viewBottomBar'");
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.btnCurrencyTop = Utils.findRequiredViewAsType(source, R.id.btn_flight_list_currency, "field 'btnCurrencyTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightAirBlockScreen target = this.target;
    // After the first unbind, target is null, so any later call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fifteen fields assigned in the constructor, so the screen keeps no references to
    // the released views. A field added above needs a matching line here.
    target.recyclerViewList = null;
    target.viewNotFound = null;
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtSubTitle = null;
    target.imgTripIndicator = null;
    target.viewInternational = null;
    target.txtCurrency = null;
    target.txtTotalAmount = null;
    target.vieTopPrice = null;
    target.txtOnewayTrip = null;
    target.txtReturnTrip = null;
    target.viewBottomBar = null;
    target.progressBarHorizontal = null;
    target.btnCurrencyTop = null;
  }
}
