/*
 * Binds each view field of HotelPaxInfoScreen to the view with the matching layout id, and clears
 * those fields again in unbind. The one-argument constructor searches from the activity's window
 * decor view and hands off to the two-argument constructor, which does the lookups. ButterKnife's
 * findRequiredView throws when an id is not found, and findRequiredViewAsType also throws when the
 * view is not of the requested class, so a layout change breaks binding at once rather than
 * leaving a null field. The binding keeps the target until unbind, which may run only once.
 */
package com.dordevo.whitelabel.Activities.Hotel;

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

public class HotelPaxInfoScreen_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private HotelPaxInfoScreen target;

  /**
   * Uses the whole window as the search root, so the activity's content view must already be set
   * when this runs.
   */
  public HotelPaxInfoScreen_ViewBinding(HotelPaxInfoScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view containing all the ids works here. Lookups run top to bottom, so a missing id
   * throws partway and leaves the fields assigned before it in place.
   */
  public HotelPaxInfoScreen_ViewBinding(HotelPaxInfoScreen target, View source) {
    this.target = target;

    // Plain findRequiredView checks only that the id exists; the field receives the view without
    // any cast.
    target.mainView = Utils.findRequiredView(source, R.id.view_hotel_pax_main, "field 'mainView'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_title, "field 'txtTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_subtitle, "field 'txtSubTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBar'", ProgressBar.class);
    target.txtTopAmount = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_actionbar_amount, "field 'txtTopAmount'", TextView.class);
    target.txtBottomCondition = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_bottom_condition, "field 'txtBottomCondition'", TextView.class);
    target.recyclerViewPax = Utils.findRequiredViewAsType(source, R.id.recyclerview_hotel_pax_list, "field 'recyclerViewPax'", RecyclerView.class);
    target.txtHotelName = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_name, "field 'txtHotelName'", TextView.class);
    target.txtHotelAddress = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_address, "field 'txtHotelAddress'", TextView.class);
    target.txtCheckIn = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_checkin, "field 'txtCheckIn'", TextView.class);
    target.txtCheckOut = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_checkout, "field 'txtCheckOut'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_total, "field 'txtTotalAmount'", TextView.class);
    // These three are bound as plain Views, so any widget type in the layout is accepted for them.
    target.viewAdditionalMarkup = Utils.findRequiredView(source, R.id.view_hotel_pax_additional, "field 'viewAdditionalMarkup'");
    target.viewDiscount = Utils.findRequiredView(source, R.id.view_hotel_pax_discount, "field 'viewDiscount'");
    target.txtAdditionalMarkup = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_additional_markup, "field 'txtAdditionalMarkup'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_discount, "field 'txtDiscount'", TextView.class);
    target.txtGrandTotal = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_grandtotal, "field 'txtGrandTotal'", TextView.class);
    target.txtWalletBalance = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_wallet_balance, "field 'txtWalletBalance'", TextView.class);
    target.txtCreditLimit = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_credit_limit, "field 'txtCreditLimit'", TextView.class);
    // The wallet refresh control and the wallet and credit-limit containers are also untyped,
    // which leaves their widget class free in the layout.
    target.btnRefreshWalletInfo = Utils.findRequiredView(source, R.id.btn_hotel_pax_refresh_wallet_info, "field 'btnRefreshWalletInfo'");
    target.btnWallet = Utils.findRequiredView(source, R.id.view_hotel_pax_payment_wallet, "field 'btnWallet'");
    target.viewCreditLimit = Utils.findRequiredView(source, R.id.view_hotel_pax_credit_limit, "field 'viewCreditLimit'");
    // The three input fields must be TextInputLayout wrappers; a bare EditText under these ids
    // would fail the type check.
    target.inputMobileCode = Utils.findRequiredViewAsType(source, R.id.input_hotel_pax_mobile_code, "field 'inputMobileCode'", TextInputLayout.class);
    target.inputMobile = Utils.findRequiredViewAsType(source, R.id.input_hotel_pax_mobile, "field 'inputMobile'", TextInputLayout.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_hotel_pax_email, "field 'inputEmail'", TextInputLayout.class);
    // The booking button is checked as a CardView, so the field and the layout element must both
    // agree on that class.
    target.btnRequestBooking = Utils.findRequiredViewAsType(source, R.id.btn_hotel_pax_request_booking, "field 'btnRequestBooking'", CardView.class);
    // The three payment-option containers and the net-banking dropdown are plain Views. Their icon
    // and label children are typed below.
    target.btnDebitCard = Utils.findRequiredView(source, R.id.view_debitCard, "field 'btnDebitCard'");
    target.btnCreditCard = Utils.findRequiredView(source, R.id.view_creditCard, "field 'btnCreditCard'");
    target.btnNetBanking = Utils.findRequiredView(source, R.id.view_netBanking, "field 'btnNetBanking'");
    target.viewDropDownNetBanking = Utils.findRequiredView(source, R.id.view_dropDownNetBanking, "field 'viewDropDownNetBanking'");
    target.imgDebitCard = Utils.findRequiredViewAsType(source, R.id.img_hotel_pax_payment_online_debitcard, "field 'imgDebitCard'", ImageView.class);
    target.imgCreditCard = Utils.findRequiredViewAsType(source, R.id.img_hotel_pax_payment_online_creditcard, "field 'imgCreditCard'", ImageView.class);
    target.imgNetBanking = Utils.findRequiredViewAsType(source, R.id.img_hotel_pax_payment_online_netbanking, "field 'imgNetBanking'", ImageView.class);
    target.txtDebitCard = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_payment_online_debitcard, "field 'txtDebitCard'", TextView.class);
    target.txtCreditCard = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_payment_online_creditcard, "field 'txtCreditCard'", TextView.class);
    target.txtNetBanking = Utils.findRequiredViewAsType(source, R.id.txt_hotel_pax_payment_online_netbanking, "field 'txtNetBanking'", TextView.class);
    // Bound to the generic id "spinner". The lookup returns the first view with that id under the
    // source root.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.cbInternationalCard = Utils.findRequiredViewAsType(source, R.id.cb_international_card, "field 'cbInternationalCard'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so a second unbind call finds null
    // and throws.
    HotelPaxInfoScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. Any code that touches
    // these fields after unbind will get a NullPointerException.
    target.mainView = null;
    target.txtTitle = null;
    target.txtSubTitle = null;
    target.progressBar = null;
    target.txtTopAmount = null;
    target.txtBottomCondition = null;
    target.recyclerViewPax = null;
    target.txtHotelName = null;
    target.txtHotelAddress = null;
    target.txtCheckIn = null;
    target.txtCheckOut = null;
    target.txtTotalAmount = null;
    target.viewAdditionalMarkup = null;
    target.viewDiscount = null;
    target.txtAdditionalMarkup = null;
    target.txtDiscount = null;
    target.txtGrandTotal = null;
    target.txtWalletBalance = null;
    target.txtCreditLimit = null;
    target.btnRefreshWalletInfo = null;
    target.btnWallet = null;
    target.viewCreditLimit = null;
    target.inputMobileCode = null;
    target.inputMobile = null;
    target.inputEmail = null;
    target.btnRequestBooking = null;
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
    target.cbInternationalCard = null;
  }
}
