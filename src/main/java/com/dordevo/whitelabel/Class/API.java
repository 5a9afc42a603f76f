/*
 * Builds the URLs the app uses to reach its backend: one system property can point every host at a
 * single server, and each nested class adds its endpoint paths to a shared base. Static fields
 * initialize top to bottom, so server is read before baseUrl, domain and airlineLogo are built
 * from it. Each nested class reads baseUrl or domain when it is first used. Templates that contain
 * %s are filled with String.format, and query values should go through utf8Value first.
 */
package com.dordevo.whitelabel.Class;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class API {


    // -Dwhitelabel.server=http://127.0.0.1:PORT/ points every host below at one server (the stand-in in stubs/)
    private static String server = System.getProperty("whitelabel.server");
    public static String baseUrl = server != null ? server + "api/" : "http://api.travelportal.example/api/";
    public static String domain = server != null ? server : "https://portal.travelportal.example/";
    /**
     * Fill the single %s with a carrier code, as in String.format(airlineLogo, code), to get that
     * carrier's .png. Without the override this uses the api host, not domain.
     */
    public static String airlineLogo = (server != null ? server : "http://api.travelportal.example/") + "Content/assets/img/carrier_logo/%s.png";
    public static String WHITELABEL_KEY = "12345";


    /**
     * TIMEOUT_LIMIT and FAIL are not final, so they can be reassigned at runtime. SUCCESS is a
     * compile-time constant, so its value is copied into each class that uses it.
     */
    public static int TIMEOUT_LIMIT = 120000;
    public static final int SUCCESS = 1;
    public static int FAIL = 0;

    /**
     * Form-encodes value as UTF-8, turning spaces into '+' and reserved characters into %XX, so "a
     * b&c" becomes "a+b%26c". Every Java platform must support UTF-8, so the catch and the null
     * return are not reached in practice. A null value makes URLEncoder throw
     * NullPointerException.
     */
    public static String utf8Value(String value) {

        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefix, and every constant built from it, takes baseUrl at the moment this class is first
     * used. Reassigning baseUrl after that leaves these strings unchanged.
     */
    public static class UserUtility {
        private static String Prefix = baseUrl + "UserUtility/";

        /**
         * String.format fills the four %s slots in this order: user id, password, device name,
         * device OS. Encode each value with utf8Value so that an '&' or '=' in a password cannot
         * split the query.
         */
        public static String LOGIN = Prefix + "Login/?userId=%s&password=%s&deviceName=%s&deviceOs=%s";
        public static String UPDATE_FCM = Prefix + "UpdateUserTocken/";
        public static String STARTUP = Prefix + "StartUp/";
        public static String GET_MULTIPLE_DATA = Prefix + "GetMultipleList/";
        public static String CHANGE_PASSWORD = Prefix + "ChangePassword/";
        public static String SEARCH_HOTEL_CITY = Prefix + "SearchHotelCity/";
        public static String USER_RECHARGE = Prefix + "UserRecharge/";
        public static String RECHARGE = Prefix + "Recharge/";
        public static String TOPUP_RECHARGE = Prefix + "TopupRecharge/";
        public static String TOPUP_RECHARGE_BEFORE = Prefix + "TopupRechargeBefore/";
        public static String SEARCH_CITY = Prefix + "SearchCity/";
    }

    public static class Flight {
        private static String Prefix = baseUrl + "Flight/";

        public static String SEARCH = Prefix + "Search/";
        public static String SEARCH_BY_PAGE = Prefix + "GetNextPage/";
        public static String FLIGHT_DETAILS = Prefix + "FlightDetail/";
        public static String SEARCH_AIRPORT = Prefix + "SearchCity/";
        public static String BOOK_FLIGHT = Prefix + "BookFlight/";
        public static String FARE_RULE = Prefix + "Farerules/";
        public static String GENERATE_TICKET = Prefix + "GenerateTicket/";
        public static String CANCEL_TICKET_ON_FAILED = Prefix + "TicketFail/";
        public static String GET_BOOKING_STATUS = Prefix + "GetBookingStatus";

    }

    public static class GroupInquiry {
        /**
         * Uses the same Flight/ path as the Flight class; only the endpoint names differ.
         */
        private static String Prefix = baseUrl + "Flight/";

        public static String SEARCH = Prefix + "GroupInquiryFlights/";
        public static String SEARCH_BY_PAGE = Prefix + "FilterGroupInquiryFlights/";
        public static String NewAirGroupInquiry = Prefix + "NewAirGroupInquiry/";

    }

    public static class AirBlock {
        private static String Prefix = baseUrl + "FlightBlock/";

        public static String FLIGHT_SEARCH = Prefix + "Search/";
        public static String FLIGHT_HOLD_BLOCK = Prefix + "HoldBlock/";
        public static String Flight_GETRANDOMBLOCK = Prefix + "GetRandomBlock/";

    }

    public static class MultiCity {
        private static String Prefix = baseUrl + "FlightMultiCity/";

        public static String MULTICITY_SEARCH = Prefix + "Search/";
        public static String MULTICITY_FILTER = Prefix + "GetNextPage/";
        public static String MULTICITY_FLIGHT_DETAILS = Prefix + "FlightDetail/";
        public static String MULTICITY_FARERULES = Prefix + "Farerules/";
        public static String MULTICITY_BOOK_FLIGHT = Prefix + "BookFlight/";
        public static String MULTICITY_GENERATE_TICKET = Prefix + "GenerateTicket/";
        public static String MULTICITY_TICKETFAIL = Prefix + "TicketFail/";

    }


    public static class Hotel {

        private static String Prefix = baseUrl + "Hotel/";
        public static String SEARCH = Prefix + "GetHotelList/";
        public static String GET_NEXT_PAGE = Prefix + "HotelFiltering/";
        public static String DETAILS = Prefix + "GetHotelDetail/";
        public static String AVAILABILITY = Prefix + "GetHotelAvailibility/";
        public static String GENETATE_BOOKING = Prefix + "GenerateBookingRequest/";
        public static String BOOK_ROOM = Prefix + "BookRoom/";
        public static String GetRezLiveCancellationPolicy = Prefix + "GetRezLiveCancellationPolicy/";
    }

    public static class Holiday {

        private static String Prefix = baseUrl + "Product/";

        public static String SEARCH = Prefix + "Search/";
        public static String PRODUCT_GETPOPULARPRODUCT = Prefix + "GetPopularProducts/";
        public static String PRODUCT_GETPRODUCTDETAIL = Prefix + "GetProductDetail/";
        public static String PRODUCT_BOOKPRODUCT = Prefix + "BookProduct/";
        public static String PRODUCT_CALCULATE_PRICE = Prefix + "CalculatePrice/";
    }

    public static class Whitelabel {
        private static String Prefix = baseUrl + "Whitelabel/";

        public static String GET_INFORMATION = Prefix + "GetInformation/";
        public static String REGISTER_SUB_USER = Prefix + "RegisterSubuser/";
        public static String TOP_DEAL = Prefix + "GetTopDeal/";
    }


    public static class WebView {


        /**
         * Built from domain rather than baseUrl, so these pages sit on the portal host and not
         * under api/.
         */
        private static String PreFix = domain + "App/";
        /**
         * Three %s slots, filled in order with userName, password and userId, are appended to
         * every page path below.
         */
        private static String EndFix = "?userName=%s&password=%s&userId=%s";

        /**
         * Adds a fourth %s for TimeStamp, so this template needs four arguments while the others
         * need three. String.format ignores extra arguments but throws
         * MissingFormatArgumentException when too few are given.
         */
        public static String flightBookingList = PreFix + "FlightBookings/Index/" + EndFix + "&TimeStamp=%s";
        public static String flightAmendmentList = PreFix + "FlightBookings/Amendment/" + EndFix;
        public static String hotelList = PreFix + "Hotel_Bookings/Index/" + EndFix;
        public static String myRecharge = PreFix + "AgentRecharge/Index/" + EndFix;
        public static String userRechargeList = PreFix + "AgentRecharge/UserRecharge/" + EndFix;
        public static String editProfile = PreFix + "General/EditProfile/" + EndFix;
        public static String markupSetting = PreFix + "General/MarkupSettings/" + EndFix;
        public static String holidays = PreFix + "PackageInq/Product/" + EndFix;
        public static String moneyExc = PreFix + "MoneyExchangeInq/NewMoneyExchangeInq/" + EndFix;
        public static String visa = PreFix + "VisaInq/VisaInquiry/" + EndFix;
        public static String insurance = PreFix + "InsuranceInq/NewInsurance/" + EndFix;
    }

    public static class Helper {

        /**
         * ERROR and Error differ only in case. JSON key lookups are case-sensitive, so each
         * matches only a key spelled exactly the same way.
         */
        public static String ERROR = "error";
        public static String Error = "Error";
        public static String HEADER = "header";
        public static String STATUS = "status";
        public static String MESSAGE = "message";

    }

    public static class Data {

        /**
         * A lookup matches the string value, not the constant's name; for example, PPISSUE_COUNTY
         * stands for passportIssueCounty.
         */
        public static String AIRLINE_LIST = "airlineList";
        public static String CURRENCY_LIST = "currencyList";
        public static String BANK_LIST = "bankList";
        public static String CITY = "city";
        public static String PPISSUE_COUNTY = "passportIssueCounty";
        public static String CUSTOMER = "customerList";
        public static String AGENT_USER = "agentUser";

    }

}
