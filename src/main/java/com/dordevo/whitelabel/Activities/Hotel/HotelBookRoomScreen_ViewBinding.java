/*
 * Connects the view fields of a HotelBookRoomScreen to views found by resource id under a root
 * view, and later clears them. Creating the object does the binding: each field is filled through
 * Utils.findRequiredView or findRequiredViewAsType, and the quoted field name is used in the error
 * if a lookup fails. unbind releases the same fields and can succeed only once per instance,
 * because the stored target is the shared marker for whether bindings are still live.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HotelBookRoomScreen_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null. A null value means the bindings are
   * already cleared.
   */
  private HotelBookRoomScreen target;

  /**
   * Uses the window's decor view as the lookup root, so any view in the window can be found. The
   * activity's content view must already be set, or the lookups below fail.
   */
  public HotelBookRoomScreen_ViewBinding(HotelBookRoomScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if no view with that id exists under source, or if the view is not of the
   * requested class. Binding therefore stops at the first missing view.
   */
  public HotelBookRoomScreen_ViewBinding(HotelBookRoomScreen target, View source) {
    this.target = target;

    target.text_hotel_name = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_hotel_name, "field 'text_hotel_name'", TextView.class);
    target.text_hotel_locationInfo = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_hotel_locationInfo, "field 'text_hotel_locationInfo'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.recyclerViewSegment = Utils.findRequiredViewAsType(source, R.id.recyclerview_hotel_detail_segment, "field 'recyclerViewSegment'", RecyclerView.class);
    target.text_checkinDate = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_checkinDate, "field 'text_checkinDate'", TextView.class);
    target.text_checkoutDate = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_checkoutDate, "field 'text_checkoutDate'", TextView.class);
    target.text_totalStay = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_totalStay, "field 'text_totalStay'", TextView.class);
    target.text_pax_title = Utils.findRequiredViewAsType(source, R.id.text_pax_title, "field 'text_pax_title'", TextView.class);
    target.text_pax = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_pax, "field 'text_pax'", TextView.class);
    target.text_customerName = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_customerName, "field 'text_customerName'", TextView.class);
    target.text_customerAddress = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_customerAddress, "field 'text_customerAddress'", TextView.class);
    target.text_cust_mobile = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_cust_mobile, "field 'text_cust_mobile'", TextView.class);
    target.text_cust_email = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_cust_email, "field 'text_cust_email'", TextView.class);
    target.text_sub_total = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_sub_total, "field 'text_sub_total'", TextView.class);
    target.text_tax = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_tax, "field 'text_tax'", TextView.class);
    target.text_discount = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_discount, "field 'text_discount'", TextView.class);
    target.text_totalAmount = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_totalAmount, "field 'text_totalAmount'", TextView.class);
    // These four status panels are bound as plain View with no class check, so the layout may use
    // any view type for them.
    target.viewTryAgain = Utils.findRequiredView(source, R.id.view_hotel_ticket_try_again, "field 'viewTryAgain'");
    target.viewProgressBar = Utils.findRequiredView(source, R.id.view_hotel_ticket_progress, "field 'viewProgressBar'");
    target.viewDone = Utils.findRequiredView(source, R.id.view_hotel_ticket_done, "field 'viewDone'");
    target.viewFailed = Utils.findRequiredView(source, R.id.view_hotel_ticket_failed, "field 'viewFailed'");
    target.txtFailedMessage = Utils.findRequiredViewAsType(source, R.id.txt_hotel_ticket_failed_msg, "field 'txtFailedMessage'", TextView.class);
    target.text_hotel_bookingno = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_hotel_bookingno, "field 'text_hotel_bookingno'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelBookRoomScreen target = this.target;
    // Calling unbind a second time reaches this check, because the first call nulled the target,
    // and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second call is rejected even if this one fails
    // partway through.
    this.target = null;

    // Nulling every field bound in the constructor stops the activity from keeping references to
    // views that belong to a destroyed window.
    target.text_hotel_name = null;
    target.text_hotel_locationInfo = null;
    target.rating = null;
    target.recyclerViewSegment = null;
    target.text_checkinDate = null;
    target.text_checkoutDate = null;
    target.text_totalStay = null;
    target.text_pax_title = null;
    target.text_pax = null;
    target.text_customerName = null;
    target.text_customerAddress = null;
    target.text_cust_mobile = null;
    target.text_cust_email = null;
    target.text_sub_total = null;
    target.text_tax = null;
    target.text_discount = null;
    target.text_totalAmount = null;
    target.viewTryAgain = null;
    target.viewProgressBar = null;
    target.viewDone = null;
    target.viewFailed = null;
    target.txtFailedMessage = null;
    target.text_hotel_bookingno = null;
  }
}
