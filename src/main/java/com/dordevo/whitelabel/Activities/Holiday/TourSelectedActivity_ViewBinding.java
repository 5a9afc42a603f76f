/*
 * Connects a TourSelectedActivity to the views in its layout and later releases them. The
 * constructor looks up each view by its resource id in a source view and stores it in a field of
 * the activity. unbind nulls the same fields and the held activity reference. The activity fields
 * are only usable between construction and unbind, and unbind may run only once.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

public class TourSelectedActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value means the bindings have already
   * been released; unbind relies on this to reject a second call.
   */
  private TourSelectedActivity target;

  /**
   * Uses the window's decor view as the search root, so every id in the whole window can be found.
   * The views must already be inflated, so this must run after the activity has set its content
   * view; otherwise the first lookup fails.
   */
  public TourSelectedActivity_ViewBinding(TourSelectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns every field in a single pass. If any id is absent from the source hierarchy,
   * ButterKnife throws IllegalStateException naming the field from its description string. Fields
   * assigned before that point keep their values, and the rest stay unassigned.
   */
  public TourSelectedActivity_ViewBinding(TourSelectedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the given class. A view with the right
    // id but a different class makes ButterKnife throw IllegalStateException rather than store a
    // mistyped reference.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_holiday_title, "field 'txtTitle'", TextView.class);
    // findRequiredView returns a plain View with no cast, so the matching activity fields are
    // typed as View and only their generic View methods can be used without a further cast.
    target.btnTourDate = Utils.findRequiredView(source, R.id.btn_holiday_tourStartDate, "field 'btnTourDate'");
    target.txtTourDate = Utils.findRequiredViewAsType(source, R.id.txt_holiday_tourStartDate, "field 'txtTourDate'", TextView.class);
    target.txtTourName = Utils.findRequiredViewAsType(source, R.id.txt_tour_product_name, "field 'txtTourName'", TextView.class);
    target.txtTourDesc = Utils.findRequiredViewAsType(source, R.id.txt_tour_product_desc, "field 'txtTourDesc'", TextView.class);
    // The four count inputs are bound twice: once here as TextInputLayout wrappers and again
    // further down as their inner EditText fields, each through its own id. Code that reads values
    // or sets errors must use the matching field.
    target.inputNoOfAdults = Utils.findRequiredViewAsType(source, R.id.input_holiday_no_of_adults, "field 'inputNoOfAdults'", TextInputLayout.class);
    target.inputNoOfChildWithBed = Utils.findRequiredViewAsType(source, R.id.input_holiday_no_of_child_with_bed, "field 'inputNoOfChildWithBed'", TextInputLayout.class);
    target.inputNoOfChildNoBed = Utils.findRequiredViewAsType(source, R.id.input_holiday_no_of_child_no_bed, "field 'inputNoOfChildNoBed'", TextInputLayout.class);
    target.inputNoOfinfants = Utils.findRequiredViewAsType(source, R.id.input_holiday_no_of_infants, "field 'inputNoOfinfants'", TextInputLayout.class);
    target.viewSocialMedia = Utils.findRequiredView(source, R.id.view_socialmedia, "field 'viewSocialMedia'");
    target.txtReqQuotation = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_request_booking, "field 'txtReqQuotation'", TextView.class);
    target.chkSpecialRequired = Utils.findRequiredViewAsType(source, R.id.chk_holiday_spcl_cstm_required, "field 'chkSpecialRequired'", CheckBox.class);
    target.viewSpecialRequirement = Utils.findRequiredView(source, R.id.view_special_requirements, "field 'viewSpecialRequirement'");
    // These CardView fields are bound from ids whose names read like buttons. The cast requires
    // the element in the layout with that id to be a CardView, otherwise binding fails at this
    // line.
    target.cvInquiry = Utils.findRequiredViewAsType(source, R.id.btnSubmitInquiry, "field 'cvInquiry'", CardView.class);
    target.cvfinalQuotation = Utils.findRequiredViewAsType(source, R.id.btn_finalSendQuotation, "field 'cvfinalQuotation'", CardView.class);
    target.cvPkgCost = Utils.findRequiredViewAsType(source, R.id.cardview_pkg_cost, "field 'cvPkgCost'", CardView.class);
    target.viewDouble = Utils.findRequiredView(source, R.id.view_double, "field 'viewDouble'");
    target.viewTriple = Utils.findRequiredView(source, R.id.view_triple, "field 'viewTriple'");
    target.imgTriple = Utils.findRequiredViewAsType(source, R.id.imageTriple, "field 'imgTriple'", ImageView.class);
    target.txtTriple = Utils.findRequiredViewAsType(source, R.id.txtTriple, "field 'txtTriple'", TextView.class);
    target.txtTriplePrice = Utils.findRequiredViewAsType(source, R.id.txtTriplePrice, "field 'txtTriplePrice'", TextView.class);
    target.imgDouble = Utils.findRequiredViewAsType(source, R.id.imageDouble, "field 'imgDouble'", ImageView.class);
    target.txtDouble = Utils.findRequiredViewAsType(source, R.id.txtDouble, "field 'txtDouble'", TextView.class);
    target.txtDoublePrice = Utils.findRequiredViewAsType(source, R.id.txtDoublePrice, "field 'txtDoublePrice'", TextView.class);
    // These are the editable count fields inside the input wrappers bound above; their ids differ
    // from the wrapper ids only by prefix.
    target.edtNoOfAdults = Utils.findRequiredViewAsType(source, R.id.edt_holiday_no_of_adults, "field 'edtNoOfAdults'", EditText.class);
    target.edtNoOfChildWithBed = Utils.findRequiredViewAsType(source, R.id.edt_holiday_no_of_child_with_bed, "field 'edtNoOfChildWithBed'", EditText.class);
    target.edtNoOfChildNoBed = Utils.findRequiredViewAsType(source, R.id.edt_holiday_no_of_child_no_bed, "field 'edtNoOfChildNoBed'", EditText.class);
    target.edtNoOfInfants = Utils.findRequiredViewAsType(source, R.id.edt_holiday_no_of_infants, "field 'edtNoOfInfants'", EditText.class);
    target.inputSpecialReq = Utils.findRequiredViewAsType(source, R.id.input_holiday_special_requirement, "field 'inputSpecialReq'", TextInputLayout.class);
    target.cvSendQuotation = Utils.findRequiredViewAsType(source, R.id.btn_sendQuotation, "field 'cvSendQuotation'", CardView.class);
    target.viewWhatsapp = Utils.findRequiredView(source, R.id.view_whatspp, "field 'viewWhatsapp'");
    target.viewMail = Utils.findRequiredView(source, R.id.view_mail, "field 'viewMail'");
    target.chkWhatsapp = Utils.findRequiredViewAsType(source, R.id.chk_bookproduct_whatsapp, "field 'chkWhatsapp'", CheckBox.class);
    target.chkMail = Utils.findRequiredViewAsType(source, R.id.chk_bookproduct_envelope, "field 'chkMail'", CheckBox.class);
    // The two radio buttons and their group are bound separately, so the activity can address
    // either button directly as well as the group.
    target.rdbYourCopy = Utils.findRequiredViewAsType(source, R.id.rdb_bookproduct_yourcopy, "field 'rdbYourCopy'", RadioButton.class);
    target.rdbCustomCopy = Utils.findRequiredViewAsType(source, R.id.rdb_bookproduct_customcopy, "field 'rdbCustomCopy'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.inputSetYourMarkup = Utils.findRequiredViewAsType(source, R.id.input_holiday_set_your_markup, "field 'inputSetYourMarkup'", TextInputLayout.class);
    target.txtWhatsappNumber = Utils.findRequiredViewAsType(source, R.id.txt_whatsapp_number, "field 'txtWhatsappNumber'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.viewInqQuotation = Utils.findRequiredView(source, R.id.view_inq_quotation_btn, "field 'viewInqQuotation'");
    target.viewTryAgain = Utils.findRequiredView(source, R.id.view_holiday_try_again, "field 'viewTryAgain'");
    target.mainview = Utils.findRequiredView(source, R.id.mainview, "field 'mainview'");
  }

  /**
   * Must be called at most once per binding; after it, every listed activity field is null and
   * must not be touched until a new binding is made.
   */
  @Override
  public void unbind() {
    // Copying the reference to a local first lets the field be cleared before the views are
    // released while the local still reaches the activity.
    TourSelectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference here is what makes a second unbind call fail with the exception
    // above.
    this.target = null;

    // Nulls the same fields the constructor assigned, so the activity no longer holds references
    // to the views through them.
    target.txtTitle = null;
    target.btnTourDate = null;
    target.txtTourDate = null;
    target.txtTourName = null;
    target.txtTourDesc = null;
    target.inputNoOfAdults = null;
    target.inputNoOfChildWithBed = null;
    target.inputNoOfChildNoBed = null;
    target.inputNoOfinfants = null;
    target.viewSocialMedia = null;
    target.txtReqQuotation = null;
    target.chkSpecialRequired = null;
    target.viewSpecialRequirement = null;
    target.cvInquiry = null;
    target.cvfinalQuotation = null;
    target.cvPkgCost = null;
    target.viewDouble = null;
    target.viewTriple = null;
    target.imgTriple = null;
    target.txtTriple = null;
    target.txtTriplePrice = null;
    target.imgDouble = null;
    target.txtDouble = null;
    target.txtDoublePrice = null;
    target.edtNoOfAdults = null;
    target.edtNoOfChildWithBed = null;
    target.edtNoOfChildNoBed = null;
    target.edtNoOfInfants = null;
    target.inputSpecialReq = null;
    target.cvSendQuotation = null;
    target.viewWhatsapp = null;
    target.viewMail = null;
    target.chkWhatsapp = null;
    target.chkMail = null;
    target.rdbYourCopy = null;
    target.rdbCustomCopy = null;
    target.radioGroup = null;
    target.inputSetYourMarkup = null;
    target.txtWhatsappNumber = null;
    target.txtEmail = null;
    target.viewInqQuotation = null;
    target.viewTryAgain = null;
    target.mainview = null;
  }
}
