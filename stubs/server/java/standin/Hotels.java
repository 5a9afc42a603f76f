/*
 * Part of the stand-in portal server (see StandInServer): the hotel calls. SearchHotelCity looks up the data's
 * hotelCities. GetHotelList prices the hotels of a city (data "hotels": a room's rate is per room and night, the
 * agent's hotelSettings.markupPercent is added on top) for the dates and rooms asked and keeps the search in memory
 * under its UID ("hotelSearches"); it answers the hotels supplier by supplier, one more each round, while isMoreData.
 * HotelFiltering, GetHotelDetail, GetRezLiveCancellationPolicy and GetHotelAvailibility work on that search (traceId is
 * the hotel's code). GenerateBookingRequest records a booking ("hotelBookings"); BookRoom pays it from the agent's
 * wallet (or takes the online payment's reference), answers the voucher and lists it on the Hotel_Bookings page.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Hotels {

    static final int PAGE_SIZE = 5;
    /** DisplayFacilities keys (as the app spells them) and their names for the detail page. */
    static final String[][] FACILITIES = {{"InternetWifi", "Free wifi"}, {"CarParking", "Car parking"}, {"Resturant", "Restaurant"},
            {"Gym", "Gym"}, {"Television", "Television"}, {"SwiningPool", "Swimming pool"}, {"Laundry", "Laundry"},
            {"BusinessCenter", "Business centre"}};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    static void register(StandInServer s) {
        s.on("UserUtility/SearchHotelCity", r -> {
            if (s.user(r) == null) return StandInServer.fail("Authentication Failed");
            String keyword = StandInServer.str(r, "keyword").trim().toLowerCase();
            if (keyword.length() < 3) return StandInServer.fail("Enter at least 3 letters");
            JsonArray cities = new JsonArray();
            for (JsonElement e : s.list("hotelCities")) {
                JsonObject c = e.getAsJsonObject();
                String text = (StandInServer.str(c, "city") + "|" + StandInServer.str(c, "state") + "|" + StandInServer.str(c, "country")).toLowerCase();
                if (text.contains(keyword)) {
                    JsonObject copy = c.deepCopy();
                    copy.remove("popular");
                    cities.add(copy);
                }
            }
            JsonObject answer = StandInServer.ok("Success");
            answer.add("city", cities);
            return answer;
        });

        s.on("Hotel/GetHotelList", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            JsonObject search;
            int round;
            if (StandInServer.str(r, "UID").isEmpty()) {
                search = newSearch(s, user, r);
                if (search.has("error")) return StandInServer.fail(StandInServer.str(search, "error"));
                round = 1;
            } else {
                search = search(s, StandInServer.str(r, "UID"));
                if (search == null) return StandInServer.fail("Your search has expired, please search again");
                round = Math.max(1, (int) StandInServer.num(r, "reqNo"));
            }
            // the suppliers answer one by one: round n shows the hotels of the first n suppliers
            List<String> suppliers = new ArrayList<>();
            for (JsonObject h : results(s, search)) {
                if (!suppliers.contains(StandInServer.str(h, "supplier"))) suppliers.add(StandInServer.str(h, "supplier"));
            }
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject h : results(s, search)) {
                if (suppliers.indexOf(StandInServer.str(h, "supplier")) < round) shown.add(h);
            }
            sort(s, search, shown, "priceLH");
            JsonObject answer = StandInServer.ok(shown.isEmpty() ? "No hotel found" : "Success");
            JsonArray data = new JsonArray();
            int pages = (shown.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            for (JsonObject h : shown.subList(0, Math.min(PAGE_SIZE, shown.size()))) {
                JsonObject item = listItem(s, search, h);
                item.addProperty("isMoreData", round < suppliers.size());
                item.addProperty("TotalPages", pages);
                item.addProperty("reqNo", String.valueOf(round + 1));
                data.add(item);
            }
            answer.add("Data", data);
            return answer;
        });

        s.on("Hotel/HotelFiltering", r -> {
            if (s.user(r) == null) return StandInServer.fail("Authentication Failed");
            JsonObject search = search(s, StandInServer.str(r, "UID"));
            if (search == null) return StandInServer.fail("Your search has expired, please search again");
            String name = StandInServer.str(r, "HotelName").trim().toLowerCase();
            String location = StandInServer.str(r, "HotelLocation").trim().toLowerCase();
            String stars = StandInServer.str(r, "StarCategory");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject h : results(s, search)) {
                if (!StandInServer.str(h, "name").toLowerCase().contains(name)) continue;
                if (!StandInServer.str(h, "address").toLowerCase().contains(location)) continue;
                if (!starWanted(stars, "_", (int) StandInServer.num(h, "star"))) continue;
                found.add(h);
            }
            sort(s, search, found, StandInServer.str(r, "SortBy"));
            int page = Math.max(1, (int) StandInServer.num(r, "PageIndex"));
            int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, found.size()); i++) {
                JsonObject item = listItem(s, search, found.get(i));
                item.addProperty("TotalPages", pages);
                data.add(item);
            }
            JsonObject answer = StandInServer.ok(found.isEmpty() ? "No hotel found" : "Success");
            answer.add("Data", data);
            return answer;
        });

        s.on("Hotel/GetHotelDetail", r -> {
            if (s.user(r) == null) return StandInServer.fail("Authentication Failed");
            JsonObject search = search(s, StandInServer.str(r, "UID"));
            if (search == null) return StandInServer.fail("Your search has expired, please search again");
            JsonObject hotel = hotelOf(s, search, StandInServer.str(r, "traceId"));
            if (hotel == null) return StandInServer.fail("Hotel not found in this search");
            JsonObject data = new JsonObject();
            data.addProperty("LowestPrice", lowestPrice(s, search, hotel));
            data.addProperty("Supplier", StandInServer.str(hotel, "supplier"));
            JsonArray paxRooms = new JsonArray();
            for (List<Integer> group : groups(search, hotel)) {
                JsonObject g = new JsonObject();
                g.addProperty("RoomTitle", roomTitle(search, group));
                JsonArray options = new JsonArray();
                for (JsonObject room : options(search, hotel, group)) options.add(roomOption(s, search, hotel, room, group.size()));
                g.add("ListOfRooms", options);
                paxRooms.add(g);
            }
            data.add("PaxRooms", paxRooms);
            JsonObject info = new JsonObject();
            info.addProperty("Description", StandInServer.str(hotel, "description"));
            info.addProperty("Address", StandInServer.str(hotel, "address") + ", " + StandInServer.str(cityOf(s, hotel), "country"));
            info.addProperty("Phone", StandInServer.str(hotel, "phone"));
            info.addProperty("Fax", StandInServer.str(hotel, "fax"));
            info.addProperty("Email", StandInServer.str(hotel, "email"));
            info.addProperty("WebSite", StandInServer.str(hotel, "website"));
            info.addProperty("AreaDetails", StandInServer.join(hotel.getAsJsonArray("area")));
            info.addProperty("OtherDetail", StandInServer.str(hotel, "otherInfo"));
            List<String> facilities = new ArrayList<>();
            for (String[] f : FACILITIES) {
                if (hotel.getAsJsonArray("facilities").toString().contains("\"" + f[0] + "\"")) facilities.add(f[1]);
            }
            info.addProperty("HotelFacility", String.join(",", facilities));
            info.addProperty("HotelRoomFacility", StandInServer.join(hotel.getAsJsonArray("roomFacilities")));
            JsonArray photos = new JsonArray();
            JsonArray titles = hotel.getAsJsonArray("photos");
            for (int i = 0; i < titles.size(); i++) {
                JsonObject p = new JsonObject();
                p.addProperty("Url", photo(s, hotel, i));
                p.addProperty("Title", titles.get(i).getAsString());
                photos.add(p);
            }
            info.add("Photos", photos);
            data.add("HotelInformation", info);
            JsonObject answer = StandInServer.ok("Success");
            answer.add("Data", data);
            return answer;
        });

        s.on("Hotel/GetRezLiveCancellationPolicy", r -> {
            if (s.user(r) == null) return StandInServer.fail("Authentication Failed");
            JsonObject search = search(s, StandInServer.str(r, "UID"));
            if (search == null) return StandInServer.fail("Your search has expired, please search again");
            JsonObject hotel = hotelOf(s, search, StandInServer.str(r, "traceId"));
            if (hotel == null) return StandInServer.fail("Hotel not found in this search");
            JsonObject room = roomOf(hotel, StandInServer.str(r, "bookingKey"));
            if (room == null) return StandInServer.fail("Unknown room");
            JsonArray texts = new JsonArray();
            for (List<Integer> group : groups(search, hotel)) {
                if (!fits(search, room, group)) continue;
                double price = group.size() * sale(s, search, hotel, room);
                JsonObject t = new JsonObject();
                t.addProperty("RoomName", roomTitle(search, group) + " - " + StandInServer.str(room, "name"));
                t.addProperty("FreeCancellationCondition", freeText(search, room));
                t.addProperty("OtherCancellationCondition", conditionText(s, search, room, price));
                texts.add(t);
            }
            JsonObject answer = StandInServer.ok(texts.size() == 0 ? "This room does not fit the rooms searched" : "Success");
            JsonObject data = new JsonObject();
            data.add("CancellationText", texts);
            answer.add("Data", data);
            return answer;
        });

        s.on("Hotel/GetHotelAvailibility", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            JsonObject search = search(s, StandInServer.str(r, "UID"));
            if (search == null) return StandInServer.fail("Your search has expired, please search again");
            JsonObject hotel = hotelOf(s, search, StandInServer.str(r, "traceId"));
            if (hotel == null) return StandInServer.fail("Hotel not found in this search");
            List<List<Integer>> groups = groups(search, hotel);
            String[] ids = StandInServer.str(r, "roomId").split("~", -1);
            String[] plans = StandInServer.str(r, "ratePlanCode").split("~", -1);
            if (ids.length != groups.size()) return StandInServer.fail("Choose " + groups.size() + " room(s), one from each room list");
            JsonObject[] chosen = new JsonObject[rooms(search).size()];
            for (int g = 0; g < groups.size(); g++) {
                JsonObject room = roomOf(hotel, ids[g]);
                if (room == null || !fits(search, room, groups.get(g))) return StandInServer.fail("The room chosen is no longer available");
                if (g < plans.length && !plans[g].isEmpty() && !plans[g].equals(StandInServer.str(room, "mealCode"))) {
                    return StandInServer.fail("The rate of the room chosen has changed, please choose again");
                }
                for (int i : groups.get(g)) chosen[i] = room;
            }
            JsonObject agent = s.agentOf(user);
            JsonObject settings = agent.getAsJsonObject("hotelSettings");
            double purchase = 0, markup = 0;
            JsonArray rooms = new JsonArray();
            for (int i = 0; i < chosen.length; i++) {
                JsonObject want = rooms(search).get(i).getAsJsonObject();
                double p = purchase(search, chosen[i]);
                double m = markup(s, search, p);
                purchase += p;
                markup += m;
                JsonObject room = new JsonObject();
                room.addProperty("adults", want.get("adults").getAsInt());
                room.addProperty("child", want.get("child").getAsInt());
                room.addProperty("cots", want.get("infants").getAsInt());
                room.addProperty("roomId", StandInServer.str(chosen[i], "id"));
                room.addProperty("RatePlanCode", StandInServer.str(chosen[i], "mealCode"));
                room.addProperty("roomName", StandInServer.str(chosen[i], "name"));
                room.addProperty("mealInfo", StandInServer.str(chosen[i], "meal"));
                room.addProperty("mealCode", StandInServer.str(chosen[i], "mealCode"));
                room.addProperty("isSharingBed", chosen[i].get("sharingBed").getAsBoolean());
                room.addProperty("nettTotal", p + m);
                room.addProperty("agentPurchasePrice", p);
                room.addProperty("RefundableStatus", StandInServer.num(chosen[i], "freeCancelDays") > 0 ? "Refundable" : "Non-Refundable");
                room.addProperty("freeCancellation", freeText(search, chosen[i]));
                room.addProperty("otherConditions", conditionText(s, search, chosen[i], p + m));
                room.addProperty("minChildAge", (int) StandInServer.num(hotel, "minChildAge"));
                room.addProperty("maxChildAge", (int) StandInServer.num(hotel, "maxChildAge"));
                rooms.add(room);
            }
            JsonObject data = new JsonObject();
            JsonObject flags = new JsonObject();
            flags.add("enableAdditionalMarkup", settings.get("enableAdditionalMarkup"));
            flags.add("enableDiscount", settings.get("enableDiscount"));
            data.add("settings", flags);
            data.addProperty("hotelName", StandInServer.str(hotel, "name"));
            data.addProperty("locationInfo", StandInServer.str(hotel, "address"));
            data.addProperty("checkInDate", StandInServer.str(search, "checkIn"));
            data.addProperty("checkOutDate", StandInServer.str(search, "checkOut"));
            data.addProperty("agentPurchasePrice", purchase);
            data.addProperty("agentMarkup", markup);
            data.addProperty("agentTax", 0);
            data.addProperty("nettTotal", purchase + markup);
            data.add("Rooms", rooms);
            JsonObject answer = StandInServer.ok("Rooms available");
            answer.add("Data", data);
            return answer;
        });

        s.on("Hotel/GenerateBookingRequest", r -> {
            JsonObject user = s.user(r);
            if (user == null) return bookingFail("Authentication Failed", false);
            JsonObject search = search(s, StandInServer.str(r, "UID"));
            if (search == null) return bookingFail("Your search has expired, please search again", false);
            JsonObject hotel = hotelOf(s, search, StandInServer.str(r, "traceId"));
            if (hotel == null) return bookingFail("Hotel not found in this search", false);
            String payment = StandInServer.str(r, "paymentType");
            if (!Arrays.asList("wallet", "DebitCard", "CreditCard", "NetBanking", "InternationalDebitCard", "InternationalCreditCard").contains(payment)) {
                return bookingFail("Unknown payment type", true);
            }
            if (payment.equals("NetBanking") && (StandInServer.str(r, "selectedBank").isEmpty() || StandInServer.str(r, "selectedBank").equals("Select Bank"))) {
                return bookingFail("Select a bank", true);
            }
            JsonArray asked = r.has("Rooms") && r.get("Rooms").isJsonArray() ? r.getAsJsonArray("Rooms") : new JsonArray();
            if (asked.size() != rooms(search).size()) return bookingFail("Send one entry for each of the " + rooms(search).size() + " room(s)", true);
            double purchase = 0, markup = 0;
            JsonArray booked = new JsonArray();
            for (int i = 0; i < asked.size(); i++) {
                JsonObject a = asked.get(i).getAsJsonObject();
                JsonObject want = rooms(search).get(i).getAsJsonObject();
                JsonObject room = roomOf(hotel, StandInServer.str(a, "roomId"));
                if (room == null || !fits(search, room, Collections.singletonList(i))) return bookingFail("Room " + (i + 1) + " is not available", false);
                JsonArray adults = a.has("adultNameList") ? a.getAsJsonArray("adultNameList") : new JsonArray();
                JsonArray children = a.has("childNameList") ? a.getAsJsonArray("childNameList") : new JsonArray();
                if (adults.size() != want.get("adults").getAsInt() || children.size() != want.get("child").getAsInt()) {
                    return bookingFail("Room " + (i + 1) + " needs " + want.get("adults").getAsInt() + " adult(s) and " + want.get("child").getAsInt() + " child(ren)", true);
                }
                for (JsonElement n : adults) {
                    if (n.getAsString().trim().isEmpty()) return bookingFail("Enter every guest's name", true);
                }
                for (JsonElement c : children) {
                    if (StandInServer.str(c.getAsJsonObject(), "name").trim().isEmpty()) return bookingFail("Enter every guest's name", true);
                    double age = StandInServer.num(c.getAsJsonObject(), "age");
                    if (age < StandInServer.num(hotel, "minChildAge") || age > StandInServer.num(hotel, "maxChildAge")) return bookingFail("Child age must be "
                            + (int) StandInServer.num(hotel, "minChildAge") + " to " + (int) StandInServer.num(hotel, "maxChildAge"), true);
                }
                if (StandInServer.str(a, "leadPaxFname").trim().isEmpty()) return bookingFail("Enter the lead guest's name", true);
                double p = purchase(search, room);
                double m = markup(s, search, p);
                purchase += p;
                markup += m;
                JsonObject b = new JsonObject();
                b.addProperty("roomId", StandInServer.str(room, "id"));
                b.addProperty("name", StandInServer.str(room, "name"));
                b.addProperty("meal", StandInServer.str(room, "meal"));
                b.addProperty("price", p + m);
                b.addProperty("adults", adults.size());
                b.addProperty("child", children.size());
                b.addProperty("cots", want.get("infants").getAsInt());
                b.add("adultNames", adults);
                b.add("children", children);
                booked.add(b);
            }
            JsonObject lead = asked.get(0).getAsJsonObject();
            if (StandInServer.str(lead, "mobile").isEmpty() || !StandInServer.str(lead, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return bookingFail("Enter a mobile number and a valid e-mail address", true);
            }
            double additional = StandInServer.num(r, "AdditionalMarkup");
            double discount = StandInServer.num(r, "discount");
            if (additional < 0 || discount < 0) return bookingFail("Markup and discount can't be negative", true);
            if (discount > markup) return bookingFail("The discount can be at most " + StandInServer.money(markup), true);
            String id = s.newId();
            JsonObject booking = new JsonObject();
            booking.addProperty("bookingId", id);
            booking.addProperty("ref", "HTL" + id);
            booking.addProperty("userId", StandInServer.str(user, "userId"));
            booking.addProperty("uid", StandInServer.str(search, "uid"));
            booking.addProperty("hotelCode", StandInServer.str(hotel, "code"));
            booking.addProperty("checkIn", StandInServer.str(search, "checkIn"));
            booking.addProperty("checkOut", StandInServer.str(search, "checkOut"));
            booking.addProperty("nights", search.get("nights").getAsInt());
            booking.addProperty("paymentType", payment);
            booking.addProperty("bank", StandInServer.str(r, "selectedBank"));
            booking.addProperty("purchase", purchase);
            booking.addProperty("markup", markup);
            booking.addProperty("additionalMarkup", additional);
            booking.addProperty("discount", discount);
            booking.addProperty("total", purchase + markup + additional - discount);
            booking.addProperty("customer", StandInServer.str(lead, "leadPaxFname") + " " + StandInServer.str(lead, "leadPaxLname"));
            booking.addProperty("customerId", StandInServer.str(lead, "leadPax"));
            booking.addProperty("mobile", (StandInServer.str(lead, "mobileCode") + " " + StandInServer.str(lead, "mobile")).trim());
            booking.addProperty("email", StandInServer.str(lead, "email"));
            booking.add("rooms", booked);
            booking.addProperty("state", "pending");
            s.list("hotelBookings").add(booking);
            JsonObject answer = StandInServer.ok("Booking request generated");
            JsonObject data = new JsonObject();
            data.addProperty("HotelBookingId", id);
            data.addProperty("BookingReferenceNumber", "HTL" + id);
            data.addProperty("OnlineAgentPaymentPurchasePrice", purchase);
            answer.add("Data", data);
            return answer;
        });

        s.on("Hotel/BookRoom", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            JsonObject booking = s.find("hotelBookings", "bookingId", StandInServer.str(r, "HotelBookingId"));
            if (booking == null || !StandInServer.str(booking, "ref").equals(StandInServer.str(r, "BookingReferenceNumber"))
                    || !StandInServer.str(booking, "userId").equals(StandInServer.str(user, "userId"))) {
                return StandInServer.fail("Unknown booking");
            }
            JsonObject agent = s.agentOf(user);
            if ("pending".equals(StandInServer.str(booking, "state"))) {
                double price = StandInServer.num(booking, "purchase");
                if ("wallet".equals(StandInServer.str(booking, "paymentType"))) {
                    String refused = s.charge(user, price);
                    if (refused != null) return StandInServer.fail(refused);
                } else if (StandInServer.str(r, "paymentRefNo").isEmpty()) {
                    return StandInServer.fail("The payment for this booking has not been received");
                }
                booking.addProperty("state", "confirmed");
                booking.addProperty("paymentRefNo", StandInServer.str(r, "paymentRefNo"));
                booking.addProperty("bankRefNo", StandInServer.str(r, "bankRefNo"));
                JsonObject hotel = s.find("hotels", "code", StandInServer.str(booking, "hotelCode"));
                Core.record(s, user, "Hotel_Bookings/Index", "", "Hotel booking " + StandInServer.str(booking, "ref") + ": "
                        + StandInServer.str(hotel, "name") + ", " + shown(StandInServer.str(booking, "checkIn")) + " - " + shown(StandInServer.str(booking, "checkOut"))
                        + ", " + booking.getAsJsonArray("rooms").size() + " room(s), " + StandInServer.str(booking, "customer") + ", "
                        + StandInServer.str(agent, "currency") + " " + StandInServer.money(StandInServer.num(booking, "total")) + " (" + StandInServer.str(booking, "paymentType") + ")");
            }
            JsonObject answer = StandInServer.ok("Booking confirmed");
            answer.add("Data", voucher(s, agent, booking));
            return answer;
        });
    }

    // ---- the search ----

    /** Reads the search request into a search kept under a new UID, or an object with "error". */
    static JsonObject newSearch(StandInServer s, JsonObject user, JsonObject r) {
        JsonObject search = new JsonObject();
        JsonObject city = s.find("hotelCities", "cityCode", StandInServer.str(r, "DestinationCityId"));
        if (city == null) return error("Choose a destination");
        LocalDate in, out;
        try {
            in = LocalDate.parse(StandInServer.str(r, "CheckInDate"), DAY);
            out = LocalDate.parse(StandInServer.str(r, "CheckOutDate"), DAY);
        } catch (Exception e) {
            return error("Choose the check-in and check-out dates");
        }
        if (in.isBefore(LocalDate.now()) || !out.isAfter(in)) return error("Check-out must be after check-in, and check-in not in the past");
        JsonArray rooms = new JsonArray();
        JsonArray ages = r.has("ChildAgeData") && r.get("ChildAgeData").isJsonArray() ? r.getAsJsonArray("ChildAgeData") : new JsonArray();
        int guests = 0;
        for (String slot : StandInServer.str(r, "Rooms").split(",")) {
            if (slot.length() != 4 || slot.charAt(0) != '1') continue;
            JsonObject room = new JsonObject();
            room.addProperty("adults", slot.charAt(1) - '0');
            room.addProperty("child", slot.charAt(2) - '0');
            room.addProperty("infants", slot.charAt(3) - '0');
            JsonArray childAges = new JsonArray();
            for (JsonElement e : ages) {
                JsonObject a = e.getAsJsonObject();
                if ((int) StandInServer.num(a, "roomIndex") == rooms.size() && a.has("ChildAges")) childAges = a.getAsJsonArray("ChildAges");
            }
            room.add("ages", childAges);
            if (slot.charAt(1) == '0') return error("Every room needs at least one adult");
            guests += slot.charAt(1) - '0' + slot.charAt(2) - '0' + slot.charAt(3) - '0';
            rooms.add(room);
        }
        if (rooms.size() == 0) return error("Add at least one room");
        if (guests > 9) return error("Maximum 9 pax allowed on single search.");
        String uid = s.newId();
        search.addProperty("uid", uid);
        search.addProperty("userId", StandInServer.str(user, "userId"));
        search.addProperty("cityId", StandInServer.str(city, "id"));
        search.addProperty("checkIn", in.toString());
        search.addProperty("checkOut", out.toString());
        search.addProperty("nights", (int) (out.toEpochDay() - in.toEpochDay()));
        search.addProperty("stars", StandInServer.str(r, "StarRating"));
        search.add("rooms", rooms);
        if (!s.data.has("hotelSearches")) s.data.add("hotelSearches", new JsonObject());
        s.data.getAsJsonObject("hotelSearches").add(uid, search);
        return search;
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    static JsonObject search(StandInServer s, String uid) {
        JsonObject searches = s.data.getAsJsonObject("hotelSearches");
        return searches == null || !searches.has(uid) ? null : searches.getAsJsonObject(uid);
    }

    static JsonArray rooms(JsonObject search) {
        return search.getAsJsonArray("rooms");
    }

    /** The hotels of the search's city with the star wanted and a room for every room searched. */
    static List<JsonObject> results(StandInServer s, JsonObject search) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("hotels")) {
            JsonObject h = e.getAsJsonObject();
            if (StandInServer.str(h, "cityId").equals(StandInServer.str(search, "cityId"))
                    && starWanted(StandInServer.str(search, "stars"), "-", (int) StandInServer.num(h, "star")) && lowestPrice(s, search, h) > 0) {
                out.add(h);
            }
        }
        return out;
    }

    /** Flags like "0-0-1-1-0" (search) or "1_0_1_0_0" (filter) for 1..5 stars; none set means any. */
    static boolean starWanted(String flags, String separator, int star) {
        String[] f = flags.split(separator);
        if (!flags.contains("1") || f.length < 5) return true;
        return star >= 1 && star <= 5 && f[star - 1].equals("1");
    }

    static void sort(StandInServer s, JsonObject search, List<JsonObject> hotels, String by) {
        Comparator<JsonObject> price = Comparator.comparingDouble(h -> lowestPrice(s, search, h));
        Comparator<JsonObject> star = Comparator.comparingDouble(h -> StandInServer.num(h, "star"));
        if ("priceHL".equals(by)) hotels.sort(price.reversed());
        else if ("star15".equals(by)) hotels.sort(star.thenComparing(price));
        else if ("star51".equals(by)) hotels.sort(star.reversed().thenComparing(price));
        else hotels.sort(price);
    }

    static JsonObject hotelOf(StandInServer s, JsonObject search, String code) {
        for (JsonObject h : results(s, search)) {
            if (StandInServer.str(h, "code").equals(code)) return h;
        }
        return null;
    }

    static JsonObject roomOf(JsonObject hotel, String id) {
        for (JsonElement e : hotel.getAsJsonArray("rooms")) {
            if (StandInServer.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject cityOf(StandInServer s, JsonObject hotel) {
        return s.find("hotelCities", "id", StandInServer.str(hotel, "cityId"));
    }

    /** GTA and MikiTravel price each room searched on its own (one tab each); the others one choice for all rooms. */
    static List<List<Integer>> groups(JsonObject search, JsonObject hotel) {
        List<List<Integer>> groups = new ArrayList<>();
        boolean each = StandInServer.str(hotel, "supplier").equals("GTA") || StandInServer.str(hotel, "supplier").equals("MikiTravel");
        for (int i = 0; i < rooms(search).size(); i++) {
            if (each || groups.isEmpty()) groups.add(new ArrayList<>());
            groups.get(groups.size() - 1).add(i);
        }
        return groups;
    }

    /** A room type fits the rooms searched when it holds each one's adults and children (infants sleep in cots). */
    static boolean fits(JsonObject search, JsonObject room, List<Integer> group) {
        for (int i : group) {
            JsonObject want = rooms(search).get(i).getAsJsonObject();
            if (want.get("adults").getAsInt() + want.get("child").getAsInt() > StandInServer.num(room, "maxGuests")) return false;
        }
        return true;
    }

    /** The hotel's room types that fit the group, cheapest first. */
    static List<JsonObject> options(JsonObject search, JsonObject hotel, List<Integer> group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : hotel.getAsJsonArray("rooms")) {
            if (fits(search, e.getAsJsonObject(), group)) out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingDouble(o -> StandInServer.num(o, "rate")));
        return out;
    }

    // ---- prices: a room's rate is per night; the agent's hotel markup is added on each room ----

    static double purchase(JsonObject search, JsonObject room) {
        return StandInServer.num(room, "rate") * search.get("nights").getAsInt();
    }

    static JsonObject agentOf(StandInServer s, JsonObject search) {
        return s.agentOf(s.find("users", "userId", StandInServer.str(search, "userId")));
    }

    static double markup(StandInServer s, JsonObject search, double purchase) {
        return Math.round(purchase * StandInServer.num(agentOf(s, search).getAsJsonObject("hotelSettings"), "markupPercent") / 100);
    }

    static double sale(StandInServer s, JsonObject search, JsonObject hotel, JsonObject room) {
        double p = purchase(search, room);
        return p + markup(s, search, p);
    }

    /** The cheapest stay: for each group its cheapest fitting room; 0 when a group has none. */
    static double lowestPrice(StandInServer s, JsonObject search, JsonObject hotel) {
        double total = 0;
        for (List<Integer> group : groups(search, hotel)) {
            List<JsonObject> options = options(search, hotel, group);
            if (options.isEmpty()) return 0;
            total += group.size() * sale(s, search, hotel, options.get(0));
        }
        return total;
    }

    static String roomTitle(JsonObject search, List<Integer> group) {
        int adults = 0, children = 0;
        for (int i : group) {
            adults += rooms(search).get(i).getAsJsonObject().get("adults").getAsInt();
            children += rooms(search).get(i).getAsJsonObject().get("child").getAsInt();
        }
        String who = adults + " Adult(s)" + (children > 0 ? ", " + children + " Child(ren)" : "");
        return group.size() == 1 && rooms(search).size() > 1 ? "Room " + (group.get(0) + 1) + ": " + who : group.size() + " Room(s): " + who;
    }

    static JsonObject listItem(StandInServer s, JsonObject search, JsonObject hotel) {
        double lowest = lowestPrice(s, search, hotel);
        JsonObject cheapest = options(search, hotel, groups(search, hotel).get(0)).get(0);
        double original = 0;
        if (StandInServer.num(cheapest, "rackRate") > StandInServer.num(cheapest, "rate")) {
            original = lowest * StandInServer.num(cheapest, "rackRate") / StandInServer.num(cheapest, "rate");
        }
        JsonObject item = new JsonObject();
        item.addProperty("Thumbnail", photo(s, hotel, 0));
        item.addProperty("MapLink", "");
        item.addProperty("HotelCode", StandInServer.str(hotel, "code"));
        item.addProperty("HotelName", StandInServer.str(hotel, "name"));
        item.addProperty("Address", StandInServer.str(hotel, "address"));
        item.addProperty("City", StandInServer.str(cityOf(s, hotel), "city"));
        item.addProperty("IsRecommended", hotel.has("recommended") && hotel.get("recommended").getAsBoolean());
        item.addProperty("StartRating", (int) StandInServer.num(hotel, "star"));
        item.addProperty("LowestPrice", lowest);
        item.addProperty("OriginalPrice", Math.round(original));
        item.addProperty("OfferPrice", lowest);
        item.addProperty("freeCancellationCondition", freeText(search, cheapest));
        JsonObject facilities = new JsonObject();
        for (String[] f : FACILITIES) facilities.addProperty(f[0], hotel.getAsJsonArray("facilities").toString().contains("\"" + f[0] + "\""));
        item.add("DisplayFacilities", facilities);
        item.addProperty("AgentMarkup", lowest - lowestPurchase(search, hotel));
        item.addProperty("AgentMarkupTax", 0);
        item.addProperty("UID", StandInServer.str(search, "uid"));
        item.addProperty("traceId", StandInServer.str(hotel, "code"));
        return item;
    }

    static double lowestPurchase(JsonObject search, JsonObject hotel) {
        double total = 0;
        for (List<Integer> group : groups(search, hotel)) total += group.size() * purchase(search, options(search, hotel, group).get(0));
        return total;
    }

    static JsonObject roomOption(StandInServer s, JsonObject search, JsonObject hotel, JsonObject room, int count) {
        double p = count * purchase(search, room);
        double nett = count * sale(s, search, hotel, room);
        boolean discounted = StandInServer.num(room, "rackRate") > StandInServer.num(room, "rate");
        JsonObject o = new JsonObject();
        o.addProperty("RoomID", StandInServer.str(room, "id"));
        o.addProperty("RatePlanCode", StandInServer.str(room, "mealCode"));
        o.addProperty("RoomName", StandInServer.str(room, "name"));
        o.addProperty("IsBedSharing", room.get("sharingBed").getAsBoolean());
        o.addProperty("IsDiscountApplied", discounted);
        o.addProperty("OfferPrice", p);
        o.addProperty("AgentMarkup", nett - p);
        o.addProperty("AgentMarkupTax", 0);
        o.addProperty("NettTotal", nett);
        o.addProperty("OriginalSupplierPrice", discounted ? Math.round(nett * StandInServer.num(room, "rackRate") / StandInServer.num(room, "rate")) : nett);
        o.addProperty("MealType", StandInServer.str(room, "meal"));
        o.addProperty("EssentialInformation", StandInServer.str(hotel, "essentialInfo"));
        o.addProperty("IsFreeCancellation", !freeText(search, room).isEmpty());
        o.addProperty("FreeCancellationText", freeText(search, room));
        o.addProperty("CancellationCondition", conditionText(s, search, room, nett));
        return o;
    }

    // ---- cancellation: free until freeCancelDays before check-in, then cancellationCharge % of the price ----

    static LocalDate freeUntil(JsonObject search, JsonObject room) {
        int days = (int) StandInServer.num(room, "freeCancelDays");
        LocalDate until = LocalDate.parse(StandInServer.str(search, "checkIn")).minusDays(days);
        return days > 0 && !until.isBefore(LocalDate.now()) ? until : null;
    }

    static String freeText(JsonObject search, JsonObject room) {
        LocalDate until = freeUntil(search, room);
        return until == null ? "" : "Free cancellation till " + until.format(SHOWN);
    }

    static String conditionText(StandInServer s, JsonObject search, JsonObject room, double price) {
        LocalDate until = freeUntil(search, room);
        double charge = StandInServer.num(room, "cancellationCharge");
        return (until == null ? "Cancelled from now" : "Cancelled after " + until.format(SHOWN)) + ": " + (int) charge
                + "% of the room price (" + StandInServer.str(agentOf(s, search), "currency") + " " + StandInServer.money(price * charge / 100)
                + ") is charged. No refund for a no-show.";
    }

    // ---- booking ----

    static JsonObject bookingFail(String message, boolean tryAgain) {
        JsonObject o = StandInServer.fail(message);
        o.addProperty("Error", message);
        o.addProperty("isTryAgain", tryAgain);
        return o;
    }

    static JsonObject voucher(StandInServer s, JsonObject agent, JsonObject booking) {
        JsonObject hotel = s.find("hotels", "code", StandInServer.str(booking, "hotelCode"));
        int adults = 0, children = 0, cots = 0;
        JsonArray rooms = new JsonArray();
        for (JsonElement e : booking.getAsJsonArray("rooms")) {
            JsonObject b = e.getAsJsonObject();
            adults += b.get("adults").getAsInt();
            children += b.get("child").getAsInt();
            cots += b.get("cots").getAsInt();
            JsonObject room = new JsonObject();
            room.addProperty("RoomName", StandInServer.str(b, "name"));
            room.addProperty("RoomPrice", StandInServer.money(StandInServer.num(b, "price")));
            room.addProperty("Adult", b.get("adults").getAsInt());
            room.addProperty("Child", b.get("child").getAsInt());
            room.addProperty("Cots", b.get("cots").getAsInt());
            room.addProperty("MealPlan", StandInServer.str(b, "meal"));
            rooms.add(room);
        }
        JsonObject city = cityOf(s, hotel);
        JsonObject d = new JsonObject();
        d.addProperty("AgentWalletCurrency", StandInServer.str(agent, "currency"));
        d.addProperty("HotelName", StandInServer.str(hotel, "name"));
        d.addProperty("LocationInfo", StandInServer.str(hotel, "address") + ", " + StandInServer.str(city, "country"));
        d.addProperty("CheckInDate", StandInServer.str(booking, "checkIn"));
        d.addProperty("CheckOutDate", StandInServer.str(booking, "checkOut"));
        d.addProperty("TotalStay", booking.get("nights").getAsInt() + " Night(s)");
        d.addProperty("TotalAdult", adults);
        d.addProperty("TotalChild", children);
        d.addProperty("TotalInfants", cots);
        d.addProperty("CustomerName", StandInServer.str(booking, "customer"));
        d.addProperty("CustomerAddress", "");
        d.addProperty("CustomerMobile", StandInServer.str(booking, "mobile"));
        d.addProperty("CustomerEmail", StandInServer.str(booking, "email"));
        d.addProperty("BookingRef", StandInServer.str(booking, "ref"));
        d.addProperty("Subtotal", StandInServer.money(StandInServer.num(booking, "purchase") + StandInServer.num(booking, "markup") + StandInServer.num(booking, "additionalMarkup")));
        d.addProperty("Tax", StandInServer.money(0));
        d.addProperty("Discount", StandInServer.money(StandInServer.num(booking, "discount")));
        d.addProperty("TotalAmount", StandInServer.money(StandInServer.num(booking, "total")));
        d.addProperty("Category", (int) StandInServer.num(hotel, "star"));
        d.addProperty("Supplier", StandInServer.str(hotel, "supplier"));
        d.add("Rooms", rooms);
        return d;
    }

    // ---- small helpers ----

    static String photo(StandInServer s, JsonObject hotel, int i) {
        return s.address() + "Content/hotel/" + StandInServer.str(hotel, "code") + "/" + (i + 1) + ".jpg";
    }

    static String shown(String isoDate) {
        return LocalDate.parse(isoDate).format(SHOWN);
    }
}
