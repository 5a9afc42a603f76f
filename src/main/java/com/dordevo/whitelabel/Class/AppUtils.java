/*
 * Holds string constants grouped by feature in nested classes, plus Services, which loads feature
 * flags and their messages from a JSON object kept in shared preferences. The constants are plain
 * keys and display texts. Several groups reuse the same text, so constants from different groups
 * can be the same key. A Services object is a snapshot: it reads the preference once, in its
 * constructor, and does not follow later changes.
 */
package com.dordevo.whitelabel.Class;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {


    public static class PaymentProduct {

        public static String WALLET = "WalletRecharge";
        public static String FLIGHT = "Flight";
        public static String HOTEL = "Hotel";

    }

    public static class IntentActionName {
        public static String UPCOMING_FLIGHT = "UPCOMING_FLIGHT";
        public static String AMENDMENT = "AMENDMENT";
        public static String WALLET = "WALLET";
    }

    public static class IntentAction {
        public static String MOVE_TO = "MOVE_TO";
    }


    /**
     * UID, SUPPLIER, SESSION_TIME and ISMULTISTOP have the same text as their namesakes in
     * FlightMultiCity, and UID also matches Hotel.UID. Values stored under these keys from
     * different groups in one key-value store overwrite each other.
     */
    public static class Flight {

        public static String UID = "UID";
        public static String SUPPLIER = "SUPPLIER";
        public static String SESSION_TIME = "SESSION_TIME";
        public static String AIRLINE_REMARK = "AIRLINE_REMARK";
        public static String GRAND_AMOUNT = "GRAND_AMOUNT";
        public static String IS_LUGGAGE_AVAILABLE = "IS_LUGGAGE_AVAILABLE";
        public static String IS_LUGGAGE_AVAILABLE_R = "IS_LUGGAGE_AVAILABLE_R";
        public static String ONEWAY_SEGMENTS = "ONEWAY_SEGMENTS";
        public static String RETURNWAY_SEGMENTS = "RETURNWAY_SEGMENTS";
        public static String TRACEID_ONE = "TRACEID_ONE";
        public static String TRACEID_RETURN = "TRACEID_RETURN";
        public static String NODEID_ONE = "NODEID_ONE";
        public static String NODEID_RETURN = "NODEID_RETURN";
        public static String ISMULTISTOP = "ISMULTISTOP";


    }

    /**
     * CARRIERLOGO and SEGMENTJSON have the same text as in FlightGroupInquiry. CHECKINBAGGAGE is
     * checkinBaggage with a lower-case i, so under case-sensitive lookups it is not
     * FlightGroupInquiry's checkInBaggage.
     */
    public static class FlightAirBlock {

        public static String AIRBLOCKID = "airBlockId";
        public static String PERPAXPRICE = "perPaxPrice";
        public static String NO_OF_SEAT = "noOfSeat";
        public static String TRIPTYPE = "tripType";
        public static String ONEWAY_FROMDATE = "oneWay_FromDate";
        public static String ONEWAY_TODATE = "oneWay_ToDate";
        public static String ONEWAY_TRAVELTIME = "oneWay_travelTime";
        public static String ONEWAY_NO_STOP = "oneWay_no_stop";
        public static String RETURN_FROMDATE = "return_FromDate";
        public static String RETURN_TODATE = "return_ToDate";
        public static String RETURN_TRAVELTIME = "return_travelTime";
        public static String RETURN_NO_STOP = "return_no_stop";
        public static String CABINCLASS = "cabinClass";
        public static String LAYOVER = "layover";
        public static String CHECKINBAGGAGE = "checkinBaggage";
        public static String ISALREADYHOLT = "isAlreadyHolt";
        public static String TOCITY = "toCity";
        public static String FROMCITY = "fromCity";
        public static String CARRIERLOGO = "carrierLogo";
        public static String FLIGHTJSONOBJECT = "flightJsonObject";
        public static String SEGMENTJSON = "segmentJson";


    }

    /**
     * CHECKINBAGGAGE is upper-case here, so it is a different key from the camel-case baggage keys
     * in FlightAirBlock and FlightGroupInquiry.
     */
    public static class FlightMultiCity {

        public static String UID = "UID";
        public static String SEGMENT = "SEGMENT";
        public static String AIRLINEREMARK = "AIRLINEREMARK";
        public static String CHECKINBAGGAGE = "CHECKINBAGGAGE";
        public static String CABINBAGGAGE = "CABINBAGGAGE";
        public static String ISREFUNDALE = "ISREFUNDALE";
        public static String NETTOTAL = "NETTOTAL";
        public static String REQNO = "REQNO";
        public static String TEMPNODE = "TEMPNODE";
        public static String TRACEID = "TRACEID";
        public static String NODE_NO = "NODE_NO";
        public static String MAIN_NODE_SEGMENT = "MAIN_NODE_SEGMENT";
        public static String ISMULTISTOP = "ISMULTISTOP";
        public static String ISAIRLINEADMIN = "ISAIRLINEADMIN";
        public static String SUPPLIER = "SUPPLIER";
        public static String SESSION_TIME = "SESSION_TIME";
    }

    /**
     * UID here is lower-case uid, so it is a distinct key from the upper-case UID in Flight,
     * FlightMultiCity and Hotel. Any lookup that respects case treats the two as unrelated.
     */
    public static class FlightGroupInquiry {

        public static String DESTINATION_AIRPORT = "destinationAirport";
        public static String ORIGIN_AIRPORT = "originAirport";
        public static String ORIGIN_NAME = "originName";
        public static String ORIGIN = "origin";
        public static String INQUIRY_NUMBER = "inquiryNo";
        public static String DESTINATION_NAME = "destinationName";
        public static String DESTINATION = "destination";
        public static String CARRIER = "carrier";
        public static String CARRIERLOGO = "carrierLogo";
        public static String CARRIERCODE = "carrierCode";
        public static String FLIGHTNUMBER = "flightNumber";
        public static String CHECKINBAGGAGE = "checkInBaggage";
        public static String CABINBAGGAGE = "cabinBaggage";
        public static String TRAVELTIME = "travelTime";
        public static String TOTALTRAVELTIME = "totalTravelTime";
        public static String NUMBEROFSTOP = "numberOfStop";
        public static String DEPARTURETIME = "departureTime";
        public static String ARRIVALTIME = "arrivalTime";
        public static String NODEID = "nodeId";
        public static String SEGMENTJSON = "segmentJson";
        public static String FARECLASS = "fareClass";
        public static String UID = "uid";
        public static String UNIQUEID = "uniqueId";

    }

    public static class Hotel {

        public static String TRACK_ID = "TRACK_ID";
        public static String TAG = "TAG";
        public static String ADDRESS = "ADDRESS";
        public static String SUPPLIER = "SUPPLIER";
        public static String THUMBNAIL = "THUMBNAIL";
        public static String STAR_RATING = "STAR_RATING";
        public static String UID = "UID";
        public static String ROOMS_ID = "ROOMS_ID";
        public static String ROOMS_PLAN_CODE = "ROOMS_PLAN_CODE";
        public static String DATA = "DATA";
        public static String ROOMS_DATA = "ROOMS_DATA";
        public static String NAME = "NAME";
    }

    /**
     * The casing is part of each key: PRODUCT_INQNO is InqNo, PRODUCT_DESCRIPTION is
     * ProductDescription, and PRODUCTID is all lower-case productid. A case-sensitive lookup with
     * any other casing does not match. PRODUCT_HOTEL (hotel) and PRODUCT_HOTELS (hotels) are
     * separate keys.
     */
    public static class Product {

        public static String PRODUCT_DOWNLOADLINK = "downloadQuotationLink";
        public static String PRODUCT_INQNO = "InqNo";
        public static String PRODUCT_INQID = "InqId";
        public static String PRODUCT_FLIGHT = "flight";
        public static String PRODUCT_HOTELS = "hotels";
        public static String PRODUCT_TRANSFER = "transfer";
        public static String PRODUCT_MINPAX = "minPax";
        public static String PRODUCT_MAXPAX = "maxPax";
        public static String PRODUCT_MEAL = "meal";
        public static String PRODUCT_HOTEL = "hotel";
        public static String PRODUCT_DESTINATION = "destination";
        public static String PRODUCT_DESTINATIONID = "destinationId";
        public static String PRODUCTID = "productid";
        public static String PRODUCT_PRODUCTNAME = "productName";
        public static String PRODUCT_HOTELDESC = "hotelDesc";
        public static String PRODUCT_PRODUCTDESC = "productDesc";
        public static String PRODUCT_PRODUCT_TYPE = "productType";
        public static String PRODUCT_NO_OF_DAYS = "noOfDays";
        public static String PRODUCT_NO_OF_NIGHTS = "noOfNights";
        public static String PRODUCT_SMALLPHOTO = "smallPhoto";
        public static String PRODUCT_SIGHTSEEING = "sightSeeing";
        public static String PRODUCT_PRICE = "price";
        public static String PRODUCT_CURRENCY = "currency";
        public static String PRODUCT_VISA = "visa";
        public static String PRODUCT_PUBLISH_END_DATE = "publishEndDate";
        public static String PRODUCT_STARCATEGORY = "starCategory";
        public static String PRODUCT_DESCRIPTION = "ProductDescription";
        public static String PRODUCT_FILENUMBER = "fileNumber";

    }

    public static class STRING {

        public static String TRANSACTION_CANCELLED = "Transaction Failed";
        public static String TRANSACTION_CANCELLED_MSG = "You have reached maximum transaction limit, please try again!";
        public static String PAYMENT_FAILED = "Payment Failed";
        public static String PAYMENT_FAILED_MSG = "";
        public static String AIR_SESSION_EXPIRE = "Session Expired";
        public static String AIR_SESSION_EXPIRE_MSG_1 = "Your search session has expired, please try again";
        public static String AIR_SESSION_EXPIRE_MSG_2 = "Please recheck fare and availability of your selected flight(s) because the session has expired.";


    }

    /**
     * FILTER_STRING's value is the same as its name, while the other FILTER_ values drop the
     * prefix; for example, FILTER_AIRLINE is AIRLINE. AIRLINE_LIST shares its name with
     * API.Data.AIRLINE_LIST, but its text is upper-case AIRLINE_LIST, not airlineList.
     */
    public static class FlightFilter {

        public static String FILTER_STRING = "FILTER_STRING";
        public static String FILTER_AIRLINE = "AIRLINE";
        public static String FILTER_PREF = "PREF";
        public static String FILTER_DEP_TIME = "DEP_TIME";
        public static String FILTER_ARL_TIME = "ARL_TIME";
        public static String FILTER_STOP = "STOP";
        public static String FILTER_PRICE = "PRICE";
        public static String AIRLINE_LIST = "AIRLINE_LIST";

    }

    /**
     * Each feature flag starts disabled with an empty message. A flag keeps these defaults
     * whenever the constructor cannot read its key.
     */
    public static class Services {

        public boolean flight = false;
        public String flightMsg = "";
        public boolean flightML = false;
        public String flightMLMsg = "";
        public boolean hotel = false;
        public String hotelMsg = "";
        public boolean holiday = false;
        public String holidayMsg = "";
        public boolean moneyExc = false;
        public String moneyExcMsg = "";
        public boolean visa = false;
        public String visaMsg = "";
        public boolean insurance = false;
        public String insuranceMsg = "";

        /**
         * Parses the preference stored under SharePref.servicesInfo. If that text is not a JSON
         * object, the JSONObject constructor throws and every field keeps its default. Otherwise
         * keys are read one at a time, and the first missing or mistyped key throws JSONException.
         * Fields read before it stay set and later ones keep their defaults. The catch only prints
         * the stack trace, so the constructor always returns normally.
         */
        public Services(Context context) {

            SharedPreferences myPref = SharePref.getSharePref(context);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(myPref.getString(SharePref.servicesInfo, ""));

                // All seven flags are read before any message, so a missing message key never
                // costs a flag. For example, if visa is absent, flight, flightML, hotel, holiday
                // and moneyExc come from the JSON, visa and insurance stay false, and every
                // message keeps its default.
                flight = jsonObject.getBoolean("flight");
                flightML = jsonObject.getBoolean("flightML");
                // This key is spelled Hotel with a capital H, unlike the other keys and unlike
                // hotelMsg. The stored JSON must use that exact spelling, or hotel and every field
                // read after it keep their defaults.
                hotel = jsonObject.getBoolean("Hotel");
                holiday = jsonObject.getBoolean("holiday");
                moneyExc = jsonObject.getBoolean("moneyExc");
                visa = jsonObject.getBoolean("visa");
                insurance = jsonObject.getBoolean("insurance");

                flightMsg = jsonObject.getString("flightMsg");
                flightMLMsg = jsonObject.getString("flightMLMsg");
                hotelMsg = jsonObject.getString("hotelMsg");
                holidayMsg = jsonObject.getString("holidayMsg");
                moneyExcMsg = jsonObject.getString("moneyExcMsg");
                visaMsg = jsonObject.getString("visaMsg");
                insuranceMsg = jsonObject.getString("insuranceMsg");

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

}
