/*
 * Binds the two view fields of a FlightGroupInquiryConfirm activity to views found by id and
 * clears them again on unbind: btnHome as a CardView and txtInquiryNumber as a TextView. The
 * one-argument constructor searches the activity's window decor view. unbind nulls both fields
 * once and throws if it is called again.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightGroupInquiryConfirm_ViewBinding implements Unbinder {
    private FlightGroupInquiryConfirm target;

    public FlightGroupInquiryConfirm_ViewBinding(FlightGroupInquiryConfirm target) {
        this(target, target.getWindow().getDecorView());
    }

    public FlightGroupInquiryConfirm_ViewBinding(FlightGroupInquiryConfirm target, View source) {
        this.target = target;

        // Required lookup, so a missing id or a view of another class fails here rather than
        // leaving a null field.
        target.btnHome = Utils.findRequiredViewAsType(source, R.id.btn_holiday_request_home, "field 'btnHome'", CardView.class);
        target.txtInquiryNumber = Utils.findRequiredViewAsType(source, R.id.txt_inquiry_number, "field 'txtInquiryNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        FlightGroupInquiryConfirm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnHome = null;
        target.txtInquiryNumber = null;
    }
}
