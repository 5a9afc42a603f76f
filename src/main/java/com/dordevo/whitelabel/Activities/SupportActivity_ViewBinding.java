/*
 * Connects SupportActivity's fields to the views in its layout and clears them again. The
 * constructor looks up each id under a root view and stores the result in the matching field. A
 * missing id fails with the given field description. unbind nulls the same fields so the activity
 * no longer references its views. The binding is one-shot: a second unbind throws.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class SupportActivity_ViewBinding implements Unbinder {

    private SupportActivity target;

    /**
     * Uses the window's decor view as the search root, so it only finds the views once
     * setContentView has run.
     */
    public SupportActivity_ViewBinding(SupportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SupportActivity_ViewBinding(SupportActivity target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException built from the quoted description when
        // the id is absent, so a field is never left silently null.
        target.viewCallRlManager = Utils.findRequiredView(source, R.id.view_call_to_rlmanager, "field 'viewCallRlManager'");
        target.viewCallCenter = Utils.findRequiredView(source, R.id.view_callCenter, "field 'viewCallCenter'");
        target.viewCallAirTicketSupport = Utils.findRequiredView(source, R.id.view_air_ticket_support, "field 'viewCallAirTicketSupport'");
        target.viewCallForexSupport = Utils.findRequiredView(source, R.id.view_forex_support, "field 'viewCallForexSupport'");

        // findRequiredViewAsType also casts to TextView and fails with the same description if the
        // view has another type.
        target.txtSupportName = Utils.findRequiredViewAsType(source, R.id.txt_support_name, "field 'txtSupportName'", TextView.class);
        target.txtSupportNumber = Utils.findRequiredViewAsType(source, R.id.txt_support_number, "field 'txtSupportNumber'", TextView.class);
        target.txtSupportEmail = Utils.findRequiredViewAsType(source, R.id.txt_support_email, "field 'txtSupportEmail'", TextView.class);
        target.txtSupportCallCenterNumber = Utils.findRequiredViewAsType(source, R.id.txt_call_center_number, "field 'txtSupportCallCenterNumber'", TextView.class);
        target.txtSupportCallCenterEmail = Utils.findRequiredViewAsType(source, R.id.txt_call_center_email, "field 'txtSupportCallCenterEmail'", TextView.class);

        target.txtAirTicketName = Utils.findRequiredViewAsType(source, R.id.txt_air_ticket_support_name, "field 'txtAirTicketName'", TextView.class);
        target.txtAirTicketNumber = Utils.findRequiredViewAsType(source, R.id.txt_air_ticket_support_number, "field 'txtAirTicketNumber'", TextView.class);
        target.txtAirTicketemail = Utils.findRequiredViewAsType(source, R.id.txt_air_ticket_support_email, "field 'txtAirTicketemail'", TextView.class);

        target.txtForexName = Utils.findRequiredViewAsType(source, R.id.txt_forex_support_name, "field 'txtForexName'", TextView.class);
        target.txtForexNumber = Utils.findRequiredViewAsType(source, R.id.txt_forex_support_number, "field 'txtForexNumber'", TextView.class);
        target.txtForexemail = Utils.findRequiredViewAsType(source, R.id.txt_forex_support_email, "field 'txtForexemail'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared before the views are nulled, so a
        // second unbind reaches the null check and throws.
        SupportActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewCallRlManager = null;
        target.viewCallCenter = null;
        target.viewCallAirTicketSupport = null;
        target.viewCallForexSupport = null;

        target.txtSupportName = null;
        target.txtSupportNumber = null;
        target.txtSupportEmail = null;
        target.txtSupportCallCenterNumber = null;
        target.txtSupportCallCenterEmail = null;

        target.txtAirTicketName = null;
        target.txtAirTicketNumber = null;
        target.txtAirTicketemail = null;

        target.txtForexName = null;
        target.txtForexNumber = null;
        target.txtForexemail = null;
    }
}
