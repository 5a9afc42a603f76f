/*
 * Holds the key names for a single private SharedPreferences file, plus helpers that open that
 * file, wipe it and read a user id from a JSON string stored in it. getSharePref and
 * getWhitelabelUserId both open the file named by SharePrefName, so values written through one are
 * seen by the other. The keys are public static fields that are not final, so reassigning one
 * changes the key that every caller uses.
 */
package com.dordevo.whitelabel.Class;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePref {

    /**
     * Name of the preferences file, not a key inside it.
     */
    public static String SharePrefName = "RUNNING_SERVICE_DETAILS";
    /**
     * Each key string equals its field name, except promoBalance and creditLimit below, so callers
     * should use the fields rather than typing the strings.
     */
    public static String userId = "userId";
    public static String bankDetails = "bankDetails";
    public static String password = "password";
    public static String Card_Check = "Card_Check";
    public static String Card_Name = "Card_Name";
    public static String Selected_BankName = "Selected_BankName";
    public static String IsLoggedIn = "IsLoggedIn";
    public static String FlightPax = "FlightPax";
    public static String FlightPax_Multicity = "FlightPax_Multicity";
    public static String TotalPax_Previous = "TotalPax_Previous";
    public static String TotalPax_Previous_Multicity = "TotalPax_Previous_Multicity";
    public static String Pax_Email = "Pax_Email";
    public static String Pax_Email_Multicity = "Pax_Email_Multicity";
    public static String Pax_Mobile_No = "Pax_Mobile_No";
    public static String Pax_Mobile_No_Multicity = "Pax_Mobile_No_Multicity";
    public static String agentBalance = "agentBalance";
    /**
     * The stored key is "agentPromoBalance", not the field name.
     */
    public static String promoBalance = "agentPromoBalance";
    public static String isMasterLogin = "isMasterLogin";

    public static String code = "code";
    public static String navHeaderImage = "navHeaderImage";
    public static String navHeaderFontColor = "navHeaderFontColor";
    public static String dashboardBackgroud = "dashboardBackgroud";
    public static String id = "id";
    public static String email = "email";
    public static String username = "username";
    public static String agentId = "agentId";
    public static String city = "city";
    public static String userBalance = "userBalance";
    /**
     * The stored key is "agentCreditLimit", not the field name.
     */
    public static String creditLimit = "agentCreditLimit";
    public static String loginType = "loginType";
    public static String profileUrl = "profileUrl";
    public static String mobileNo = "mobileNo";
    public static String salesPerson = "salesPerson";

    public static String SupportInfo_contactNo = "SupportInfo_contactNo";
    public static String SupportInfo_salesPerson = "SupportInfo_salesPerson";
    public static String SupportInfo_email = "SupportInfo_email";
    public static String SupportInfo_airSupport = "SupportInfo_airSupport";
    public static String SupportInfo_airSupportMail = "SupportInfo_airSupportMail";
    public static String SupportInfo_callCenter = "SupportInfo_callCenter";
    public static String SupportInfo_callCenterMail = "SupportInfo_callCenterMail";
    public static String SupportInfo_forexSupport = "SupportInfo_forexSupport";
    public static String SupportInfo_forexSupportMail = "SupportInfo_forexSupportMail";

    public static String Supplier = "Supplier";
    public static String PaymentGateWay = "PaymentGateWay";

    public static String contactPerson = "contactPerson";
    public static String showBetaAlert = "showBetaAlert";
    public static String isShowedBetaPopup = "isShowedBetaPopup";
    public static String servicesInfo = "servicesInfo";

    public static String filter_hotel = "filter_hotel";
    public static String filter_flight = "filter_flight";
    public static String filter_transfer = "filter_transfer";
    public static String filter_visa = "filter_visa";
    public static String filter_meal = "filter_meal";
    public static String filter_sightseeing = "filter_sightseeing";

    public static String totalRoutes = "totalRoutes";
    public static String holiday_city_Ids = "holiday_city_Ids";
    public static String selectTourDate = "selectTourDate";
    public static String loginUsername = "loginUsername";
    public static String enableOnlinePayment = "enableOnlinePayment";
    public static String popularAirports = "popularAirports";
    public static String popularDestinations = "popularDestinations";
    public static String hotel_star_default = "hotel_star_default";
    public static String hotel_star = "hotel_star";
    public static String currency = "currency";

    public static String popularHotelCity = "popularHotelCity";
    public static String shareText = "shareText";

    public static String IsFcmRegister = "IsFcmRegister";
    public static String FCMToken = "FCMToken";

    public static String BookCabinBaggage = "BookCabinBaggage";
    public static String BookCheckInBaggage = "BookCheckInBaggage";

    public static String holidaySearchTemp = "holidaySearchTemp";

    public static String hotelSearchTemp = "hotelSearchTemp";
    public static String flightSearchTemp = "flightSearchTemp";
    public static String flightMultiCitySearchTemp = "flightMultiCitySearchTemp";

    public static String whitelabel_app_info = "whitelabel_app_info";
    public static String activities_data = "activities_data";

    /**
     * Integer codes kept alongside the keys; they are not stored keys themselves.
     */
    public static int TICKET_SEGMENET_SINGLE = 0;
    public static int TICKET_SEGMENET_MULTIPLE = 1;


    /**
     * MODE_PRIVATE limits the file to this app; repeated calls with the same name return the same
     * preferences file.
     */
    public static SharedPreferences getSharePref(Context context) {
        return context.getSharedPreferences(SharePrefName, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the given preferences, including login and cached search entries.
     * commit writes synchronously and returns a success flag, which this method does not check.
     */
    public static void Clear(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Reads the whitelabel_app_info entry as a JSON object and returns its integer userId field.
     * For example, a stored {"userId":42} returns 42. If the entry is missing, is not valid JSON
     * or has no integer userId, a JSONException is caught and the initial 0 is returned.
     */
    public static int getWhitelabelUserId(Context con) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(SharePrefName, Context.MODE_PRIVATE);
        int userId = 0;
        try {
            // When the key is absent the default empty string is parsed, which throws and leads to
            // the fallback value of 0.
            JSONObject jsonObject = new JSONObject(sharedPreferences.getString(whitelabel_app_info, ""));
            userId = jsonObject.getInt("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userId;
    }

}
