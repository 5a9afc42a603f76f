/*
 * Connects the fields of TopUpScreen to views in its layout. These are two text input layouts, a
 * spinner, a checkbox, and an image, text and clickable view for each of three payment options.
 * The constructor resolves each id under a root view and stores the view in its field. unbind
 * clears the target and then every field it set, and throws if called twice.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

public class TopUpScreen_ViewBinding implements Unbinder {

    private TopUpScreen target;

    /**
     * Searches from the window's decor view, so the content view must already be set when this
     * binding is created.
     */
    public TopUpScreen_ViewBinding(TopUpScreen target) {
        this(target, target.getWindow().getDecorView());
    }

    public TopUpScreen_ViewBinding(TopUpScreen target, View source) {
        this.target = target;

        // Typed lookups cast to the named class and fail with the quoted field description if the
        // id is missing or has another type; the plain findRequiredView calls keep the View type.
        target.inputAmount = Utils.findRequiredViewAsType(source, R.id.input_topup_amount, "field 'inputAmount'", TextInputLayout.class);
        target.inputNote = Utils.findRequiredViewAsType(source, R.id.input_topup_note, "field 'inputNote'", TextInputLayout.class);
        target.btnOnline = Utils.findRequiredView(source, R.id.view_topup_payment_online, "field 'btnOnline'");

        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        target.viewDropDownNetBanking = Utils.findRequiredView(source, R.id.view_dropDownNetBanking, "field 'viewDropDownNetBanking'");

        target.imgDebitCard = Utils.findRequiredViewAsType(source, R.id.img_topup_debit_card, "field 'imgDebitCard'", ImageView.class);
        target.imgCreditCard = Utils.findRequiredViewAsType(source, R.id.img_topup_credit_Card, "field 'imgCreditCard'", ImageView.class);
        target.imgNetBanking = Utils.findRequiredViewAsType(source, R.id.img_topup_net_banking, "field 'imgNetBanking'", ImageView.class);

        target.viewDebitCard = Utils.findRequiredView(source, R.id.view_debitCard, "field 'viewDebitCard'");
        target.viewCreditCard = Utils.findRequiredView(source, R.id.view_creditCard, "field 'viewCreditCard'");
        target.viewNetBanking = Utils.findRequiredView(source, R.id.view_netBanking, "field 'viewNetBanking'");

        target.txtDebitCard = Utils.findRequiredViewAsType(source, R.id.txt_topup_debit_card, "field 'txtDebitCard'", TextView.class);
        target.txtCreditCard = Utils.findRequiredViewAsType(source, R.id.txt_topup_credit_Card, "field 'txtCreditCard'", TextView.class);
        target.txtNetBanking = Utils.findRequiredViewAsType(source, R.id.txt_topup_net_banking, "field 'txtNetBanking'", TextView.class);
        target.cbInternationalCard = Utils.findRequiredViewAsType(source, R.id.cb_international_card, "field 'cbInternationalCard'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target before nulling the fields means a later unbind finds null and
        // throws rather than repeating the work.
        TopUpScreen target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the two lists must be kept in
        // step when a binding is added or removed.
        target.inputAmount = null;
        target.inputNote = null;
        target.btnOnline = null;

        target.spinner = null;
        target.viewDropDownNetBanking = null;

        target.imgDebitCard = null;
        target.imgCreditCard = null;
        target.imgNetBanking = null;

        target.viewDebitCard = null;
        target.viewCreditCard = null;
        target.viewNetBanking = null;

        target.txtDebitCard = null;
        target.txtCreditCard = null;
        target.txtNetBanking = null;
        target.cbInternationalCard = null;
    }
}
