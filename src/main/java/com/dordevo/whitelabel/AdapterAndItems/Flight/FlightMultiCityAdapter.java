/*
 * Shows multi-city flight fares in a RecyclerView, one row per fare, and lets the user share a
 * fare as a text quotation. onBindViewHolder inflates one element view per segment into the row's
 * container, then fills the price, refund, baggage and remark controls. Tapping the row reports
 * the position to the registered SetOnItemClick, and tapping share opens shareDialog. shareDialog
 * fills a quotation dialog, and each send button builds a message from that dialog's text and
 * starts a send intent. The currency label and rate are shared state, and every price shown is the
 * model price divided by that rate.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over FlightMultiCityModel items; each row can hold any number of legs,
 * built at bind time.
 */
public class FlightMultiCityAdapter extends RecyclerView.Adapter<FlightMultiCityAdapter.ViewHolder> {
    /**
     * Used to inflate views, read colours, build dialogs and start share activities. Dialog and
     * AlertDialog are built from it, so it has to be a context that can show windows, such as an
     * Activity.
     */
    Context context;
    /**
     * Currency label shown next to each price and in the quotation rate line. It is loaded from
     * preferences once in the constructor and afterwards changed only by changeCurrency.
     */
    String currency = "";
    /**
     * Divisor applied to every model price before display. It starts at 1, so prices show
     * unchanged. With a rate of 80, a price of 4000 shows as 50 before formatting. A rate of 0
     * divides a double by zero, which gives Infinity rather than an exception.
     */
    double rate = 1;
    /**
     * The number pattern comes from Helper.FLIGHT_N_FORMAT. The row total and the quotation rate
     * both go through this one instance.
     */
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    /**
     * The constructor replaces this empty list with the caller's list reference. getItemCount and
     * onBindViewHolder then read whatever the caller later puts in that list.
     */
    List<FlightMultiCityModel> itemsList = new ArrayList<>();
    /**
     * Single row-tap callback. It stays null until SetOnItemClickListner is called, and the click
     * handler checks for null before calling it.
     */
    SetOnItemClick setOnItemClick;
    /**
     * Preference store read for the currency label, the sharing user's name, mobile and email, and
     * the totalRoutes count that decides how many legs a quotation lists.
     */
    SharedPreferences sharedPreferences;
    /**
     * Keeps the list and context, opens the shared preference store and reads the stored currency,
     * which defaults to an empty string when none is saved. The rate is not read here, so prices
     * stay undivided until changeCurrency is called.
     */
    public FlightMultiCityAdapter(Context context, List<FlightMultiCityModel> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        this.sharedPreferences = SharePref.getSharePref(this.context);
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with the parent supplying layout parameters but not attached
        // (false), because RecyclerView attaches rows itself. The per-segment views are added
        // later in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_multicity_list, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Fills one row: it builds one element view per leg, then sets the price, refund, baggage and
     * remark fields and attaches three click handlers. The handlers capture the position and item
     * as they are at bind time.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Item is final so the remark click handler can capture it. That handler uses the item
        // bound here and does not look it up again at click time.
        final FlightMultiCityModel item = itemsList.get(position);

        // Recycled holders still contain the segment views of the row they showed before. Clearing
        // first stops the legs of one fare from piling up under another.
        holder.viewLayoutElements.removeAllViews();

        // One inflated element per segment, in list order, so a three-leg fare yields three
        // stacked element views. An empty segment list leaves the container empty while the price
        // and baggage fields below are still filled.
        for (int i = 0; i < item.getSegment().size(); i++){

            FlightMultiCitySubModel subModel = item.getSegment().get(i);

            // Each leg gets a fresh view, so the lookups below find the IDs inside this element
            // rather than the matching IDs the holder found in the row layout.
            View multicityView= LayoutInflater.from(context).inflate(R.layout.item_multicity_element_view, null);

            ImageView imgCarrier = multicityView.findViewById(R.id.img_flight_multicity_carrier);
            TextView txtFlightNo = multicityView.findViewById(R.id.txt_flight_multicity_flight_no);
            TextView txtO_Origin = multicityView.findViewById(R.id.txt_flight_multicity_origin);
            TextView txtO_DepartureTime = multicityView.findViewById(R.id.txt_flight_multicity_departure);
            TextView txtO_DepartureDate = multicityView.findViewById(R.id.txt_flight_multicity_departure_date);
            TextView txtO_Duration = multicityView.findViewById(R.id.txt_flight_multicity_duration);
            TextView txtO_Stops = multicityView.findViewById(R.id.txt_flight_multicity_stops);
            TextView txtO_Destination = multicityView.findViewById(R.id.txt_flight_multicity_destination);
            TextView txtO_ArrivalTime = multicityView.findViewById(R.id.txt_flight_multicity_arrival);
            TextView txtO_ArrivalDate = multicityView.findViewById(R.id.txt_flight_multicity_arrival_date);

            // getCarrierLogo must not be null, since isEmpty is called on it directly. A non-empty
            // value is loaded by Picasso, which shows the default airline logo while loading and
            // on failure. An empty value sets that logo at once without a request.
            if (!subModel.getCarrierLogo().isEmpty()) {
                Picasso.get()
                        .load(subModel.getCarrierLogo())
                        .placeholder(R.drawable.ic_airline_default_logo)
                        .error(R.drawable.ic_airline_default_logo)
                        .into(imgCarrier);
            } else {
                imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
            }

            // Flight label example: carrier code AI, fare class Y and flight number 101 give "AI -
            // Y 101".
            txtFlightNo.setText(subModel.getCarrierCode() +" - "+ subModel.getFareClass() + " " + subModel.getFlightNo());

            txtO_Origin.setText(subModel.getOriginCode());
            // Departure time and date come from the same timestamp through
            // Helper.changeDateFormate, once as hours and minutes and once as day and short month.
            txtO_DepartureTime.setText(Helper.changeDateFormate(subModel.getDepartureTime(), "HH:mm"));
            txtO_DepartureDate.setText(Helper.changeDateFormate(subModel.getDepartureTime(), "dd MMM"));
            // Travel time is shown exactly as the model supplies it, with no formatting.
            txtO_Duration.setText(subModel.getTravelTime());

            // The stop label follows the count: 0 gives "Non-stop", 1 gives "1 Stop" and 2 gives
            // "2 Stops". The colour check below uses the same count, green only for zero and red
            // for any other value.
            String stops = subModel.getNumberOfStop() == 0 ? "Non-stop" : subModel.getNumberOfStop() == 1 ? "1 Stop" : subModel.getNumberOfStop() + " Stops";
            if (subModel.getNumberOfStop() == 0) {
                txtO_Stops.setTextColor(context.getResources().getColor(R.color.green800));
            } else {
                txtO_Stops.setTextColor(context.getResources().getColor(R.color.red900));
            }
            txtO_Stops.setText(stops);

            txtO_Destination.setText(subModel.getDestinationCode());
            // Arrival fields use the model getter spelled getArriavelTime and are formatted the
            // same two ways as departure.
            txtO_ArrivalTime.setText(Helper.changeDateFormate(subModel.getArriavelTime(), "HH:mm"));
            txtO_ArrivalDate.setText(Helper.changeDateFormate(subModel.getArriavelTime(), "dd MMM"));

            // The element is added as the last child, which keeps the legs in segment order.
            holder.viewLayoutElements.addView(multicityView);
        }

        holder.txtCurrency.setText(currency);
        // The displayed total is price divided by the current rate. For example, price 9000 with
        // rate 3 shows 3000 in the formatter's pattern. Rows bound before a changeCurrency call
        // keep the old figure until they are bound again.
        holder.txtNetTotal.setText(formatter.format(item.getPrice() / rate));

        // Text and colour are set in both branches, so a recycled row never keeps the other
        // state's colour.
        if(item.isRefundable()){
            holder.txtRefundable.setText("Refundable");
            holder.txtRefundable.setTextColor(context.getResources().getColor(R.color.green));
        }else{
            holder.txtRefundable.setText("Non-Refundable");
            holder.txtRefundable.setTextColor(context.getResources().getColor(R.color.red));
        }

        // The bottom bar is made visible on every bind.
        holder.viewBottomBar.setVisibility(View.VISIBLE);

        // Null or empty check-in baggage shows "NA"; otherwise the value gets a kilogram suffix,
        // so "20" becomes "20 KG". The NA branch leaves visibility as it is, and nothing in this
        // adapter hides these fields.
        if(Helper.isNullOrEmpty(item.getCheckInBaggage())){
            holder.txtBaggageCheckin.setText("NA");
        }else{
            holder.txtBaggageCheckin.setVisibility(View.VISIBLE);
            holder.txtBaggageCheckin.setText(item.getCheckInBaggage() + " KG");
        }

        // Cabin baggage follows the same rule as check-in baggage, so "7" shows as "7 KG".
        if(Helper.isNullOrEmpty(item.getCabinBaggage())){
            holder.txtBaggageCabin.setText("NA");
        }else {
            holder.txtBaggageCabin.setVisibility(View.VISIBLE);
            holder.txtBaggageCabin.setText(item.getCabinBaggage() + " KG");
        }

       // The remark button is shown only when there is remark text. It is set both ways so a
       // recycled row matches its current item.
       if(Helper.isNullOrEmpty(item.getAirlineRemark())){
            holder.btnAirlineRemark.setVisibility(View.GONE);
        }else {
            holder.btnAirlineRemark.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the old one on each bind. It reports the bound position and does
        // nothing when no callback is registered.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setOnItemClick!=null){
                    setOnItemClick.onItemClickListener(position);
                }
            }
        });

        // Opens a dialog titled with bold HTML text that shows the remark of the item captured at
        // bind time. The OK button has no listener and just closes the dialog.
        holder.btnAirlineRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alBuilder = new AlertDialog.Builder(context);
                alBuilder.setTitle(Html.fromHtml("<b>Airline Remark</b>"));
                alBuilder.setMessage(item.getAirlineRemark());
                alBuilder.setPositiveButton("OK", null);
                alBuilder.show();
            }
        });

        // Share passes the bound position, and shareDialog reads the item again from itemsList at
        // that index.
        holder.viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog(v, position);
            }
        });

    }

    /**
     * Builds the quotation dialog for the fare at position. The header and the first two itinerary
     * blocks are filled at once from segments 0 and 1, so the fare must have at least two segments
     * or get(1) throws IndexOutOfBoundsException. Blocks three to five are filled only inside the
     * send handlers, from segments 2 to 4, when the stored totalRoutes is 3, 4 or 5. Each handler
     * dismisses the dialog, reads the text back out of the TextViews and sends it.
     */
    public void shareDialog(View view, int position){

        FlightMultiCityModel model = itemsList.get(position);

        // A plain Dialog, not the AppCompat AlertDialog used for remarks, hosts the quotation
        // layout.
        Dialog dialog=new Dialog(context);
        // The title feature must be removed before setContentView, because window features cannot
        // be requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_shared_multicity_data);
        // Layout parameters are copied from the dialog window and widened to full width. They are
        // applied only after show() at the end of the method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // These fields serve both as the on-screen preview and as the source of every message
        // line, because the send handlers read their text back with getText.
        TextView txtCustomerTitle = dialog.findViewById(R.id.txt_customerTitle);
        TextView txtQuotationTkt = dialog.findViewById(R.id.txt_quotation_tkt);
        TextView txtRoute = dialog.findViewById(R.id.txt_route);
        TextView txtTravelDate = dialog.findViewById(R.id.txt_travel_date);
        TextView txtItineraryTitle = dialog.findViewById(R.id.txt_itineraryTitle);
        TextView txtDate = dialog.findViewById(R.id.txt_date);
        TextView txtRouteName = dialog.findViewById(R.id.txt_route_name);
        TextView txtFlightName = dialog.findViewById(R.id.txt_flight_name);
        TextView txtDate2 = dialog.findViewById(R.id.txt_date2);
        TextView txtRouteName2 = dialog.findViewById(R.id.txt_route_name2);
        TextView txtFlightName2 = dialog.findViewById(R.id.txt_flight_name2);
        TextView txtDate3 = dialog.findViewById(R.id.txt_date3);
        TextView txtRouteName3 = dialog.findViewById(R.id.txt_route_name3);
        TextView txtFlightName3 = dialog.findViewById(R.id.txt_flight_name3);
        TextView txtDate4 = dialog.findViewById(R.id.txt_date4);
        TextView txtRouteName4 = dialog.findViewById(R.id.txt_route_name4);
        TextView txtFlightName4 = dialog.findViewById(R.id.txt_flight_name4);
        TextView txtDate5 = dialog.findViewById(R.id.txt_date5);
        TextView txtRouteName5 = dialog.findViewById(R.id.txt_route_name5);
        TextView txtFlightName5 = dialog.findViewById(R.id.txt_flight_name5);
        TextView txtRate = dialog.findViewById(R.id.txt_rate);

        // The contact lines at the foot of the quotation are filled from preferences below.
        TextView txtUserName = dialog.findViewById(R.id.txt_username);
        TextView txtMobileNumber = dialog.findViewById(R.id.txt_mobile_number);
        TextView txtEmail = dialog.findViewById(R.id.txt_email);

        // Two send buttons: one bound to WhatsApp, one to a system chooser.
        TextView txtSendWhatsapp=dialog.findViewById(R.id.txt_send_whatsapp);
        TextView txtSendOther=dialog.findViewById(R.id.txt_send_other);

        // Containers for itinerary blocks three to five, which the send handlers show or hide.
        LinearLayout lyItineraray3 = dialog.findViewById(R.id.view_itinerary3);
        LinearLayout lyItineraray4 = dialog.findViewById(R.id.view_itinerary4);
        LinearLayout lyItineraray5 = dialog.findViewById(R.id.view_itinerary5);

        // Segment 0 supplies the header route, the travel date and the first itinerary block;
        // segment 1 supplies the second block.
        FlightMultiCitySubModel subModel_Outbound = model.getSegment().get(0);
        FlightMultiCitySubModel subModel_Inbound = model.getSegment().get(1);

        // Logs the departure and arrival times of both legs under the tag "routes", for example
        // "-06:10 - 08:20".
        Helper.LOG("routes", "-" +Helper.changeDateFormate(subModel_Outbound.getDepartureTime(),"HH:mm")+ " - "+Helper.changeDateFormate(subModel_Outbound.getArriavelTime(),"HH:mm"));
        Helper.LOG("routes", "-" +Helper.changeDateFormate(subModel_Inbound.getDepartureTime(),"HH:mm")+ " - "+Helper.changeDateFormate(subModel_Inbound.getArriavelTime(),"HH:mm"));

        txtCustomerTitle.setText("Dear Customer");
        txtQuotationTkt.setText("Quotation for Flight Ticket");
        // The header route uses only the first leg, for example "Route : DEL -> BOM", even when
        // later legs go elsewhere.
        txtRoute.setText("Route : " + subModel_Outbound.getOriginCode() + " -> " + subModel_Outbound.getDestinationCode());
        txtTravelDate.setText("Travel Date : " + Helper.changeDateFormate(subModel_Outbound.getDepartureTime(), "dd-MM-yyyy"));
        txtItineraryTitle.setText("Itinerary 1");
        // The date line shows the day followed by the short weekday name, from pattern EE, in
        // brackets.
        txtDate.setText("Date : " + Helper.changeDateFormate(subModel_Outbound.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Outbound.getDepartureTime(), "EE") + ")");
        // The route line pairs each airport with its time, for example "Route : DEL(06:10) -
        // BOM(08:20)".
        txtRouteName.setText("Route : " + subModel_Outbound.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Outbound.getDepartureTime(), "HH:mm") + ") - " + subModel_Outbound.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Outbound.getArriavelTime(), "HH:mm") + ")");
        txtFlightName.setText("Flight : " + subModel_Outbound.getCarrier() + " " + subModel_Outbound.getCarrierCode() + " - " + subModel_Outbound.getFareClass() + " " + subModel_Outbound.getFlightNo());

        // If either code of the second segment is null, the second block's date, route and flight
        // fields are not set here. The messages then read whatever text those views already hold.
        if(subModel_Inbound.getOriginCode() == null || subModel_Inbound.getDestinationCode() == null){
        }else{
            // The second block uses the same three formats as the first: date with weekday, route
            // with times, and carrier name with code, class and number.
            txtDate2.setText("Date : " + Helper.changeDateFormate(subModel_Inbound.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound.getDepartureTime(), "EE") + ")");
            txtRouteName2.setText("Route : " + subModel_Inbound.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound.getArriavelTime(), "HH:mm") + ")");
            txtFlightName2.setText("Flight : " + subModel_Inbound.getCarrier() + " " + subModel_Inbound.getCarrierCode() + " - " + subModel_Inbound.getFareClass() + " " + subModel_Inbound.getFlightNo());
        }
        // The rate line uses the same rate division and formatter as the row: "Rate : ", then the
        // currency label, then the formatted amount.
        txtRate.setText("Rate : " + currency + " " + formatter.format((model.getPrice()) / rate));
        // Missing preference entries read as empty strings, so only the prefixes "M. " and "Email
        // - " would show.
        txtUserName.setText("" + sharedPreferences.getString(SharePref.username, ""));
        txtMobileNumber.setText("M. " + sharedPreferences.getString(SharePref.mobileNo, ""));
        txtEmail.setText("Email - " + sharedPreferences.getString(SharePref.email, ""));

        // WhatsApp send. Every line of the message is read back from the dialog's TextViews, so
        // those views must be filled before the message string is built.
        txtSendWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismissing closes the window only. The TextView objects stay reachable through
                // this listener, so their text can still be read below.
                dialog.dismiss();

                Intent email = new Intent(Intent.ACTION_SEND);
                // text/plain tells the receiving app to take the message from EXTRA_TEXT.
                email.setType("text/plain");
                // WhatsApp message with bold (*...*) headings
                final String emailData =
                        "*" + txtCustomerTitle.getText() + "*" + "\n\n" +
                                txtQuotationTkt.getText() + "\n\n" +
                                "*"+txtRoute.getText() + "*\n" +
                                "*"+txtTravelDate.getText() + "*\n\n" +
                                "*"+txtItineraryTitle.getText() + "*\n\n" +
                                txtDate.getText() + "\n" +
                                txtRouteName.getText() + "\n" +
                                txtFlightName.getText() + "\n\n" +
                                txtDate2.getText() + "\n" +
                                txtRouteName2.getText() + "\n" +
                                txtFlightName2.getText() + "\n\n" +
                                "*"+txtRate.getText() + "*\n\n" +
                                txtUserName.getText() + "\n" +
                                "*"+txtMobileNumber.getText() + "*\n" +
                                "*"+txtEmail.getText() + "*";
                // Restricting the intent to the WhatsApp package makes startActivity throw
                // ActivityNotFoundException when that app is not installed. Each branch below
                // turns that exception into a toast.
                email.setPackage("com.whatsapp");

                // The leg count is re-read from the stored totalRoutes preference at each check.
                // Any value other than 3, 4 or 5, including the default 0, sends the two-leg
                // message built above. Each matching branch needs the segment list to hold at
                // least that many entries.
                if(sharedPreferences.getInt(SharePref.totalRoutes, 0) == 3){
                    // A three-leg quotation reads segment 2 for block three.
                    FlightMultiCitySubModel subModel_Inbound_2 = model.getSegment().get(2);

                    // A null origin or destination on segment 2 hides block three and clears its
                    // text.
                    if(subModel_Inbound_2.getOriginCode() == null || subModel_Inbound_2.getDestinationCode() == null){

                        lyItineraray3.setVisibility(View.GONE);
                        txtDate3.setVisibility(View.GONE);
                        txtRouteName3.setVisibility(View.GONE);
                        txtFlightName3.setVisibility(View.GONE);

                        txtDate3.setText("");
                        txtRouteName3.setText("");
                        txtFlightName3.setText("");
                    }else{
                        // Block three is shown and filled before the message is built, because the
                        // message reads its text.
                        lyItineraray3.setVisibility(View.VISIBLE);
                        txtDate3.setVisibility(View.VISIBLE);
                        txtRouteName3.setVisibility(View.VISIBLE);
                        txtFlightName3.setVisibility(View.VISIBLE);

                        txtDate3.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "EE") + ")");
                        txtRouteName3.setText("Route : " + subModel_Inbound_2.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_2.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName3.setText("Flight : " + subModel_Inbound_2.getCarrier() + " " + subModel_Inbound_2.getCarrierCode() + " - " + subModel_Inbound_2.getFareClass() + " " + subModel_Inbound_2.getFlightNo());

                        // Same line order as the two-leg message, with block three inserted before
                        // the rate line.
                        final String emailData_Inner =
                                "*" + txtCustomerTitle.getText() + "*" + "\n\n" +
                                        txtQuotationTkt.getText() + "\n\n" +
                                        "*"+txtRoute.getText() + "*\n" +
                                        "*"+txtTravelDate.getText() + "*\n\n" +
                                        "*"+txtItineraryTitle.getText() + "*\n\n" +
                                        txtDate.getText() + "\n" +
                                        txtRouteName.getText() + "\n" +
                                        txtFlightName.getText() + "\n\n" +
                                        txtDate2.getText() + "\n" +
                                        txtRouteName2.getText() + "\n" +
                                        txtFlightName2.getText() + "\n\n" +
                                        txtDate3.getText() + "\n" +
                                        txtRouteName3.getText() + "\n" +
                                        txtFlightName3.getText() + "\n\n" +
                                        "*"+txtRate.getText() + "*\n\n" +
                                        txtUserName.getText() + "\n" +
                                        "*"+txtMobileNumber.getText() + "*\n" +
                                        "*"+txtEmail.getText() + "*";

                        // The text is put on the intent just before it is started, so each branch
                        // sends only the message it built.
                        email.putExtra(Intent.EXTRA_TEXT, emailData_Inner);

                        try {
                            context.startActivity(email);
                        } catch (ActivityNotFoundException e) {
                            // CToast with type DEFAULT shows the not-installed message for a short
                            // duration.
                            new CToast(context).type(CToast.DEFAULT).makeToast("Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if(sharedPreferences.getInt(SharePref.totalRoutes, 0) == 4){

                    // A four-leg quotation fills blocks three and four from segments 2 and 3.
                    FlightMultiCitySubModel subModel_Inbound_2 = model.getSegment().get(2);
                    FlightMultiCitySubModel subModel_Inbound_3 = model.getSegment().get(3);

                    // Only segment 3's codes are checked here; segment 2 is used as it is when
                    // block three is filled.
                    if(subModel_Inbound_3.getOriginCode() == null || subModel_Inbound_3.getDestinationCode() == null){

                        lyItineraray4.setVisibility(View.GONE);
                        txtDate4.setVisibility(View.GONE);
                        txtRouteName4.setVisibility(View.GONE);
                        txtFlightName4.setVisibility(View.GONE);

                        txtDate4.setText("");
                        txtRouteName4.setText("");
                        txtFlightName4.setText("");
                    }else{

                        // Block three is filled again in this branch because no earlier step has
                        // set it, and the four-leg message reads it.
                        lyItineraray3.setVisibility(View.VISIBLE);
                        txtDate3.setVisibility(View.VISIBLE);
                        txtRouteName3.setVisibility(View.VISIBLE);
                        txtFlightName3.setVisibility(View.VISIBLE);

                        txtDate3.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "EE") + ")");
                        txtRouteName3.setText("Route : " + subModel_Inbound_2.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_2.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName3.setText("Flight : " + subModel_Inbound_2.getCarrier() + " " + subModel_Inbound_2.getCarrierCode() + " - " + subModel_Inbound_2.getFareClass() + " " + subModel_Inbound_2.getFlightNo());

                        // Block four is made visible and filled from segment 3.
                        lyItineraray4.setVisibility(View.VISIBLE);
                        txtDate4.setVisibility(View.VISIBLE);
                        txtRouteName4.setVisibility(View.VISIBLE);
                        txtFlightName4.setVisibility(View.VISIBLE);

                        txtDate4.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "EE") + ")");
                        txtRouteName4.setText("Route : " + subModel_Inbound_3.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_3.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_3.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName4.setText("Flight : " + subModel_Inbound_3.getCarrier() + " " + subModel_Inbound_3.getCarrierCode() + " - " + subModel_Inbound_3.getFareClass() + " " + subModel_Inbound_3.getFlightNo());

                        // Four-leg message: blocks one to four in order, then the rate and contact
                        // lines.
                        final String emailData_Inner =
                                "*" + txtCustomerTitle.getText() + "*" + "\n\n" +
                                        txtQuotationTkt.getText() + "\n\n" +
                                        "*"+txtRoute.getText() + "*\n" +
                                        "*"+txtTravelDate.getText() + "*\n\n" +
                                        "*"+txtItineraryTitle.getText() + "*\n\n" +
                                        txtDate.getText() + "\n" +
                                        txtRouteName.getText() + "\n" +
                                        txtFlightName.getText() + "\n\n" +
                                        txtDate2.getText() + "\n" +
                                        txtRouteName2.getText() + "\n" +
                                        txtFlightName2.getText() + "\n\n" +
                                        txtDate3.getText() + "\n" +
                                        txtRouteName3.getText() + "\n" +
                                        txtFlightName3.getText() + "\n\n" +
                                        txtDate4.getText() + "\n" +
                                        txtRouteName4.getText() + "\n" +
                                        txtFlightName4.getText() + "\n\n" +
                                        "*"+txtRate.getText() + "*\n\n" +
                                        txtUserName.getText() + "\n" +
                                        "*"+txtMobileNumber.getText() + "*\n" +
                                        "*"+txtEmail.getText() + "*";

                        email.putExtra(Intent.EXTRA_TEXT, emailData_Inner);

                        try {
                            context.startActivity(email);
                        } catch (ActivityNotFoundException e) {
                            new CToast(context).type(CToast.DEFAULT).makeToast("Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if(sharedPreferences.getInt(SharePref.totalRoutes, 0) == 5){

                    // A five-leg quotation fills blocks three, four and five from segments 2, 3
                    // and 4.
                    FlightMultiCitySubModel subModel_Inbound_2 = model.getSegment().get(2);
                    FlightMultiCitySubModel subModel_Inbound_3 = model.getSegment().get(3);
                    FlightMultiCitySubModel subModel_Inbound_4 = model.getSegment().get(4);

                    // Only segment 4's codes are checked; segments 2 and 3 are used as they are.
                    if(subModel_Inbound_4.getOriginCode() == null || subModel_Inbound_4.getDestinationCode() == null){

                        lyItineraray5.setVisibility(View.GONE);
                        txtDate5.setVisibility(View.GONE);
                        txtRouteName5.setVisibility(View.GONE);
                        txtFlightName5.setVisibility(View.GONE);

                        txtDate5.setText("");
                        txtRouteName5.setText("");
                        txtFlightName5.setText("");
                    }else {
                        lyItineraray3.setVisibility(View.VISIBLE);
                        txtDate3.setVisibility(View.VISIBLE);
                        txtRouteName3.setVisibility(View.VISIBLE);
                        txtFlightName3.setVisibility(View.VISIBLE);

                        txtDate3.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "EE") + ")");
                        txtRouteName3.setText("Route : " + subModel_Inbound_2.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_2.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName3.setText("Flight : " + subModel_Inbound_2.getCarrier() + " " + subModel_Inbound_2.getCarrierCode() + " - " + subModel_Inbound_2.getFareClass() + " " + subModel_Inbound_2.getFlightNo());

                        lyItineraray4.setVisibility(View.VISIBLE);
                        txtDate4.setVisibility(View.VISIBLE);
                        txtRouteName4.setVisibility(View.VISIBLE);
                        txtFlightName4.setVisibility(View.VISIBLE);

                        txtDate4.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "EE") + ")");
                        txtRouteName4.setText("Route : " + subModel_Inbound_3.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_3.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_3.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName4.setText("Flight : " + subModel_Inbound_3.getCarrier() + " " + subModel_Inbound_3.getCarrierCode() + " - " + subModel_Inbound_3.getFareClass() + " " + subModel_Inbound_3.getFlightNo());

                        // Block five comes from segment 4.
                        lyItineraray5.setVisibility(View.VISIBLE);
                        txtDate5.setVisibility(View.VISIBLE);
                        txtRouteName5.setVisibility(View.VISIBLE);
                        txtFlightName5.setVisibility(View.VISIBLE);

                        txtDate5.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_4.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_4.getDepartureTime(), "EE") + ")");
                        txtRouteName5.setText("Route : " + subModel_Inbound_4.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_4.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_4.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_4.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName5.setText("Flight : " + subModel_Inbound_4.getCarrier() + " " + subModel_Inbound_4.getCarrierCode() + " - " + subModel_Inbound_4.getFareClass() + " " + subModel_Inbound_4.getFlightNo());

                        // Five-leg message: all five itinerary blocks in order, then the rate and
                        // contact lines.
                        final String emailData_Inner =
                                "*" + txtCustomerTitle.getText() + "*" + "\n\n" +
                                        txtQuotationTkt.getText() + "\n\n" +
                                        "*"+txtRoute.getText() + "*\n" +
                                        "*"+txtTravelDate.getText() + "*\n\n" +
                                        "*"+txtItineraryTitle.getText() + "*\n\n" +
                                        txtDate.getText() + "\n" +
                                        txtRouteName.getText() + "\n" +
                                        txtFlightName.getText() + "\n\n" +
                                        txtDate2.getText() + "\n" +
                                        txtRouteName2.getText() + "\n" +
                                        txtFlightName2.getText() + "\n\n" +
                                        txtDate3.getText() + "\n" +
                                        txtRouteName3.getText() + "\n" +
                                        txtFlightName3.getText() + "\n\n" +
                                        txtDate4.getText() + "\n" +
                                        txtRouteName4.getText() + "\n" +
                                        txtFlightName4.getText() + "\n\n" +
                                        txtDate5.getText() + "\n" +
                                        txtRouteName5.getText() + "\n" +
                                        txtFlightName5.getText() + "\n\n" +
                                        "*"+txtRate.getText() + "*\n\n" +
                                        txtUserName.getText() + "\n" +
                                        "*"+txtMobileNumber.getText() + "*\n" +
                                        "*"+txtEmail.getText() + "*";

                        email.putExtra(Intent.EXTRA_TEXT, emailData_Inner);

                        try {
                            context.startActivity(email);

                        } catch (ActivityNotFoundException e) {
                            new CToast(context).type(CToast.DEFAULT).makeToast("Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    // Two-leg case, taken for any other totalRoutes value. It sends the message
                    // built before the branches.
                    email.putExtra(Intent.EXTRA_TEXT, emailData);

                    try {
                        context.startActivity(email);

                    } catch (ActivityNotFoundException e) {
                        new CToast(context).type(CToast.DEFAULT).makeToast("Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Sending to other apps uses the same branch structure as the WhatsApp handler. The text
        // has no asterisk markers, and the intent goes through a chooser instead of a fixed
        // package.
        txtSendOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                // Plain two-leg message, in the same line order as the WhatsApp version.
                final String emailData =
                        txtCustomerTitle.getText() + "\n\n" +
                        txtQuotationTkt.getText() + "\n\n" +
                        txtRoute.getText() + "\n" +
                        txtTravelDate.getText() + "\n\n" +
                        txtItineraryTitle.getText() + "\n\n" +
                        txtDate.getText() + "\n" +
                        txtRouteName.getText() + "\n" +
                        txtFlightName.getText() + "\n\n" +
                        txtDate2.getText() + "\n" +
                        txtRouteName2.getText() + "\n" +
                        txtFlightName2.getText() + "\n\n" +
                        txtRate.getText() + "\n\n" +
                        txtUserName.getText() + "\n" +
                        txtMobileNumber.getText() + "\n" +
                        txtEmail.getText();

                // Same totalRoutes test as the WhatsApp handler, re-read from preferences. The
                // segment list must hold at least that many entries.
                if(sharedPreferences.getInt(SharePref.totalRoutes, 0) == 3){

                    FlightMultiCitySubModel subModel_Inbound_2 = model.getSegment().get(2);

                    // A null origin or destination on segment 2 hides block three and clears its
                    // text instead of filling it.
                    if(subModel_Inbound_2.getOriginCode() == null || subModel_Inbound_2.getDestinationCode() == null){

                        lyItineraray3.setVisibility(View.GONE);
                        txtDate3.setVisibility(View.GONE);
                        txtRouteName3.setVisibility(View.GONE);
                        txtFlightName3.setVisibility(View.GONE);

                        txtDate3.setText("");
                        txtRouteName3.setText("");
                        txtFlightName3.setText("");
                    }else{
                        lyItineraray3.setVisibility(View.VISIBLE);
                        txtDate3.setVisibility(View.VISIBLE);
                        txtRouteName3.setVisibility(View.VISIBLE);
                        txtFlightName3.setVisibility(View.VISIBLE);

                        txtDate3.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "EE") + ")");
                        txtRouteName3.setText("Route : " + subModel_Inbound_2.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_2.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName3.setText("Flight : " + subModel_Inbound_2.getCarrier() + " " + subModel_Inbound_2.getCarrierCode() + " - " + subModel_Inbound_2.getFareClass() + " " + subModel_Inbound_2.getFlightNo());

                        // Plain three-leg message, with block three inserted before the rate line.
                        final String emailData_Inner =
                                txtCustomerTitle.getText() + "\n\n" +
                                        txtQuotationTkt.getText() + "\n\n" +
                                        txtRoute.getText() + "\n" +
                                        txtTravelDate.getText() + "\n\n" +
                                        txtItineraryTitle.getText() + "\n\n" +
                                        txtDate.getText() + "\n" +
                                        txtRouteName.getText() + "\n" +
                                        txtFlightName.getText() + "\n\n" +
                                        txtDate2.getText() + "\n" +
                                        txtRouteName2.getText() + "\n" +
                                        txtFlightName2.getText() + "\n\n" +
                                        txtDate3.getText() + "\n" +
                                        txtRouteName3.getText() + "\n" +
                                        txtFlightName3.getText() + "\n\n" +
                                        txtRate.getText() + "\n\n" +
                                        txtUserName.getText() + "\n" +
                                        txtMobileNumber.getText() + "\n" +
                                        txtEmail.getText();

                        email.putExtra(Intent.EXTRA_TEXT, emailData_Inner);

                        try {
                            // Wrapping the intent in a chooser lets the user pick any app that
                            // accepts plain text. The catch shows a toast if no activity can
                            // handle it.
                            context.startActivity(Intent.createChooser(email, "Send via..."));

                        } catch (ActivityNotFoundException e) {
                            new CToast(context).type(CToast.DEFAULT).makeToast("There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if(sharedPreferences.getInt(SharePref.totalRoutes, 0) == 4){

                    // As in the WhatsApp handler, blocks three and four are both filled here
                    // because the message below reads each of them.
                    FlightMultiCitySubModel subModel_Inbound_2 = model.getSegment().get(2);
                    // Only segment 3's codes are checked before blocks three and four are filled.
                    FlightMultiCitySubModel subModel_Inbound_3 = model.getSegment().get(3);

                    if(subModel_Inbound_3.getOriginCode() == null || subModel_Inbound_3.getDestinationCode() == null){

                        // A null code on segment 3 hides block four and clears its text.
                        lyItineraray4.setVisibility(View.GONE);
                        txtDate4.setVisibility(View.GONE);
                        txtRouteName4.setVisibility(View.GONE);
                        txtFlightName4.setVisibility(View.GONE);

                        txtDate4.setText("");
                        txtRouteName4.setText("");
                        txtFlightName4.setText("");
                    }else{

                        lyItineraray3.setVisibility(View.VISIBLE);
                        txtDate3.setVisibility(View.VISIBLE);
                        txtRouteName3.setVisibility(View.VISIBLE);
                        txtFlightName3.setVisibility(View.VISIBLE);

                        txtDate3.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "EE") + ")");
                        txtRouteName3.setText("Route : " + subModel_Inbound_2.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_2.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName3.setText("Flight : " + subModel_Inbound_2.getCarrier() + " " + subModel_Inbound_2.getCarrierCode() + " - " + subModel_Inbound_2.getFareClass() + " " + subModel_Inbound_2.getFlightNo());

                        lyItineraray4.setVisibility(View.VISIBLE);
                        txtDate4.setVisibility(View.VISIBLE);
                        txtRouteName4.setVisibility(View.VISIBLE);
                        txtFlightName4.setVisibility(View.VISIBLE);

                        txtDate4.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "EE") + ")");
                        txtRouteName4.setText("Route : " + subModel_Inbound_3.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_3.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_3.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName4.setText("Flight : " + subModel_Inbound_3.getCarrier() + " " + subModel_Inbound_3.getCarrierCode() + " - " + subModel_Inbound_3.getFareClass() + " " + subModel_Inbound_3.getFlightNo());

                        // Plain four-leg message: blocks one to four, then the rate and contact
                        // lines.
                        final String emailData_Inner =
                                txtCustomerTitle.getText() + "\n\n" +
                                        txtQuotationTkt.getText() + "\n\n" +
                                        txtRoute.getText() + "\n" +
                                        txtTravelDate.getText() + "\n\n" +
                                        txtItineraryTitle.getText() + "\n\n" +
                                        txtDate.getText() + "\n" +
                                        txtRouteName.getText() + "\n" +
                                        txtFlightName.getText() + "\n\n" +
                                        txtDate2.getText() + "\n" +
                                        txtRouteName2.getText() + "\n" +
                                        txtFlightName2.getText() + "\n\n" +
                                        txtDate3.getText() + "\n" +
                                        txtRouteName3.getText() + "\n" +
                                        txtFlightName3.getText() + "\n\n" +
                                        txtDate4.getText() + "\n" +
                                        txtRouteName4.getText() + "\n" +
                                        txtFlightName4.getText() + "\n\n" +
                                        txtRate.getText() + "\n\n" +
                                        txtUserName.getText() + "\n" +
                                        txtMobileNumber.getText() + "\n" +
                                        txtEmail.getText();

                        email.putExtra(Intent.EXTRA_TEXT, emailData_Inner);

                        try {
                            context.startActivity(Intent.createChooser(email,
                                    "Send via..."));

                        } catch (ActivityNotFoundException e) {
                            new CToast(context).type(CToast.DEFAULT).makeToast("There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if(sharedPreferences.getInt(SharePref.totalRoutes, 0) == 5){

                    // Blocks three to five are all filled in this branch, because the message
                    // below reads each of them.
                    FlightMultiCitySubModel subModel_Inbound_2 = model.getSegment().get(2);
                    // Segments 2 to 4 must exist; get(4) throws IndexOutOfBoundsException on a
                    // shorter list.
                    FlightMultiCitySubModel subModel_Inbound_3 = model.getSegment().get(3);
                    FlightMultiCitySubModel subModel_Inbound_4 = model.getSegment().get(4);

                    // Only segment 4's codes decide whether the three extra blocks are filled.
                    if(subModel_Inbound_4.getOriginCode() == null || subModel_Inbound_4.getDestinationCode() == null){

                        lyItineraray5.setVisibility(View.GONE);
                        txtDate5.setVisibility(View.GONE);
                        txtRouteName5.setVisibility(View.GONE);
                        txtFlightName5.setVisibility(View.GONE);

                        txtDate5.setText("");
                        txtRouteName5.setText("");
                        txtFlightName5.setText("");
                    }else {
                        lyItineraray3.setVisibility(View.VISIBLE);
                        txtDate3.setVisibility(View.VISIBLE);
                        txtRouteName3.setVisibility(View.VISIBLE);
                        txtFlightName3.setVisibility(View.VISIBLE);

                        txtDate3.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "EE") + ")");
                        txtRouteName3.setText("Route : " + subModel_Inbound_2.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_2.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_2.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName3.setText("Flight : " + subModel_Inbound_2.getCarrier() + " " + subModel_Inbound_2.getCarrierCode() + " - " + subModel_Inbound_2.getFareClass() + " " + subModel_Inbound_2.getFlightNo());

                        lyItineraray4.setVisibility(View.VISIBLE);
                        txtDate4.setVisibility(View.VISIBLE);
                        txtRouteName4.setVisibility(View.VISIBLE);
                        txtFlightName4.setVisibility(View.VISIBLE);

                        txtDate4.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "EE") + ")");
                        txtRouteName4.setText("Route : " + subModel_Inbound_3.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_3.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_3.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_3.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName4.setText("Flight : " + subModel_Inbound_3.getCarrier() + " " + subModel_Inbound_3.getCarrierCode() + " - " + subModel_Inbound_3.getFareClass() + " " + subModel_Inbound_3.getFlightNo());

                        lyItineraray5.setVisibility(View.VISIBLE);
                        txtDate5.setVisibility(View.VISIBLE);
                        txtRouteName5.setVisibility(View.VISIBLE);
                        txtFlightName5.setVisibility(View.VISIBLE);

                        txtDate5.setText("Date : " + Helper.changeDateFormate(subModel_Inbound_4.getDepartureTime(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(subModel_Inbound_4.getDepartureTime(), "EE") + ")");
                        txtRouteName5.setText("Route : " + subModel_Inbound_4.getOriginCode() + "(" + Helper.changeDateFormate(subModel_Inbound_4.getDepartureTime(), "HH:mm") + ") - " + subModel_Inbound_4.getDestinationCode() + "(" + Helper.changeDateFormate(subModel_Inbound_4.getArriavelTime(), "HH:mm") + ")");
                        txtFlightName5.setText("Flight : " + subModel_Inbound_4.getCarrier() + " " + subModel_Inbound_4.getCarrierCode() + " - " + subModel_Inbound_4.getFareClass() + " " + subModel_Inbound_4.getFlightNo());

                        // Plain five-leg message: blocks one to five, then the rate and contact
                        // lines.
                        final String emailData_Inner =
                                txtCustomerTitle.getText() + "\n\n" +
                                        txtQuotationTkt.getText() + "\n\n" +
                                        txtRoute.getText() + "\n" +
                                        txtTravelDate.getText() + "\n\n" +
                                        txtItineraryTitle.getText() + "\n\n" +
                                        txtDate.getText() + "\n" +
                                        txtRouteName.getText() + "\n" +
                                        txtFlightName.getText() + "\n\n" +
                                        txtDate2.getText() + "\n" +
                                        txtRouteName2.getText() + "\n" +
                                        txtFlightName2.getText() + "\n\n" +
                                        txtDate3.getText() + "\n" +
                                        txtRouteName3.getText() + "\n" +
                                        txtFlightName3.getText() + "\n\n" +
                                        txtDate4.getText() + "\n" +
                                        txtRouteName4.getText() + "\n" +
                                        txtFlightName4.getText() + "\n\n" +
                                        txtDate5.getText() + "\n" +
                                        txtRouteName5.getText() + "\n" +
                                        txtFlightName5.getText() + "\n\n" +
                                        txtRate.getText() + "\n\n" +
                                        txtUserName.getText() + "\n" +
                                        txtMobileNumber.getText() + "\n" +
                                        txtEmail.getText();

                        email.putExtra(Intent.EXTRA_TEXT, emailData_Inner);

                        try {
                            context.startActivity(Intent.createChooser(email,
                                    "Send via..."));

                        } catch (ActivityNotFoundException e) {
                            new CToast(context).type(CToast.DEFAULT).makeToast("There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    // Any other totalRoutes value sends the plain two-leg message through the
                    // chooser.
                    email.putExtra(Intent.EXTRA_TEXT, emailData);

                    try {
                        context.startActivity(Intent.createChooser(email,
                                "Send via..."));

                    } catch (ActivityNotFoundException e) {
                        new CToast(context).type(CToast.DEFAULT).makeToast("There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // show() comes before setAttributes, so the full-width parameters are applied to a window
        // that already exists.
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public int getItemCount() {
        // One row per fare model in the list held by reference.
        return itemsList.size();
    }

    /**
     * Sets the currency label and the rate used by later binds and by shareDialog. It does not
     * refresh rows itself, so the caller has to notify the adapter before the shown prices change.
     */
    public void changeCurrency(String currency, double value) {
        this.currency = currency;
        this.rate = value;
    }

    /**
     * Row-tap callback. It receives the adapter position captured when the row was bound.
     */
    public interface SetOnItemClick {
        void onItemClickListener(int position);
    }

    /**
     * Stores one listener and replaces any earlier one. Passing null turns row taps into no-ops
     * because of the null check in the click handler.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Tests the lowest bit: 5 & 1 is 1, so true, and 4 & 1 is 0, so false. Negative values work
     * too: -3 gives true, whereas value % 2 == 1 is false for -3.
     */
    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }

    /**
     * Holds the row's fixed views. The per-leg views live in viewLayoutElements and are rebuilt on
     * every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View viewMain;

        ImageView imgCarrier;
        TextView txtFlightNo;

        TextView txtO_Origin;
        TextView txtO_DepartureTime;
        TextView txtO_DepartureDate;
        TextView txtO_Duration;
        TextView txtO_Stops;
        TextView txtO_Destination;
        TextView txtO_ArrivalTime;
        TextView txtO_ArrivalDate;

        TextView txtCurrency;
        TextView txtNetTotal;
        TextView txtRefundable;

        TextView txtBaggageCheckin;
        TextView txtBaggageCabin;
        View btnAirlineRemark;

        View viewBottomBar;

        /**
         * viewLayoutElements is the container that is cleared and refilled with one element view
         * per segment.
         */
        LinearLayout viewLayoutElements, mainView;

        LinearLayout viewShare;


        /**
         * Every lookup runs once per holder, so later binds reuse the found views without
         * searching the row layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // viewMain receives the row-tap listener.
            viewMain = itemView.findViewById(R.id.view_flight_multicity_main);
            imgCarrier = itemView.findViewById(R.id.img_flight_multicity_carrier);
            txtFlightNo = itemView.findViewById(R.id.txt_flight_multicity_flight_no);

            txtO_Origin = itemView.findViewById(R.id.txt_flight_multicity_origin);
            txtO_DepartureTime = itemView.findViewById(R.id.txt_flight_multicity_departure);
            txtO_DepartureDate = itemView.findViewById(R.id.txt_flight_multicity_departure_date);
            txtO_Duration = itemView.findViewById(R.id.txt_flight_multicity_duration);
            txtO_Stops = itemView.findViewById(R.id.txt_flight_multicity_stops);
            txtO_Destination = itemView.findViewById(R.id.txt_flight_multicity_destination);
            txtO_ArrivalTime = itemView.findViewById(R.id.txt_flight_multicity_arrival);
            txtO_ArrivalDate = itemView.findViewById(R.id.txt_flight_multicity_arrival_date);

            txtCurrency = itemView.findViewById(R.id.txt_flight_multicity_currency);
            txtNetTotal = itemView.findViewById(R.id.txt_flight_multicity_price);
            txtRefundable = itemView.findViewById(R.id.txt_flight_multicity_fare_type);

            txtBaggageCheckin = itemView.findViewById(R.id.txt_flight_a_checkin);
            txtBaggageCabin = itemView.findViewById(R.id.txt_flight_a_cabin);
            btnAirlineRemark = itemView.findViewById(R.id.btn_flight_a_airline_remark);

            viewBottomBar = itemView.findViewById(R.id.view_flight_a_bottom_bar);

            viewLayoutElements = itemView.findViewById(R.id.view_layoutElements);

            mainView = itemView.findViewById(R.id.mainView);

            // viewShare opens the quotation dialog for this row.
            viewShare = itemView.findViewById(R.id.view_share);
        }
    }


}
