/*
 * Binds the fifteen view fields of a FlightGroupInquiryDetail activity to views found by id and
 * clears them on unbind. Each lookup is required, so a layout lacking one of the ids fails at bind
 * time rather than leaving a null field. The one-argument constructor searches the activity's
 * window decor view. unbind nulls every field once and throws on a second call.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightGroupInquiryDetail_ViewBinding implements Unbinder {
    private FlightGroupInquiryDetail target;

    public FlightGroupInquiryDetail_ViewBinding(FlightGroupInquiryDetail target) {
        // Uses the decor view so that any view in the window, the content layout included, can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public FlightGroupInquiryDetail_ViewBinding(FlightGroupInquiryDetail target, View source) {
        this.target = target;

        // mainView and viewReturn are plain View fields, so their lookups need no class check.
        // Every other lookup also checks that the view is of the field's class.
        target.mainView = Utils.findRequiredView(source, R.id.view_flight_detail_main, "field 'mainView'");
        target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_origin, "field 'txtOrigin'", TextView.class);
        target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_destination, "field 'txtDestination'", TextView.class);
        target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_subtitle, "field 'txtSubTitle'", TextView.class);
        target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_list_trip_type, "field 'imgTripIndicator'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBar'", ProgressBar.class);
        target.txtActionbarAmount = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_actionbar_amount, "field 'txtActionbarAmount'", TextView.class);
        target.viewReturn = Utils.findRequiredView(source, R.id.view_flight_details_return, "field 'viewReturn'");
        target.txtOneOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_origin, "field 'txtOneOrigin'", TextView.class);
        target.txtOneDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_destination, "field 'txtOneDestination'", TextView.class);
        target.txtReturnOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_return_origin, "field 'txtReturnOrigin'", TextView.class);
        target.txtReturnDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_return_destination, "field 'txtReturnDestination'", TextView.class);
        target.recyclerViewOne = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_details_one, "field 'recyclerViewOne'", RecyclerView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_flight_details_next, "field 'btnNext'", Button.class);
        target.btnTitleMsg = Utils.findRequiredViewAsType(source, R.id.btn_flight_details_next_titleMsg, "field 'btnTitleMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        FlightGroupInquiryDetail target = this.target;
        // Target is cleared right after this check, so a repeated unbind call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views of its layout.
        target.mainView = null;
        target.txtOrigin = null;
        target.txtDestination = null;
        target.txtSubTitle = null;
        target.imgTripIndicator = null;
        target.progressBar = null;
        target.txtActionbarAmount = null;
        target.viewReturn = null;
        target.txtOneOrigin = null;
        target.txtOneDestination = null;
        target.txtReturnOrigin = null;
        target.txtReturnDestination = null;
        target.recyclerViewOne = null;
        target.btnNext = null;
        target.btnTitleMsg = null;
    }
}
