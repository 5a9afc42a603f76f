/*
 * Renders a scrollable list of flight offers and lets the user share one as text. onBindViewHolder
 * fills each recycled row from a FlightListItems entry: always the outbound leg, the return leg
 * only for return trips, then the converted price, refund status, baggage and an optional airline
 * remark. A row tap goes to the single registered SetOnItemClick listener, and the share button
 * opens shareDialog, which lays the same data out in text views and reads them back to build the
 * message. Both paths share the currency and rate fields: the currency starts from
 * SharedPreferences, the rate starts at 1, and changeCurrency replaces both.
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

import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a reference to the caller's list rather than a copy, so changes the caller makes to that
 * list show up here once the adapter is notified.
 */
public class FlightListAdapter extends RecyclerView.Adapter<FlightListAdapter.ViewHolder> {

    /**
     * Used to inflate rows, look up colours and strings, build dialogs and start share activities;
     * the Dialog and AlertDialog built from it need an Activity context to show.
     */
    Context context;

    SetOnItemClick setOnItemClick;

    SharedPreferences sharedPreferences;

    /**
     * Display currency and divisor for every price shown here; a price is netTotal / rate, so with
     * the default rate of 1 the stored total is shown unchanged, and a rate of zero would not give
     * a usable amount.
     */
    String currency = "";
    double rate = 1d;

    /**
     * One formatter serves both the rows and the share text, so both show the same rounding for a
     * given price.
     */
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    List<FlightListItems> itemsList = new ArrayList<>();

    /**
     * Reads the saved currency label once, here; the rate stays at 1 until changeCurrency is
     * called.
     */
    public FlightListAdapter(Context context, List<FlightListItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
        currency = sharedPreferences.getString(SharePref.currency,"");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final FlightListItems item = itemsList.get(position);

        // The logo value only decides whether to try a download, and it must not be null; the
        // image URL itself is built by putting the upper-cased carrier code into the
        // API.airlineLogo pattern, with the default logo shown while loading and on failure.
        if (!item.getCarrierLogo().isEmpty()) {
            Picasso.get().load(String.format(API.airlineLogo, item.getCarrierCode().toUpperCase())).placeholder(R.drawable.ic_airline_default_logo).error(R.drawable.ic_airline_default_logo).into(holder.imgCarrier);
        } else {
            // Cancelling first keeps a request started for an earlier item bound to this recycled
            // holder from later overwriting the default logo.
            Picasso.get().cancelRequest(holder.imgCarrier);
            holder.imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
        }

        holder.txtCarrireName.setText(item.getCarrierName());
        // For carrier code "AI", fare class "Y" and flight number 101 this reads "AI - Y 101".
        holder.txtFlightNo.setText(item.getCarrierCode() + " - " + item.getFareClass() + " " + item.getFlightNo());

        holder.txtO_Origin.setText(item.getoOrigin());
        // The same departure value is formatted twice: "HH:mm" for the time and "dd MMM" for the
        // day and month.
        holder.txtO_DepartureTime.setText(Helper.changeDateFormate(item.getoDepartureDate(), "HH:mm"));
        holder.txtO_DepartureDate.setText(Helper.changeDateFormate(item.getoDepartureDate(), "dd MMM"));
        holder.txtO_Duration.setText(item.getoDuration());

        // Stop count to label: 0 gives "Non-stop", 1 gives "1 Stop", and 3 gives "3 Stops" through
        // the last branch.
        String stops = "1 Stop";
        if (item.getoStops() == 0) {
            stops = "Non-stop";
        } else if (item.getoStops() == 1) {
            stops = "1 Stop";
        } else {
            stops = item.getoStops() + " Stops";
        }

        // Green marks a direct flight; any other stop count is shown in red.
        if (item.getoStops() == 0) {
            holder.txtO_Stops.setTextColor(context.getResources().getColor(R.color.green800));
        } else {
            holder.txtO_Stops.setTextColor(context.getResources().getColor(R.color.red900));
        }
        holder.txtO_Stops.setText(stops);

        holder.txtO_Destination.setText(item.getoDestination());
        holder.txtO_ArrivalTime.setText(Helper.changeDateFormate(item.getoArrivalDate(), "HH:mm"));
        holder.txtO_ArrivalDate.setText(Helper.changeDateFormate(item.getoArrivalDate(), "dd MMM"));

        // Visibility is set in both branches because holders are reused, and a row that last
        // showed a return trip must hide the return block for a one-way item.
        if (item.isReturn()) {
            holder.viewReturnNode.setVisibility(View.VISIBLE);
            holder.txtR_Origin.setText(item.getrOrigin());
            holder.txtR_DepartureTime.setText(Helper.changeDateFormate(item.getrDepartureDate(), "HH:mm"));
            holder.txtR_DepartureDate.setText(Helper.changeDateFormate(item.getrDepartureDate(), "dd MMM"));
            holder.txtR_Duration.setText(item.getrDuration());

            // The stops label is worked out again with the same mapping, this time from the return
            // leg's stop count.
            stops = "1 Stop";
            if (item.getrStops() == 0) {
                stops = "Non-stop";
            } else if (item.getrStops() == 1) {
                stops = "1 Stop";
            } else {
                stops = item.getrStops() + " Stops";
            }

            if (item.getrStops() == 0) {
                holder.txtR_Stops.setTextColor(context.getResources().getColor(R.color.green800));
            } else {
                holder.txtR_Stops.setTextColor(context.getResources().getColor(R.color.red900));
            }

            holder.txtR_Stops.setText(stops);

            holder.txtR_Destination.setText(item.getrDestination());
            holder.txtR_ArrivalTime.setText(Helper.changeDateFormate(item.getrArrivalDate(), "HH:mm"));
            holder.txtR_ArrivalDate.setText(Helper.changeDateFormate(item.getrArrivalDate(), "dd MMM"));
        } else {
            holder.viewReturnNode.setVisibility(View.GONE);
        }


        holder.txtCurrency.setText(currency);
        // A net total of 5000 with a rate of 80 shows as the formatted value of 62.5; rows already
        // on screen keep their old value after changeCurrency until they are bound again.
        holder.txtNetTotal.setText(formatter.format(item.getNetTotal() / rate));
        if (item.isRefundable()) {
            holder.txtRefundable.setText("Refundable");
            holder.txtRefundable.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.txtRefundable.setText("Non-Refundable");
            holder.txtRefundable.setTextColor(context.getResources().getColor(R.color.red));
        }

        holder.viewBottomBar.setVisibility(View.VISIBLE);
        // A null or empty baggage allowance is shown as "NA" instead of blank text.
        if (Helper.isNullOrEmpty(item.getBaggageCheckin())) {
            holder.txtBaggageCheckin.setText("NA");
        } else {
            holder.txtBaggageCheckin.setVisibility(View.VISIBLE);
            holder.txtBaggageCheckin.setText(item.getBaggageCheckin());
        }
        if (Helper.isNullOrEmpty(item.getBaggageCabin())) {
            holder.txtBaggageCabin.setText("NA");
        } else {
            holder.txtBaggageCabin.setVisibility(View.VISIBLE);
            holder.txtBaggageCabin.setText(item.getBaggageCabin());
        }
        // The remark button only appears when the item has a remark, so the dialog below cannot
        // open with an empty message.
        if (Helper.isNullOrEmpty(item.getAirlineRemark())) {
            holder.btnAirlineRemark.setVisibility(View.GONE);
        } else {
            holder.btnAirlineRemark.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind so that a reused holder acts on its current item
        // rather than the one it showed before.
        holder.btnAirlineRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Html.fromHtml is used only to make the dialog title bold.
                new AlertDialog.Builder(context).setTitle(Html.fromHtml("<b>Airline Remark</b>")).setMessage(item.getAirlineRemark()).setPositiveButton("OK", null).show();
            }
        });

        // Passes the position this row was bound with; taps do nothing until a listener is
        // registered.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setOnItemClick != null) {
                    setOnItemClick.onItemClick(position);
                }
            }
        });

        holder.viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog(v, position);
            }
        });

    }

    /**
     * Builds and shows a share preview for the item at position; the text views are filled first
     * and then read back by the two send buttons, so what is shown and what is sent stay the same.
     */
    public void shareDialog(View view, int position) {
        final FlightListItems items = itemsList.get(position);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_shared_data);

        // Copies the dialog's current window attributes and changes only the size, making the
        // dialog span the screen width and fit its content in height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        final TextView txtCustomerTitle = dialog.findViewById(R.id.txt_customerTitle);
        final TextView txtQuotationTkt = dialog.findViewById(R.id.txt_quotation_tkt);
        final TextView txtRoute = dialog.findViewById(R.id.txt_route);
        final TextView txtTravelDate = dialog.findViewById(R.id.txt_travel_date);
        final TextView txtItineraryTitle = dialog.findViewById(R.id.txt_itineraryTitle);
        final TextView txtDate = dialog.findViewById(R.id.txt_date);
        final TextView txtRouteName = dialog.findViewById(R.id.txt_route_name);
        final TextView txtFlightName = dialog.findViewById(R.id.txt_flight_name);
        final TextView txtDateR = dialog.findViewById(R.id.txt_dateR);
        final TextView txtRouteNameR = dialog.findViewById(R.id.txt_route_nameR);
        final TextView txtFlightNameR = dialog.findViewById(R.id.txt_flight_nameR);
        final TextView txtRate = dialog.findViewById(R.id.txt_rate);
        final TextView txtUsername = dialog.findViewById(R.id.txt_username);
        final TextView txtMobileNumber = dialog.findViewById(R.id.txt_mobile_number);
        final TextView txtEmail = dialog.findViewById(R.id.txt_email);

        TextView txtSendWhatsapp = dialog.findViewById(R.id.txt_send_whatsapp);
        TextView txtSendOther = dialog.findViewById(R.id.txt_send_other);


        // The three return-leg lines are shown and filled only for return trips; for one-way items
        // they are hidden and left unfilled.
        if (items.isReturn()) {
            txtDateR.setVisibility(View.VISIBLE);
            txtRouteNameR.setVisibility(View.VISIBLE);
            txtFlightNameR.setVisibility(View.VISIBLE);

            // The "EE" pattern adds the short weekday name after the date, giving a line shaped
            // like "Date : dd-MM-yyyy (weekday)".
            txtDateR.setText("Date : " + Helper.changeDateFormate(items.getrDepartureDate(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(items.getrDepartureDate(), "EE") + ")");
            txtRouteNameR.setText("Route : " + items.getrOrigin() + "(" + Helper.changeDateFormate(items.getrDepartureDate(), "HH:mm") + ") - " + items.getrDestination() + "(" + Helper.changeDateFormate(items.getrArrivalDate(), "HH:mm") + ")");
            txtFlightNameR.setText("Flight : " + items.getCarrierName() + " " + items.getCarrierCode() + " - " + items.getFareClass() + " " + items.getFlightNo());
        } else {
            txtDateR.setVisibility(View.GONE);
            txtRouteNameR.setVisibility(View.GONE);
            txtFlightNameR.setVisibility(View.GONE);
        }

        txtCustomerTitle.setText("Dear Customer");
        txtQuotationTkt.setText("Flight Itinerary");
        txtRoute.setText("Route : " + items.getoOrigin() + " -> " + items.getoDestination());
        txtTravelDate.setText("Travel Date : " + Helper.changeDateFormate(items.getoDepartureDate(), "dd-MM-yyyy"));
        txtItineraryTitle.setText("Itinerary");
        txtDate.setText("Date : " + Helper.changeDateFormate(items.getoDepartureDate(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(items.getoDepartureDate(), "EE") + ")");
        txtRouteName.setText("Route : " + items.getoOrigin() + "(" + Helper.changeDateFormate(items.getoDepartureDate(), "HH:mm") + ") - " + items.getoDestination() + "(" + Helper.changeDateFormate(items.getoArrivalDate(), "HH:mm") + ")");
        txtFlightName.setText("Flight : " + items.getCarrierName() + " " + items.getCarrierCode() + " - " + items.getFareClass() + " " + items.getFlightNo());

        // Uses the same netTotal / rate division and formatter as the row, so the shared rate
        // matches the price on screen.
        txtRate.setText("Rate : " + currency + " " + formatter.format(items.getNetTotal() / rate));


        // The sharer's name, mobile and email come from SharedPreferences and end up as empty text
        // after the label when nothing is stored.
        txtUsername.setText("Shared By " + sharedPreferences.getString(SharePref.username, ""));
        txtMobileNumber.setText("M. " + sharedPreferences.getString(SharePref.mobileNo, ""));
        txtEmail.setText("Email - " + sharedPreferences.getString(SharePref.email, ""));

        txtSendWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the share activity starts, so it is already gone
                // when the user comes back.
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Limiting the intent to the WhatsApp package means startActivity throws
                // ActivityNotFoundException when that app is not installed, which the catch below
                // turns into a toast.
                intent.setPackage("com.whatsapp");
                // Asterisks mark bold text in WhatsApp. This message holds the outbound leg, rate,
                // sharer name and app name, but not the greeting, return leg, mobile or email.
                intent.putExtra(Intent.EXTRA_TEXT, txtQuotationTkt.getText() + "\n\n*" + txtRoute.getText() + "*\n*" + txtTravelDate.getText() + "*\n\n" + "*" + txtItineraryTitle.getText() + "*\n\n" + txtDate.getText() + "\n" + txtRouteName.getText() + "\n" + txtFlightName.getText() + "\n\n*" + txtRate.getText() + "*\n\n" + txtUsername.getText() + "\n*" + context.getResources().getString(R.string.app_name));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    new CToast(context).type(CToast.DEFAULT).makeToast("We couldn't found WhatsApp.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        txtSendOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any app that
                // accepts shared text.
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The return-leg lines are added only when the item is a return trip; this version
                // also carries the greeting, mobile number and email.
                sendIntent.putExtra(Intent.EXTRA_TEXT, txtCustomerTitle.getText() + "\n\n" + txtQuotationTkt.getText() + "\n\n" + txtRoute.getText() + "\n" + txtTravelDate.getText() + "\n\n" + txtItineraryTitle.getText() + "\n\n" + txtDate.getText() + "\n" + txtRouteName.getText() + "\n" + txtFlightName.getText() + (items.isReturn() ? "\n\n" + txtDateR.getText() + "\n" + txtRouteNameR.getText() + "\n" + txtFlightNameR.getText() : "") + "\n\n" + txtRate.getText() + "\n\n" + txtUsername.getText() + "\n" + txtMobileNumber.getText() + "\n" + txtEmail.getText());
                try {
                    context.startActivity(Intent.createChooser(sendIntent, "Send via..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    new CToast(context).type(CToast.DEFAULT).makeToast("There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The size change is applied after show(), once the dialog's window has been shown.
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Only stores the new currency label and divisor; the caller has to refresh the list for rows
     * already on screen to show converted prices.
     */
    public void changeCurrency(String currency, double rate) {
        this.currency = currency;
        this.rate = rate;
    }

    /**
     * Looks up every child view once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View viewReturnNode, viewMain;
        ImageView imgCarrier, imgSupplier;
        TextView txtCarrireName, txtFlightNo, txtO_Origin, txtO_DepartureTime, txtO_DepartureDate, txtO_Duration, txtO_Stops, txtO_Destination, txtO_ArrivalTime, txtO_ArrivalDate, txtR_Origin, txtR_DepartureTime, txtR_DepartureDate, txtR_Duration, txtR_Stops, txtR_Destination, txtR_ArrivalTime, txtR_ArrivalDate, txtOriginalPrice, txtCurrency, txtNetTotal, txtRefundable, txtBaggageCheckin, txtBaggageCabin;
        View btnAirlineRemark, viewBottomBar;
        LinearLayout mainView;
        LinearLayout viewShare;

        public ViewHolder(View itemView) {
            super(itemView);

            viewReturnNode = itemView.findViewById(R.id.view_flight_a_return_node);
            viewMain = itemView.findViewById(R.id.view_flight_a_main);

            imgCarrier = itemView.findViewById(R.id.img_flight_a_carrier);
            imgSupplier = itemView.findViewById(R.id.img_flight_a_supplier);
            txtCarrireName = itemView.findViewById(R.id.txt_flight_a_carrier);
            txtFlightNo = itemView.findViewById(R.id.txt_flight_a_flight_no);

            txtO_Origin = itemView.findViewById(R.id.txt_flight_a_o_origin);
            txtO_DepartureTime = itemView.findViewById(R.id.txt_flight_a_o_departure);
            txtO_DepartureDate = itemView.findViewById(R.id.txt_flight_a_o_departure_date);
            txtO_Duration = itemView.findViewById(R.id.txt_flight_a_o_duration);
            txtO_Stops = itemView.findViewById(R.id.txt_flight_a_o_stops);
            txtO_Destination = itemView.findViewById(R.id.txt_flight_a_o_destination);
            txtO_ArrivalTime = itemView.findViewById(R.id.txt_flight_a_o_arrival);
            txtO_ArrivalDate = itemView.findViewById(R.id.txt_flight_a_o_arrival_date);

            txtR_Origin = itemView.findViewById(R.id.txt_flight_a_r_origin);
            txtR_DepartureTime = itemView.findViewById(R.id.txt_flight_a_r_departure);
            txtR_DepartureDate = itemView.findViewById(R.id.txt_flight_a_r_departure_date);
            txtR_Duration = itemView.findViewById(R.id.txt_flight_a_r_duration);
            txtR_Stops = itemView.findViewById(R.id.txt_flight_a_r_stops);
            txtR_Destination = itemView.findViewById(R.id.txt_flight_a_r_destination);
            txtR_ArrivalTime = itemView.findViewById(R.id.txt_flight_a_r_arrival);
            txtR_ArrivalDate = itemView.findViewById(R.id.txt_flight_a_r_arrival_date);

            txtOriginalPrice = itemView.findViewById(R.id.txt_flight_a_original_price);
            txtCurrency = itemView.findViewById(R.id.txt_flight_a_currency);
            txtNetTotal = itemView.findViewById(R.id.txt_flight_a_price);
            txtRefundable = itemView.findViewById(R.id.txt_flight_a_fare_type);

            txtBaggageCheckin = itemView.findViewById(R.id.txt_flight_a_checkin);
            txtBaggageCabin = itemView.findViewById(R.id.txt_flight_a_cabin);
            btnAirlineRemark = itemView.findViewById(R.id.btn_flight_a_airline_remark);

            viewBottomBar = itemView.findViewById(R.id.view_flight_a_bottom_bar);

            mainView = itemView.findViewById(R.id.mainView);
            viewShare = itemView.findViewById(R.id.view_share);
        }
    }

    /**
     * Tests the lowest bit, which also works for negative numbers: 5 and -3 both give true, while
     * 4 gives false.
     */
    boolean isOdd(int number) {
        return (number & 1) != 0;
    }


    /**
     * Callback for the owner of the list; onItemClick receives the adapter position captured when
     * the tapped row was bound.
     */
    public interface SetOnItemClick {
        void onItemClick(int position);

        void onItemRemoved();
    }

    /**
     * Keeps a single listener, and a later call replaces the earlier one; passing null makes row
     * taps do nothing.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

}
