/*
 * Connects Home's seven annotated view fields to views found by id in a given root, and clears
 * them again on unbind. The constructor looks each view up with Utils.findRequiredViewAsType,
 * which requires the view to be present with the expected type. unbind sets every field back to
 * null, so the fragment no longer holds those views.
 */
package com.dordevo.whitelabel.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class Home_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private Home target;

    public Home_ViewBinding(Home target, View source) {
        this.target = target;

        target.serviceFlight = Utils.findRequiredViewAsType(source, R.id.view_home_ser_flight, "field 'serviceFlight'", LinearLayout.class);
        target.serviceHotel = Utils.findRequiredViewAsType(source, R.id.view_home_ser_hotel, "field 'serviceHotel'", LinearLayout.class);
        target.serviceHolidays = Utils.findRequiredViewAsType(source, R.id.view_home_ser_holidays, "field 'serviceHolidays'", LinearLayout.class);
        target.serviceMoneyExc = Utils.findRequiredViewAsType(source, R.id.view_home_ser_money_exc, "field 'serviceMoneyExc'", LinearLayout.class);
        target.serviceVisa = Utils.findRequiredViewAsType(source, R.id.view_home_ser_visa, "field 'serviceVisa'", LinearLayout.class);
        target.serviceInsurance = Utils.findRequiredViewAsType(source, R.id.view_home_ser_insurance, "field 'serviceInsurance'", LinearLayout.class);
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_home_background, "field 'imgBackground'", ImageView.class);
    }

    @Override
    public void unbind() {
        Home target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.serviceFlight = null;
        target.serviceHotel = null;
        target.serviceHolidays = null;
        target.serviceMoneyExc = null;
        target.serviceVisa = null;
        target.serviceInsurance = null;
        target.imgBackground = null;
    }
}
