/*
 * Looks up the hotel detail screen's views by resource id and stores them straight into the fields
 * of a HotelDetails activity, then clears those fields again on unbind. Each lookup goes through
 * Butterknife's Utils, so a missing view, or one of the wrong class, fails at construction with
 * the quoted field name in the message rather than later as a null or cast error. The binding
 * holds the activity in its target field from construction until unbind(). unbind() can succeed
 * only once per binding.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HotelDetails_ViewBinding implements Unbinder {
  private HotelDetails target;

  /**
   * Convenience constructor that searches the whole window starting at its decor view, so the
   * activity's layout must already be set before this runs or the required lookups fail.
   */
  public HotelDetails_ViewBinding(HotelDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns every field directly, which requires those HotelDetails fields to be at least
   * package-visible; the third argument of each lookup is only the label used in the error
   * message.
   */
  public HotelDetails_ViewBinding(HotelDetails target, View source) {
    this.target = target;

    target.text_hotel_name = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_hotel_name, "field 'text_hotel_name'", TextView.class);
    target.text_hotel_locationInfo = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_hotel_locationInfo, "field 'text_hotel_locationInfo'", TextView.class);
    target.text_roomName = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_roomName, "field 'text_roomName'", TextView.class);
    target.text_roomPrice = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_roomPrice, "field 'text_roomPrice'", TextView.class);
    target.text_guest = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_guest, "field 'text_guest'", TextView.class);
    target.text_mealPlan = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_mealPlan, "field 'text_mealPlan'", TextView.class);
    target.text_checkinDate = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_checkinDate, "field 'text_checkinDate'", TextView.class);
    target.text_checkoutDate = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_checkoutDate, "field 'text_checkoutDate'", TextView.class);
    target.text_totalStay = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_totalStay, "field 'text_totalStay'", TextView.class);
    target.text_pax = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_pax, "field 'text_pax'", TextView.class);
    target.text_customerAddress = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_customerAddress, "field 'text_customerAddress'", TextView.class);
    target.text_cust_mobile = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_cust_mobile, "field 'text_cust_mobile'", TextView.class);
    target.text_cust_email = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_cust_email, "field 'text_cust_email'", TextView.class);
    target.text_sub_total = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_sub_total, "field 'text_sub_total'", TextView.class);
    target.text_tax = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_tax, "field 'text_tax'", TextView.class);
    target.text_discount = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_discount, "field 'text_discount'", TextView.class);
    target.text_totalAmount = Utils.findRequiredViewAsType(source, R.id.text_hotelDetail_totalAmount, "field 'text_totalAmount'", TextView.class);
    // The only lookup typed as RecyclerView; every other binding here is a TextView, so a layout
    // change to this id must keep a RecyclerView subclass.
    target.recyclerViewSegment = Utils.findRequiredViewAsType(source, R.id.recyclerview_hotel_detail_segment, "field 'recyclerViewSegment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so a second unbind() finds null and
    // throws instead of silently doing nothing.
    HotelDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the views; any code that touches
    // these fields after unbind() gets null.
    target.text_hotel_name = null;
    target.text_hotel_locationInfo = null;
    target.text_roomName = null;
    target.text_roomPrice = null;
    target.text_guest = null;
    target.text_mealPlan = null;
    target.text_checkinDate = null;
    target.text_checkoutDate = null;
    target.text_totalStay = null;
    target.text_pax = null;
    target.text_customerAddress = null;
    target.text_cust_mobile = null;
    target.text_cust_email = null;
    target.text_sub_total = null;
    target.text_tax = null;
    target.text_discount = null;
    target.text_totalAmount = null;
    target.recyclerViewSegment = null;
  }
}
