/*
 * Looks up each view of the flight list screen by resource id, stores it in the matching field of
 * the screen, and clears those fields again on unbind. Construction binds all nineteen fields in
 * one pass through ButterKnife's Utils helpers. Those helpers throw, naming the field, when an id
 * is absent or the view has the wrong type. Call unbind once, after construction; the held target
 * reference is what marks the binding as live.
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

/**
 * Holds the screen whose view fields it fills, so the same object that bound the views can release
 * them later.
 */
public class FlightListScreen_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second unbind call can be detected.
   */
  private FlightListScreen target;

  /**
   * Searches the activity window's decor view, so the content view must already be set; otherwise
   * the first required lookup throws.
   */
  public FlightListScreen_ViewBinding(FlightListScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is searched for beneath source, and a missing or mistyped view stops the constructor
   * with an exception before the remaining fields are set.
   */
  public FlightListScreen_ViewBinding(FlightListScreen target, View source) {
    this.target = target;

    // The quoted string is used only in the error message, e.g. "field 'recyclerViewList'" when
    // the recycler view id cannot be found.
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_list, "field 'recyclerViewList'", RecyclerView.class);
    target.recyclerViewOnewayList = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_oneway_list, "field 'recyclerViewOnewayList'", RecyclerView.class);
    target.recyclerViewReturmList = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_return_list, "field 'recyclerViewReturmList'", RecyclerView.class);
    // Untyped lookups return a plain View, so the layout is free to use any view subtype for these
    // ids.
    target.viewNotFound = Utils.findRequiredView(source, R.id.view_flight_list_not_found, "field 'viewNotFound'");
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_destination, "field 'txtDestination'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_subtitle, "field 'txtSubTitle'", TextView.class);
    target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_list_trip_type, "field 'imgTripIndicator'", ImageView.class);
    target.viewInternational = Utils.findRequiredViewAsType(source, R.id.view_flight_list_internation, "field 'viewInternational'", NestedScrollView.class);
    target.viewIndiaDomestic = Utils.findRequiredView(source, R.id.view_flight_list_india_domestic, "field 'viewIndiaDomestic'");
    target.txtCurrency = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_total_currency, "field 'txtCurrency'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_total_amount, "field 'txtTotalAmount'", TextView.class);
    target.vieTopPrice = Utils.findRequiredView(source, R.id.view_flight_list_bottom_price, "field 'vieTopPrice'");
    target.txtOnewayTrip = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_oneway, "field 'txtOnewayTrip'", TextView.class);
    target.txtReturnTrip = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_return, "field 'txtReturnTrip'", TextView.class);
    target.viewBottomBar = Utils.findRequiredView(source, R.id.view_flight_list_bottom_bar, "field 'viewBottomBar'");
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.btnCurrencyTop = Utils.findRequiredViewAsType(source, R.id.btn_flight_list_currency, "field 'btnCurrencyTop'", TextView.class);
    target.imageShare = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'imageShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps a handle on the screen after the held reference is cleared just below.
    FlightListScreen target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the screen's hold on its view tree; code that reads these fields
    // after unbind gets null.
    target.recyclerViewList = null;
    target.recyclerViewOnewayList = null;
    target.recyclerViewReturmList = null;
    target.viewNotFound = null;
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtSubTitle = null;
    target.imgTripIndicator = null;
    target.viewInternational = null;
    target.viewIndiaDomestic = null;
    target.txtCurrency = null;
    target.txtTotalAmount = null;
    target.vieTopPrice = null;
    target.txtOnewayTrip = null;
    target.txtReturnTrip = null;
    target.viewBottomBar = null;
    target.progressBarHorizontal = null;
    target.btnCurrencyTop = null;
    target.imageShare = null;
  }
}
