/*
 * Connects the booking screen for multi-city flights to its layout: the constructor finds
 * forty-four views by resource id and writes them into the activity's fields, and unbind nulls the
 * same forty-four fields. The views cover the trip header, the fare breakdown, wallet and credit
 * details, contact inputs and the payment-method rows. Some ids, such as txt_flight_list_origin
 * and progressbar_horizontal, are the same ones the list screen binds, so any layout used here
 * must contain views with those ids too. Construction must succeed fully before unbind is called,
 * and unbind may run only once per binding.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each field named here must stay accessible to this class in the activity; renaming a field or an
 * id means changing both the bind line and the matching unbind line.
 */
public class FlightMultiCityBookActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private FlightMultiCityBookActivity target;

  /**
   * Uses the window's decor view as the search root, which only works once the activity's content
   * view holds the booking layout.
   */
  public FlightMultiCityBookActivity_ViewBinding(FlightMultiCityBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains the whole booking layout; passing a smaller subtree makes
   * every id outside it fail as a required lookup.
   */
  public FlightMultiCityBookActivity_ViewBinding(FlightMultiCityBookActivity target, View source) {
    this.target = target;

    // The first missing id throws, leaving the fields after it unset while the fields before it
    // stay assigned.
    target.mainView = Utils.findRequiredView(source, R.id.view_flight_pax_main, "field 'mainView'");
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_destination, "field 'txtDestination'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_subtitle, "field 'txtSubTitle'", TextView.class);
    target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_list_trip_type, "field 'imgTripIndicator'", ImageView.class);
    // Typed lookups cast the found view, so a layout that puts a different widget under this id
    // fails here rather than later at first use.
    target.txtTopAmount = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_actionbar_amount, "field 'txtTopAmount'", TextView.class);
    target.viewMealBaggageFare = Utils.findRequiredView(source, R.id.view_flight_pax_meal_baggage_fare, "field 'viewMealBaggageFare'");
    target.txtMealBaggageFare = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_meal_baggage_fare, "field 'txtMealBaggageFare'", TextView.class);
    target.txtBaseFare = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_basefare, "field 'txtBaseFare'", TextView.class);
    target.txtTotalTax = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_totaltax, "field 'txtTotalTax'", TextView.class);
    target.txtTotalAirFare = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_total_airfare, "field 'txtTotalAirFare'", TextView.class);
    target.txtAdditionalMarkup = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_additional_markup, "field 'txtAdditionalMarkup'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_discount, "field 'txtDiscount'", TextView.class);
    target.txtGrandTotal = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_grandtotal, "field 'txtGrandTotal'", TextView.class);
    // Plain View lookups such as this one accept any widget the layout chooses, so only the id
    // must exist.
    target.btnRefreshWalletInfo = Utils.findRequiredView(source, R.id.btn_flight_pax_refresh_wallet_info, "field 'btnRefreshWalletInfo'");
    target.txtWalletBalance = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_wallet_balance, "field 'txtWalletBalance'", TextView.class);
    target.txtCreditLimit = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_credit_limit, "field 'txtCreditLimit'", TextView.class);
    target.viewCreditLimit = Utils.findRequiredView(source, R.id.view_flight_pax_credit_limit, "field 'viewCreditLimit'");
    target.viewReturn = Utils.findRequiredView(source, R.id.view_flight_pax_return, "field 'viewReturn'");
    target.txtSessionMsg = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_session_text, "field 'txtSessionMsg'", TextView.class);
    // These inputs are bound as TextInputLayout wrappers, so code reading the typed text has to go
    // through the wrapper rather than treating the field as an edit box.
    target.inputMobileCode = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_mobile_code, "field 'inputMobileCode'", TextInputLayout.class);
    target.inputMobile = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_mobile, "field 'inputMobile'", TextInputLayout.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_email, "field 'inputEmail'", TextInputLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBar'", ProgressBar.class);
    // The request-booking control is expected to be a CardView in the layout; any other widget
    // type makes the cast fail.
    target.btnRequestBooking = Utils.findRequiredViewAsType(source, R.id.btn_flight_pax_request_booking, "field 'btnRequestBooking'", CardView.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_pax_list, "field 'recyclerViewList'", RecyclerView.class);
    target.viewAdditionalMarkup = Utils.findRequiredView(source, R.id.view_flight_pax_additional, "field 'viewAdditionalMarkup'");
    target.viewDiscount = Utils.findRequiredView(source, R.id.view_flight_pax_discount, "field 'viewDiscount'");
    target.btnWallet = Utils.findRequiredView(source, R.id.view_flight_pax_payment_wallet, "field 'btnWallet'");
    target.txtBottomCondition = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_bottom_condition, "field 'txtBottomCondition'", TextView.class);
    // The three payment rows are bound as plain views, while their icons and labels below are
    // bound separately by type, so each row exposes a container, an image and a text field.
    target.btnDebitCard = Utils.findRequiredView(source, R.id.view_debitCard, "field 'btnDebitCard'");
    target.btnCreditCard = Utils.findRequiredView(source, R.id.view_creditCard, "field 'btnCreditCard'");
    target.btnNetBanking = Utils.findRequiredView(source, R.id.view_netBanking, "field 'btnNetBanking'");
    target.viewDropDownNetBanking = Utils.findRequiredView(source, R.id.view_dropDownNetBanking, "field 'viewDropDownNetBanking'");
    target.imgDebitCard = Utils.findRequiredViewAsType(source, R.id.img_flight_pax_payment_online_debitcard, "field 'imgDebitCard'", ImageView.class);
    target.imgCreditCard = Utils.findRequiredViewAsType(source, R.id.img_flight_pax_payment_online_creditcard, "field 'imgCreditCard'", ImageView.class);
    target.imgNetBanking = Utils.findRequiredViewAsType(source, R.id.img_flight_pax_payment_online_netbanking, "field 'imgNetBanking'", ImageView.class);
    target.txtDebitCard = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_payment_online_debitcard, "field 'txtDebitCard'", TextView.class);
    target.txtCreditCard = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_payment_online_creditcard, "field 'txtCreditCard'", TextView.class);
    target.txtNetBanking = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_payment_online_netbanking, "field 'txtNetBanking'", TextView.class);
    // If R.id.spinner resolves to something other than a Spinner, the exception names field
    // 'spinner'.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.recyclerViewOne = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_book_details, "field 'recyclerViewOne'", RecyclerView.class);
    target.recyclerViewReturn = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_return_book_details, "field 'recyclerViewReturn'", RecyclerView.class);
    // The last binding; when it succeeds, every field listed in unbind has been assigned.
    target.cbInternationalCard = Utils.findRequiredViewAsType(source, R.id.cb_international_card, "field 'cbInternationalCard'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Copying the reference first lets the held target be cleared before the fields are reset.
    FlightMultiCityBookActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields that a rebinding
    // might have set again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound in the constructor, so none of them keeps the released layout
    // reachable through the activity.
    target.mainView = null;
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtSubTitle = null;
    target.imgTripIndicator = null;
    target.txtTopAmount = null;
    target.viewMealBaggageFare = null;
    target.txtMealBaggageFare = null;
    target.txtBaseFare = null;
    target.txtTotalTax = null;
    target.txtTotalAirFare = null;
    target.txtAdditionalMarkup = null;
    target.txtDiscount = null;
    target.txtGrandTotal = null;
    target.btnRefreshWalletInfo = null;
    target.txtWalletBalance = null;
    target.txtCreditLimit = null;
    target.viewCreditLimit = null;
    target.viewReturn = null;
    target.txtSessionMsg = null;
    // Reads of these input wrappers after unbind return null, so any late text access must check
    // for that.
    target.inputMobileCode = null;
    target.inputMobile = null;
    target.inputEmail = null;
    target.progressBar = null;
    target.btnRequestBooking = null;
    target.recyclerViewList = null;
    target.viewAdditionalMarkup = null;
    target.viewDiscount = null;
    target.btnWallet = null;
    target.txtBottomCondition = null;
    // The payment-row containers are released together with their icons and labels below, keeping
    // the three per-method fields in step.
    target.btnDebitCard = null;
    target.btnCreditCard = null;
    target.btnNetBanking = null;
    target.viewDropDownNetBanking = null;
    target.imgDebitCard = null;
    target.imgCreditCard = null;
    target.imgNetBanking = null;
    target.txtDebitCard = null;
    target.txtCreditCard = null;
    target.txtNetBanking = null;
    target.spinner = null;
    target.recyclerViewOne = null;
    target.recyclerViewReturn = null;
    // After this line the activity holds no view references from this binding, and the binding
    // itself holds no activity.
    target.cbInternationalCard = null;
  }
}
