/*
 * Binds the multi-city flight search screen's views to its fields using ButterKnife: the results
 * RecyclerView, the not-found view, route and subtitle texts, the price bar and the horizontal
 * progress bar. The constructor fills the fields and unbind() nulls them, and unbind() works only
 * once.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightMultiCityScreen_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() clears it, and that null is what stops a second unbind().
   */
  private FlightMultiCityScreen target;

  /**
   * Looks up the views under getWindow().getDecorView(), which holds the layout only after
   * setContentView has run.
   */
  public FlightMultiCityScreen_ViewBinding(FlightMultiCityScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups stop at the first id that is absent or of the wrong class, throwing an
   * IllegalStateException that names the quoted field.
   */
  public FlightMultiCityScreen_ViewBinding(FlightMultiCityScreen target, View source) {
    this.target = target;

    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_list, "field 'recyclerViewList'", RecyclerView.class);
    // Only presence is enforced here, with no type check, because findRequiredView returns a plain
    // View.
    target.viewNotFound = Utils.findRequiredView(source, R.id.view_flight_list_not_found, "field 'viewNotFound'");
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_destination, "field 'txtDestination'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_subtitle, "field 'txtSubTitle'", TextView.class);
    target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_multicity_trip_type, "field 'imgTripIndicator'", ImageView.class);
    // Must be a NestedScrollView or a subclass of it for the cast to succeed.
    target.viewInternational = Utils.findRequiredViewAsType(source, R.id.view_flight_multicity_internation, "field 'viewInternational'", NestedScrollView.class);
    target.txtCurrency = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_total_currency, "field 'txtCurrency'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_total_amount, "field 'txtTotalAmount'", TextView.class);
    // Note that the field vieTopPrice comes from the id view_flight_multicity_bottom_price.
    target.vieTopPrice = Utils.findRequiredView(source, R.id.view_flight_multicity_bottom_price, "field 'vieTopPrice'");
    target.txtOnewayTrip = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_oneway, "field 'txtOnewayTrip'", TextView.class);
    target.txtReturnTrip = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_return, "field 'txtReturnTrip'", TextView.class);
    target.viewBottomBar = Utils.findRequiredView(source, R.id.view_flight_list_bottom_bar, "field 'viewBottomBar'");
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.btnCurrencyTop = Utils.findRequiredViewAsType(source, R.id.btn_flight_multicity_currency, "field 'btnCurrencyTop'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads and clears the stored target first. Once unbind() has returned, calling it again
    // throws IllegalStateException.
    FlightMultiCityScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, and reading any of them before
    // rebinding gives a NullPointerException.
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
