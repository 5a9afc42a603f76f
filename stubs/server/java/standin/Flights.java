/*
 * Part of the stand-in portal server (see StandInServer): the flight calls. One-way, round-trip, multi-city and group
 * searches are computed from the data's flight schedule (direct flights and one-stop connections) and priced for the
 * travellers with the data's flightFares; each result set is kept in memory under its UID, so that paging, filters,
 * details, fare rules and booking work on it. Air blocks come from the data's airBlocks. Bookings, tickets, wallet
 * debits, held seats and group inquiries change the data in memory only.
 */
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.num;
import static standin.StandInServer.ok;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Flights {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final String SUPPLIER = "StandIn";

    static void register(StandInServer s) {
        Map<String, JsonObject> searches = new HashMap<>();

        s.on("Flight/SearchCity", r -> {
            if (s.user(r) == null) return fail("Authentication Failed");
            String keyword = str(r, "keyword").trim().toLowerCase();
            if (keyword.length() < 3) return fail("Enter at least 3 letters");
            JsonArray city = new JsonArray();
            for (JsonObject a : objects(s.list("airports"))) {
                String text = str(a, "cityName") + " " + str(a, "cityCode") + " " + str(a, "airport") + " " + str(a, "country");
                if (text.toLowerCase().contains(keyword)) {
                    JsonObject c = a.deepCopy();
                    c.remove("popular");
                    city.add(c);
                }
            }
            JsonObject answer = ok("Success");
            answer.add("city", city);
            return answer;
        });

        s.on("Flight/Search", r -> {
            if (s.user(r) == null) return fail("Authentication Failed");
            JsonObject search = searches.get(str(r, "UID"));
            boolean firstRound = search == null;
            if (search == null) {
                JsonObject from = s.find("airports", "cityId", str(r, "fromCity"));
                JsonObject to = s.find("airports", "cityId", str(r, "toCity"));
                LocalDate date = day(str(r, "departureDate"));
                boolean isReturn = !str(r, "returnDate").isEmpty();
                LocalDate back = day(str(r, "returnDate"));
                if (from == null || to == null) return fail("Choose the origin and destination airports");
                if (from == to) return fail("Origin and destination must differ");
                if (date == null || isReturn && (back == null || back.isBefore(date))) return fail("Choose valid travel dates");
                if (paxError(r) != null) return fail(paxError(r));
                search = newSearch(s, r, "flight");
                int seats = seats(search);
                List<JsonArray> out = journeys(s, str(from, "cityCode"), str(to, "cityCode"), date, seats);
                List<JsonArray> ret = isReturn ? journeys(s, str(to, "cityCode"), str(from, "cityCode"), back, seats) : null;
                boolean domestic = "IN".equals(str(from, "countryCode")) && "IN".equals(str(to, "countryCode"));
                search.addProperty("isReturn", isReturn);
                search.addProperty("domestic", domestic);
                JsonArray options = search.getAsJsonArray("options");
                if (isReturn && (out.isEmpty() || ret.isEmpty())) out.clear();
                for (JsonArray o : out) {
                    if (!isReturn || domestic) options.add(option(s, search, o));
                    else for (JsonArray b : ret) if (dep(first(b)).isAfter(arr(last(o)))) options.add(option(s, search, o, b));
                }
                if (isReturn && domestic) {
                    JsonArray returns = new JsonArray();
                    for (JsonArray b : out.isEmpty() ? out : ret) returns.add(option(s, search, b));
                    search.add("returns", returns);
                }
                searches.put(str(search, "UID"), search);
            }
            List<JsonObject> options = select(search.getAsJsonArray("options"), "", "", "", "", "", "", "price");
            List<JsonObject> returns = search.has("returns") ? select(search.getAsJsonArray("returns"), "", "", "", "", "", "", "price") : null;
            // One list: the first round answers with the direct flights only and asks to be polled (same UID) for the rest.
            boolean more = firstRound && returns == null;
            if (more) options.removeIf(o -> leg(o, 0).size() > 1 || legs(o).size() > 1 && leg(o, 1).size() > 1);
            JsonObject result = flightResult(s, search, options, returns, 1);
            List<JsonObject> all = new ArrayList<>(options);
            if (returns != null) all.addAll(returns);
            summary(s, search, result, all, returns != null ? 1 : pages(s, options.size()));
            result.addProperty("isMoreData", more);
            result.addProperty("nextReqNo", more ? "2" : "3");
            result.addProperty("isIndiaDomesticFlight", search.get("domestic").getAsBoolean());
            JsonObject answer = ok("Success");
            answer.add("searchResult", result);
            return answer;
        });

        s.on("Flight/GetNextPage", r -> {
            if (s.user(r) == null) return fail("Authentication Failed");
            JsonObject search = searches.get(str(r, "UID"));
            if (search == null || !"flight".equals(str(search, "kind"))) return fail("The search has expired, search again");
            // filter: stop,pref,depTime,airline,price,arlTime
            String[] f = (str(r, "filter") + ",,,,,").split(",", -1);
            String sort = str(r, "sortby");
            List<JsonObject> options = select(search.getAsJsonArray("options"), f[0], f[1], f[2], f[5], f[3], f[4], sort);
            List<JsonObject> returns = search.has("returns") ? select(search.getAsJsonArray("returns"), f[0], f[1], f[2], f[5], f[3], f[4], sort) : null;
            int page = returns != null || "true".equals(str(r, "isResetPage")) ? 1 : Math.max(1, (int) num(r, "page"));
            JsonObject answer = ok("Success");
            answer.add("searchResult", flightResult(s, search, options, returns, page));
            return answer;
        });

        StandInServer.Endpoint rules = r -> {
            if (s.user(r) == null) return fail("Authentication Failed");
            JsonObject search = searches.get(str(r, "UID"));
            JsonObject o = search == null ? null : find(search, str(r, "nodeNo"));
            JsonObject block = s.find("airBlocks", "airBlockId", str(r, "nodeNo"));
            JsonObject answer = ok("Success");
            if (o != null) {
                boolean multi = "multi".equals(str(search, "kind"));
                StringBuilder oneWay = new StringBuilder();
                for (int i = 0; i < (multi ? legs(o).size() : 1); i++) oneWay.append(rules(s, leg(o, i)));
                answer.addProperty("onewayrules", oneWay.toString());
                answer.addProperty("roundrules", !multi && legs(o).size() > 1 ? rules(s, leg(o, 1)) : "");
            } else if (block != null) {
                answer.addProperty("onewayrules", blockRules(block, block));
                answer.addProperty("roundrules", block.has("return") ? blockRules(block, block.getAsJsonObject("return")) : "");
            } else {
                return fail("Fare rules not found for this fare");
            }
            return answer;
        };
        s.on("Flight/Farerules", rules);
        s.on("FlightMultiCity/Farerules", rules);

        StandInServer.Endpoint detail = r -> {
            if (s.user(r) == null) return fail("Authentication Failed");
            JsonObject search = searches.get(str(r, "UID"));
            List<JsonObject> chosen = new ArrayList<>();
            for (String node : new String[]{str(r, "nodeNo"), str(r, "nodeNoReturn")}) {
                if (!node.isEmpty()) chosen.add(search == null ? null : find(search, node));
            }
            if (chosen.isEmpty() || chosen.contains(null)) return fail("This fare is no longer available, search again");
            JsonArray nodes = new JsonArray();
            for (JsonObject o : chosen) nodes.add(str(o, "nodeNo"));
            String traceId = "FD" + s.newId();
            search.getAsJsonObject("details").add(traceId, nodes);
            JsonObject answer = ok("Success");
            answer.addProperty("traceId", traceId);
            answer.add("flightDetail", flightDetail(s, search, chosen));
            JsonObject settings = new JsonObject();
            settings.addProperty("enableAdditionalMarkup", true);
            settings.addProperty("enableDiscount", true);
            settings.addProperty("isSSRAvailableInfant", false);
            answer.add("settings", settings);
            return answer;
        };
        s.on("Flight/FlightDetail", detail);
        s.on("FlightMultiCity/FlightDetail", detail);

        StandInServer.Endpoint book = r -> {
            JsonObject user = s.user(r);
            if (user == null) return fail("Authentication Failed");
            JsonObject search = searches.get(str(r, "uid"));
            JsonObject details = search == null ? null : search.getAsJsonObject("details");
            if (details == null || !details.has(str(r, "traceId"))) return bookFail("This fare is no longer available", "Search again", false);
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonElement node : details.getAsJsonArray(str(r, "traceId"))) chosen.add(find(search, node.getAsString()));
            JsonArray pax = r.has("passenger") && r.get("passenger").isJsonArray() ? r.getAsJsonArray("passenger") : new JsonArray();
            int adult = search.get("adult").getAsInt(), child = search.get("child").getAsInt(), infant = search.get("infant").getAsInt();
            if (pax.size() != adult + child + infant) return bookFail("Enter the details of every traveller", "Travellers missing", true);
            boolean passport = international(s, chosen);
            for (JsonObject p : objects(pax)) {
                if (str(p, "firstName").trim().isEmpty() || str(p, "lastName").trim().isEmpty()) return bookFail("Enter every traveller's name", "Name missing", true);
                if (passport && str(p, "passportNumber").trim().isEmpty()) return bookFail("Passport details are required for this flight", "Passport missing", true);
            }
            if (!str(first(objects(pax)), "email").contains("@")) return bookFail("Enter a valid e-mail address", "Contact missing", true);
            for (JsonObject o : chosen) {
                for (JsonElement leg : legs(o)) for (JsonObject f : objects(leg.getAsJsonArray())) {
                    if (current(s, f) == null || num(current(s, f), "seats") < seats(search)) {
                        return bookFail("Seats are no longer available on " + str(f, "airline") + " " + str(f, "number"), "Seats sold out", false);
                    }
                }
            }
            double discount = num(r, "discount"), markup = num(r, "additionalMarkup");
            if (discount < 0 || markup < 0 || discount > num(sum(chosen), "agentMarkup")) return bookFail("The discount can't exceed your markup", "Discount too high", true);
            String paymentType = str(r, "paymentType");
            JsonObject answer = ok("Booking done");
            double purchase = 0;
            int journey = 1;
            for (int k = 0; k < chosen.size(); k++) {
                JsonObject o = chosen.get(k);
                JsonObject b = new JsonObject();
                b.addProperty("bookingId", s.newId());
                b.addProperty("kind", str(search, "kind"));
                b.addProperty("userId", str(user, "userId"));
                b.addProperty("agentId", str(user, "agentId"));
                b.addProperty("status", "booked");
                JsonArray legs = new JsonArray();
                for (JsonElement leg : legs(o)) {
                    JsonArray now = new JsonArray();
                    for (JsonObject f : objects(leg.getAsJsonArray())) {
                        JsonObject c = current(s, f);
                        c.addProperty("seats", num(c, "seats") - seats(search));
                        now.add(c);
                    }
                    legs.add(now);
                }
                b.add("legs", legs);
                b.addProperty("journey", journey);
                b.addProperty("seats", seats(search));
                b.add("passengers", pax.deepCopy());
                JsonObject price = o.getAsJsonObject("price");
                double meal = 0;
                for (JsonObject p : objects(pax)) {
                    for (JsonObject x : ssrs(p)) {
                        int j = (int) num(x, "journey_type");
                        if (j >= journey && j < journey + legs.size()) meal += ssrPrice(x);
                    }
                }
                b.add("price", price);
                b.addProperty("meal", meal);
                b.addProperty("discount", k == 0 ? discount : 0);
                b.addProperty("additionalMarkup", k == 0 ? markup : 0);
                b.addProperty("purchase", num(price, "basePrice") + num(price, "vendorTax") + num(price, "bontonMarkup") + num(price, "bontontTax") + meal);
                b.addProperty("paymentType", paymentType);
                s.list("flightBookings").add(b);
                purchase += num(b, "purchase");
                answer.addProperty(k == 0 ? "flightBookingOneway" : "flightBookingReturn", str(b, "bookingId"));
                journey += legs.size();
            }
            if (!"Wallet".equals(paymentType)) {
                answer.addProperty("agentPurchasePrice", purchase);
                answer.addProperty("transactionNo", "FTX" + s.newId());
            }
            return answer;
        };
        s.on("Flight/BookFlight", book);
        s.on("FlightMultiCity/BookFlight", book);

        StandInServer.Endpoint ticket = r -> {
            JsonObject user = s.user(r);
            if (user == null) return fail("Authentication Failed");
            JsonObject b = s.find("flightBookings", "bookingId", str(r, "resId"));
            if (b == null || !str(b, "agentId").equals(str(user, "agentId"))) return fail("Unknown booking");
            if ("canceled".equals(str(b, "status"))) return fail("This booking was cancelled");
            JsonObject agent = s.agentOf(user);
            if ("booked".equals(str(b, "status"))) {
                double price = num(b, "purchase");
                String refused = str(r, "paymentRefNo").isEmpty() ? s.charge(user, price) : null;
                if (refused != null) return fail(refused);
                b.addProperty("paymentRefNo", str(r, "paymentRefNo"));
                b.addProperty("pnr", Long.toString(1_000_000_000L + Long.parseLong(s.newId()) * 7919, 36).toUpperCase());
                for (JsonObject p : objects(b.getAsJsonArray("passengers"))) {
                    p.addProperty("ticketNumber", str(first(leg(b, 0)), "airline") + "-" + (7_000_000_000L + Long.parseLong(s.newId())));
                }
                b.addProperty("status", "ticketed");
                Core.record(s, user, "FlightBookings/Index", "upcoming", String.format("PNR %s: %s, %d traveller(s), %s %.2f (booking %s)",
                        str(b, "pnr"), trip(b), b.getAsJsonArray("passengers").size(), str(agent, "currency"), total(b), str(b, "bookingId")));
            }
            JsonObject answer = ok("Ticket generated");
            answer.addProperty("reservationStatus", "Confirmed");
            answer.addProperty("pnr", str(b, "pnr"));
            answer.add("ticketDetails", ticketDetails(s, b));
            return answer;
        };
        s.on("Flight/GenerateTicket", ticket);
        s.on("FlightMultiCity/GenerateTicket", ticket);

        StandInServer.Endpoint cancel = r -> {
            JsonObject user = s.user(r);
            if (user == null) return fail("Authentication Failed");
            for (String id : new String[]{str(r, "oneWayId"), str(r, "roundId")}) {
                JsonObject b = s.find("flightBookings", "bookingId", id);
                if (b == null || !str(b, "agentId").equals(str(user, "agentId")) || !"booked".equals(str(b, "status"))) continue;
                for (JsonElement leg : b.getAsJsonArray("legs")) {
                    for (JsonObject f : objects(leg.getAsJsonArray())) f.addProperty("seats", num(f, "seats") + num(b, "seats"));
                }
                b.addProperty("status", "canceled");
                Core.record(s, user, "FlightBookings/Index", "canceled", "Booking " + id + " cancelled: " + trip(b)
                        + (str(r, "note").isEmpty() ? "" : " (" + str(r, "note") + ")"));
            }
            return ok("Booking cancelled");
        };
        s.on("Flight/TicketFail", cancel);
        s.on("FlightMultiCity/TicketFail", cancel);

        s.on("FlightMultiCity/Search", r -> {
            if (s.user(r) == null) return fail("Authentication Failed");
            JsonObject search = searches.get(str(r, "UID"));
            if (search == null) {
                JsonArray segments = r.has("segments") && r.get("segments").isJsonArray() ? r.getAsJsonArray("segments") : new JsonArray();
                if (segments.size() < 2 || segments.size() > 5) return fail("Add 2 to 5 flights");
                if (paxError(r) != null) return fail(paxError(r));
                search = newSearch(s, r, "multi");
                List<List<JsonArray>> perLeg = new ArrayList<>();
                for (JsonObject g : objects(segments)) {
                    JsonObject from = airport(s, str(g, "originCode"), str(g, "fromDestination"));
                    JsonObject to = airport(s, str(g, "destinationCode"), str(g, "toDestination"));
                    LocalDate date = day(str(g, "departureDate"));
                    if (from == null || to == null || from == to) return fail("Choose the origin and destination of every flight");
                    if (date == null) return fail("Choose a date for every flight");
                    perLeg.add(journeys(s, str(from, "cityCode"), str(to, "cityCode"), date, seats(search)));
                }
                combine(s, search, perLeg, new ArrayList<>());
                searches.put(str(search, "UID"), search);
            }
            List<JsonObject> options = select(search.getAsJsonArray("options"), "", "", "", "", "", "", "price");
            JsonObject result = new JsonObject();
            result.add("mainNode", nodes(s, search, page(s, options, 1)));
            summary(s, search, result, options, pages(s, options.size()));
            result.addProperty("isMultiStop", true);
            JsonObject answer = ok("Success");
            answer.add("searchResult", result);
            return answer;
        });

        s.on("FlightMultiCity/GetNextPage", r -> {
            if (s.user(r) == null) return fail("Authentication Failed");
            JsonObject search = searches.get(str(r, "UID"));
            if (search == null || !"multi".equals(str(search, "kind"))) return fail("The search has expired, search again");
            String[] f = (str(r, "filter") + ",,,,,").split(",", -1);
            List<JsonObject> options = select(search.getAsJsonArray("options"), f[0], f[1], f[2], f[5], f[3], f[4], str(r, "sortby"));
            int page = "true".equals(str(r, "isResetPage")) ? 1 : Math.max(1, (int) num(r, "page"));
            JsonObject result = new JsonObject();
            result.addProperty("page", page);
            result.add("mainNode", nodes(s, search, page(s, options, page)));
            JsonObject answer = ok("Success");
            answer.add("searchResult", result);
            return answer;
        });

        // Group inquiries: the search carries no header (the app sends only route, date and cabin).
        s.on("Flight/GroupInquiryFlights", r -> {
            JsonObject from = s.find("airports", "cityCode", str(r, "origin"));
            JsonObject to = s.find("airports", "cityCode", str(r, "destination"));
            LocalDate date = day(str(r, "departureDate"));
            if (from == null || to == null) return fail("Choose the origin and destination airports");
            if (from == to) return fail("Origin and destination must differ");
            if (date == null) return fail("Choose a valid travel date");
            JsonObject q = new JsonObject();
            q.addProperty("adult", 1);
            q.addProperty("cabinClass", str(r, "cabin"));
            JsonObject search = newSearch(s, q, "group");
            for (JsonArray leg : journeys(s, str(from, "cityCode"), str(to, "cityCode"), date, 0)) {
                search.getAsJsonArray("options").add(option(s, search, leg));
            }
            searches.put(str(search, "UID"), search);
            return groupPage(s, search, select(search.getAsJsonArray("options"), "", "", "", "", "", "", "depTime"), 1);
        });

        s.on("Flight/FilterGroupInquiryFlights", r -> {
            if (s.user(r) == null) return fail("Authentication Failed");
            JsonObject search = searches.get(str(r, "UID"));
            if (search == null || !"group".equals(str(search, "kind"))) return fail("The search has expired, search again");
            // filter: stop,depTime,arlTime,airline
            String[] f = (str(r, "filter") + ",,,").split(",", -1);
            List<JsonObject> options = select(search.getAsJsonArray("options"), f[0], "", f[1], f[2], f[3], "", str(r, "sortby"));
            return groupPage(s, search, options, "true".equals(str(r, "isResetPage")) ? 1 : Math.max(1, (int) num(r, "page")));
        });

        s.on("Flight/NewAirGroupInquiry", r -> {
            JsonObject user = s.user(r);
            if (user == null) return fail("Authentication Failed");
            JsonObject search = searches.get(str(r, "uid"));
            JsonObject o = search == null ? null : find(search, str(r, "nodeId"));
            if (o == null) return fail("The search has expired, search again");
            int adult = (int) num(r, "adult"), child = (int) num(r, "child"), infant = (int) num(r, "infant");
            if (adult < 1 || adult + child + infant < 10) return fail("A group inquiry needs at least 10 travellers, one of them an adult");
            JsonObject inquiry = new JsonObject();
            inquiry.addProperty("inquiryNo", "GI" + s.newId());
            inquiry.addProperty("userId", str(user, "userId"));
            inquiry.addProperty("agentId", str(user, "agentId"));
            inquiry.addProperty("flight", trip(o));
            inquiry.addProperty("cabin", str(search, "cabin"));
            inquiry.addProperty("adult", adult);
            inquiry.addProperty("child", child);
            inquiry.addProperty("infant", infant);
            inquiry.addProperty("note", str(r, "note"));
            inquiry.addProperty("expectedFare", str(r, "expectedFare"));
            s.list("groupInquiries").add(inquiry);
            JsonObject answer = ok("Your group inquiry " + str(inquiry, "inquiryNo") + " has been sent");
            answer.add("inquiryNo", inquiry.get("inquiryNo"));
            return answer;
        });

        s.on("FlightBlock/GetRandomBlock", r -> {
            if (s.user(r) == null) return fail("Authentication Failed");
            JsonArray list = new JsonArray();
            for (JsonObject b : objects(s.list("airBlocks"))) {
                if (num(b, "seats") < 1 || list.size() == 4) continue;
                JsonObject from = s.find("airports", "cityCode", str(b, "from"));
                JsonObject to = s.find("airports", "cityCode", str(b, "to"));
                JsonObject deal = new JsonObject();
                deal.addProperty("thumbnail", s.address() + "Content/images/city/" + str(b, "to") + ".png");
                deal.addProperty("from", str(b, "from"));
                deal.addProperty("fromName", str(from, "cityName"));
                deal.addProperty("to", str(b, "to"));
                deal.addProperty("toName", str(to, "cityName"));
                deal.addProperty("fromId", str(from, "cityId"));
                deal.addProperty("toId", str(to, "cityId"));
                deal.addProperty("price", String.format("%.0f", num(b, "fare")));
                deal.addProperty("seat", String.valueOf((int) num(b, "seats")));
                deal.addProperty("departureDate", dep(b).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                list.add(deal);
            }
            JsonObject answer = ok("Success");
            answer.add("blockList", list);
            return answer;
        });

        s.on("FlightBlock/Search", r -> {
            JsonObject user = s.user(r);
            if (user == null) return fail("Authentication Failed");
            JsonObject from = s.find("airports", "cityId", str(r, "fromCity"));
            JsonObject to = s.find("airports", "cityId", str(r, "toCity"));
            LocalDate date = day(str(r, "departureDate"));
            if (from == null || to == null || date == null) return fail("Choose the route and month");
            JsonArray found = new JsonArray();
            JsonArray airlines = new JsonArray();
            for (JsonObject b : objects(s.list("airBlocks"))) {
                LocalDate d = LocalDate.parse(str(b, "date"));
                if (!str(b, "from").equals(str(from, "cityCode")) || !str(b, "to").equals(str(to, "cityCode")) || num(b, "seats") < 1
                        || d.getYear() != date.getYear() || d.getMonth() != date.getMonth()) continue;
                JsonObject o = new JsonObject();
                JsonArray legs = new JsonArray();
                legs.add(legOf(b));
                if (b.has("return")) legs.add(legOf(b.getAsJsonObject("return")));
                o.add("legs", legs);
                o.addProperty("isRefundable", bool(b, "refundable"));
                JsonObject price = new JsonObject();
                price.add("netTotal", b.get("fare"));
                o.add("price", price);
                o.add("block", b);
                found.add(o);
                airlines.add(b);
            }
            // filters: sort|stop|pref|depTime|arlTime|airline
            String[] f = (str(r, "filters") + "|||||").split("\\|", -1);
            JsonArray master = new JsonArray();
            for (JsonObject o : select(found, f[1], f[2], f[3], f[4], f[5], "", f[0])) master.add(block(s, o.getAsJsonObject("block"), user));
            JsonObject result = new JsonObject();
            result.add("flightBlockMaster", master);
            result.add("flightList", airlineList(s, objects(airlines)));
            JsonObject answer = ok("Success");
            answer.add("searchBlockResult", result);
            return answer;
        });

        s.on("FlightBlock/HoldBlock", r -> {
            JsonObject user = s.user(r);
            if (user == null) return fail("Authentication Failed");
            JsonObject b = s.find("airBlocks", "airBlockId", str(r, "airBlockId"));
            if (b == null) return fail("Unknown air block");
            int seats = (int) num(r, "noofSeat");
            if (seats < 1) return fail("Enter the number of seats");
            if (seats > num(b, "seats")) return fail("Only " + (int) num(b, "seats") + " seat(s) remain on this block");
            if (str(r, "contactPerson").trim().isEmpty() || str(r, "contactNo").trim().isEmpty()) return fail("Enter the contact person and number");
            if (!str(r, "email").contains("@")) return fail("Enter a valid e-mail address");
            b.addProperty("seats", num(b, "seats") - seats);
            JsonObject hold = new JsonObject();
            hold.addProperty("holdRef", "HB" + s.newId());
            hold.addProperty("airBlockId", str(b, "airBlockId"));
            hold.addProperty("userId", str(user, "userId"));
            hold.addProperty("agentId", str(user, "agentId"));
            hold.addProperty("seats", seats);
            hold.addProperty("amount", seats * num(b, "fare"));
            for (String key : new String[]{"contactPerson", "contactNo", "email"}) hold.addProperty(key, str(r, key));
            s.list("airBlockHolds").add(hold);
            JsonObject answer = ok("Held " + seats + " seat(s) on " + str(b, "airline") + " " + str(b, "number") + " " + str(b, "from") + "-"
                    + str(b, "to") + ", hold reference " + str(hold, "holdRef"));
            answer.add("holdRef", hold.get("holdRef"));
            return answer;
        });
    }

    // ---- searches ----

    static JsonObject newSearch(StandInServer s, JsonObject r, String kind) {
        JsonObject search = new JsonObject();
        search.addProperty("UID", "U" + s.newId());
        search.addProperty("kind", kind);
        for (String key : new String[]{"adult", "child", "infant"}) search.addProperty(key, (int) num(r, key));
        search.addProperty("cabin", str(r, "cabinClass"));
        search.add("options", new JsonArray());
        search.add("details", new JsonObject());
        return search;
    }

    static String paxError(JsonObject r) {
        int adult = (int) num(r, "adult"), child = (int) num(r, "child"), infant = (int) num(r, "infant");
        if (adult < 1) return "At least one adult must travel";
        if (adult + child + infant > 9) return "At most 9 travellers can book together";
        if (infant > adult) return "Each infant must travel with an adult";
        return null;
    }

    /** Seats a booking takes: adults and children (infants sit on a lap). */
    static int seats(JsonObject search) {
        return search.get("adult").getAsInt() + search.get("child").getAsInt();
    }

    /** The direct flights and one-stop connections (1 to 12 hours between) from one airport to another on a day. */
    static List<JsonArray> journeys(StandInServer s, String from, String to, LocalDate date, int seats) {
        List<JsonArray> out = new ArrayList<>();
        for (JsonObject f : objects(s.list("flights"))) {
            if (!str(f, "from").equals(from) || !LocalDate.parse(str(f, "date")).equals(date) || num(f, "seats") < seats) continue;
            if (str(f, "to").equals(to)) {
                out.add(legOf(f));
                continue;
            }
            for (JsonObject g : objects(s.list("flights"))) {
                long wait = Duration.between(arr(f), dep(g)).toMinutes();
                if (str(g, "from").equals(str(f, "to")) && str(g, "to").equals(to) && num(g, "seats") >= seats && wait >= 60 && wait <= 720) {
                    out.add(legOf(f, g));
                }
            }
        }
        return out;
    }

    /** Multi-city itineraries: one journey per leg, each leaving after the one before lands (at most 100). */
    static void combine(StandInServer s, JsonObject search, List<List<JsonArray>> perLeg, List<JsonArray> chosen) {
        if (search.getAsJsonArray("options").size() >= 100) return;
        if (chosen.size() == perLeg.size()) {
            search.getAsJsonArray("options").add(option(s, search, chosen.toArray(new JsonArray[0])));
            return;
        }
        for (JsonArray leg : perLeg.get(chosen.size())) {
            if (!chosen.isEmpty() && !dep(first(leg)).isAfter(arr(last(chosen.get(chosen.size() - 1))))) continue;
            chosen.add(leg);
            combine(s, search, perLeg, chosen);
            chosen.remove(chosen.size() - 1);
        }
    }

    /** One fare: its legs (journeys of schedule flights), node and trace ids, refundability and price for the travellers. */
    static JsonObject option(StandInServer s, JsonObject search, JsonArray... legs) {
        JsonObject o = new JsonObject();
        String id = s.newId();
        o.addProperty("nodeNo", id);
        o.addProperty("traceId", "T" + id);
        JsonArray all = new JsonArray();
        double fare = 0;
        boolean refundable = true;
        for (JsonArray leg : legs) {
            all.add(leg);
            for (JsonObject f : objects(leg)) {
                fare += num(f, "fare");
                refundable &= bool(f, "refundable");
            }
        }
        o.add("legs", all);
        o.addProperty("isRefundable", refundable);
        o.add("price", price(s, fare, search));
        return o;
    }

    /** Fare parts for the travellers: base (children and infants pay a share), tax, service fee and its tax, agent markup. */
    static JsonObject price(StandInServer s, double fare, JsonObject search) {
        JsonObject rule = s.data.getAsJsonObject("flightFares");
        int adult = search.get("adult").getAsInt(), child = search.get("child").getAsInt(), infant = search.get("infant").getAsInt();
        double base = Math.round(fare * (adult + child * num(rule, "childPercent") / 100 + infant * num(rule, "infantPercent") / 100));
        double fee = num(rule, "serviceFeePerPax") * (adult + child);
        JsonObject p = new JsonObject();
        p.addProperty("basePrice", base);
        p.addProperty("vendorTax", (double) Math.round(base * num(rule, "taxPercent") / 100));
        p.addProperty("bontonMarkup", fee);
        p.addProperty("bontontTax", (double) Math.round(fee * num(rule, "serviceTaxPercent") / 100));
        p.addProperty("agentMarkup", num(rule, "agentMarkupPerPax") * (adult + child));
        p.addProperty("agentTax", 0.0);
        p.addProperty("netTotal", num(p, "basePrice") + num(p, "vendorTax") + num(p, "bontonMarkup") + num(p, "bontontTax") + num(p, "agentMarkup"));
        return p;
    }

    static JsonObject sum(List<JsonObject> options) {
        JsonObject total = new JsonObject();
        for (JsonObject o : options) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("price").entrySet()) {
                total.addProperty(e.getKey(), num(total, e.getKey()) + e.getValue().getAsDouble());
            }
        }
        return total;
    }

    static JsonObject find(JsonObject search, String nodeNo) {
        for (String list : new String[]{"options", "returns"}) {
            if (!search.has(list)) continue;
            for (JsonObject o : objects(search.getAsJsonArray(list))) if (str(o, "nodeNo").equals(nodeNo)) return o;
        }
        return null;
    }

    /**
     * The options that pass the filters, sorted. stop: flags "non_one_more" ("1_0_0" = non-stop only); pref: R or N
     * (refundable or not); depTime/arlTime: slot b6, 6_12, 12_6 or a6 of the first leg; airlines: codes joined by "_";
     * price: "min_max"; sort: price, quickest, depTime or arlTime. Empty means no filter.
     */
    static List<JsonObject> select(JsonArray options, String stop, String pref, String depTime, String arlTime, String airlines,
                                   String price, String sort) {
        String[] stops = stop.split("_");
        String[] range = price.split("_");
        List<String> codes = Arrays.asList(airlines.split("_"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(options)) {
            boolean pass = true;
            boolean airline = false;
            for (JsonElement leg : legs(o)) {
                if (stops.length == 3 && stop.contains("1")) pass &= "1".equals(stops[Math.min(leg.getAsJsonArray().size() - 1, 2)]);
                for (JsonObject f : objects(leg.getAsJsonArray())) airline |= codes.contains(str(f, "airline"));
            }
            if (pref.equals("R") || pref.equals("N")) pass &= o.get("isRefundable").getAsBoolean() == pref.equals("R");
            if (!depTime.isEmpty()) pass &= slot(dep(first(leg(o, 0)))).equals(depTime);
            if (!arlTime.isEmpty()) pass &= slot(arr(last(leg(o, 0)))).equals(arlTime);
            if (!airlines.isEmpty()) pass &= airline;
            if (range.length == 2) {
                double net = num(o.getAsJsonObject("price"), "netTotal");
                pass &= net >= number(range[0]) && net <= number(range[1]);
            }
            if (pass) out.add(o);
        }
        out.sort(order(sort));
        return out;
    }

    static Comparator<JsonObject> order(String sort) {
        switch (sort) {
            case "quickest":
                return Comparator.comparingLong(Flights::minutes);
            case "depTime":
                return Comparator.comparing(o -> dep(first(leg(o, 0))));
            case "arlTime":
                return Comparator.comparing(o -> arr(last(leg(o, 0))));
            default:
                return Comparator.comparingDouble(o -> num(o.getAsJsonObject("price"), "netTotal"));
        }
    }

    static String slot(LocalDateTime t) {
        int h = t.getHour();
        return h < 6 ? "b6" : h < 12 ? "6_12" : h < 18 ? "12_6" : "a6";
    }

    static int pages(StandInServer s, int count) {
        int size = (int) num(s.data.getAsJsonObject("flightFares"), "pageSize");
        return (count + size - 1) / size;
    }

    static List<JsonObject> page(StandInServer s, List<JsonObject> options, int page) {
        int size = (int) num(s.data.getAsJsonObject("flightFares"), "pageSize");
        return options.subList(Math.min(options.size(), (page - 1) * size), Math.min(options.size(), page * size));
    }

    // ---- answers ----

    /** Flight/Search and GetNextPage: one list of fares, or for an India-domestic round trip the outbound and return lists whole. */
    static JsonObject flightResult(StandInServer s, JsonObject search, List<JsonObject> options, List<JsonObject> returns, int page) {
        JsonObject result = new JsonObject();
        result.addProperty("isReturn", search.get("isReturn").getAsBoolean());
        result.addProperty("page", page);
        if (returns != null) {
            result.add("oneWayFlights", items(s, search, options));
            result.add("returnFlights", items(s, search, returns));
        } else {
            result.add("mainNode", items(s, search, page(s, options, page)));
        }
        return result;
    }

    /** The keys a first search answer adds: UID, polling (no more data), pages, price range, airlines. */
    static void summary(StandInServer s, JsonObject search, JsonObject result, List<JsonObject> all, int pages) {
        double min = 0, max = 0;
        for (JsonObject o : all) {
            double net = num(o.getAsJsonObject("price"), "netTotal");
            min = min == 0 || net < min ? net : min;
            max = Math.max(max, net);
        }
        List<JsonObject> flights = new ArrayList<>();
        for (JsonObject o : all) for (JsonElement leg : legs(o)) flights.addAll(objects(leg.getAsJsonArray()));
        result.addProperty("UID", str(search, "UID"));
        result.addProperty("nextReqNo", "2");
        result.addProperty("isMoreData", false);
        result.addProperty("isAirlineAdmin", false);
        result.addProperty("totalPageCount", pages);
        result.addProperty("minPrice", String.format("%.0f", Math.floor(min)));
        result.addProperty("maximumPrice", String.format("%.0f", Math.ceil(max)));
        result.add("AirlineList", airlineList(s, flights));
    }

    static JsonArray airlineList(StandInServer s, List<JsonObject> flights) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject f : flights) {
            if (seen.contains(str(f, "airline"))) continue;
            seen.add(str(f, "airline"));
            JsonObject a = new JsonObject();
            a.addProperty("code", str(f, "airline"));
            a.addProperty("name", name(s, f));
            out.add(a);
        }
        return out;
    }

    /** List items of Flight/Search: the first leg's summary, the return leg's times when there is one, segments and fare. */
    static JsonArray items(StandInServer s, JsonObject search, List<JsonObject> options) {
        JsonArray out = new JsonArray();
        for (JsonObject o : options) {
            JsonObject n = route(s, leg(o, 0), str(search, "cabin"));
            n.remove("multiStopSegment");
            n.addProperty("nodeNo", str(o, "nodeNo"));
            n.addProperty("traceId", str(o, "traceId"));
            n.addProperty("supplier", SUPPLIER);
            n.addProperty("isLuggageAvailable", !str(first(leg(o, 0)), "baggage").isEmpty());
            n.addProperty("airlineRemark", str(first(leg(o, 0)), "remark"));
            n.addProperty("cabinBaggage", str(first(leg(o, 0)), "cabinBaggage"));
            n.addProperty("checkInBaggage", str(first(leg(o, 0)), "baggage"));
            n.add("oneWaySegment", segments(s, leg(o, 0), str(search, "cabin")));
            n.add("returnWaySegment", legs(o).size() > 1 ? segments(s, leg(o, 1), str(search, "cabin")) : new JsonArray());
            if (legs(o).size() > 1) {
                JsonObject back = route(s, leg(o, 1), str(search, "cabin"));
                for (String key : new String[]{"departureTime", "travelTime", "numberOfStop", "arrivalTime"}) n.add(returnKey(key), back.get(key));
            }
            n.add("publishedFare", o.getAsJsonObject("price").get("netTotal"));
            n.add("netTotal", o.getAsJsonObject("price").get("netTotal"));
            n.add("isRefundable", o.get("isRefundable"));
            out.add(n);
        }
        return out;
    }

    /** Multi-city nodes: one route per leg. */
    static JsonArray nodes(StandInServer s, JsonObject search, List<JsonObject> options) {
        JsonArray out = new JsonArray();
        for (JsonObject o : options) {
            JsonObject n = new JsonObject();
            JsonArray routes = new JsonArray();
            int stops = 0;
            for (JsonElement leg : legs(o)) {
                routes.add(route(s, leg.getAsJsonArray(), str(search, "cabin")));
                stops = Math.max(stops, leg.getAsJsonArray().size() - 1);
            }
            n.add("multiStopSegment", routes);
            n.addProperty("nodeNo", str(o, "nodeNo"));
            n.addProperty("traceId", str(o, "traceId"));
            n.addProperty("supplier", SUPPLIER);
            n.add("netTotal", o.getAsJsonObject("price").get("netTotal"));
            n.add("isRefundable", o.get("isRefundable"));
            // The list shows these kilograms with " KG" after them.
            n.addProperty("cabinBaggage", str(first(leg(o, 0)), "cabinBaggage").replace(" Kg", ""));
            n.addProperty("checkInBaggage", str(first(leg(o, 0)), "baggage").replace(" Kg", ""));
            n.addProperty("airlineRemark", str(first(leg(o, 0)), "remark"));
            n.addProperty("numberOfStop", stops);
            out.add(n);
        }
        return out;
    }

    static JsonObject groupPage(StandInServer s, JsonObject search, List<JsonObject> options, int page) {
        JsonArray flights = new JsonArray();
        for (JsonObject o : page(s, options, page)) {
            JsonArray leg = leg(o, 0);
            JsonObject n = route(s, leg, str(search, "cabin"));
            n.remove("multiStopSegment");
            JsonObject seg = segment(s, first(leg), str(search, "cabin"));
            JsonObject end = segment(s, last(leg), str(search, "cabin"));
            n.addProperty("nodeId", str(o, "nodeNo"));
            n.addProperty("uniqueId", str(o, "traceId"));
            n.add("originAirport", seg.get("originAirport"));
            n.add("destinationAirport", end.get("destinationAirport"));
            n.add("totalTravelTime", n.get("travelTime"));
            n.addProperty("checkInBaggage", str(first(leg), "baggage"));
            n.addProperty("cabinBaggage", str(first(leg), "cabinBaggage"));
            n.add("segments", segments(s, leg, str(search, "cabin")));
            flights.add(n);
        }
        JsonObject answer = ok("Success");
        answer.addProperty("uid", str(search, "UID"));
        answer.addProperty("totalPage", pages(s, options.size()));
        answer.addProperty("page", page);
        answer.add("flights", flights);
        return answer;
    }

    /** One journey's summary (first flight's carrier, first departure, last arrival) with its segments. */
    static JsonObject route(StandInServer s, JsonArray leg, String cabin) {
        JsonObject f = first(leg), l = last(leg);
        JsonObject n = new JsonObject();
        int seats = Integer.MAX_VALUE;
        for (JsonObject g : objects(leg)) seats = Math.min(seats, (int) num(g, "seats"));
        n.addProperty("carrier", name(s, f));
        n.addProperty("carrierLogo", logo(s, f));
        n.addProperty("carrierCode", str(f, "airline"));
        n.addProperty("fareClass", str(f, "fareClass"));
        n.addProperty("flightNumber", str(f, "number"));
        n.addProperty("origin", str(f, "from"));
        n.addProperty("originName", str(s.find("airports", "cityCode", str(f, "from")), "cityName"));
        n.addProperty("departureTime", TIME.format(dep(f)));
        n.addProperty("destination", str(l, "to"));
        n.addProperty("destinationName", str(s.find("airports", "cityCode", str(l, "to")), "cityName"));
        n.addProperty("arrivalTime", TIME.format(arr(l)));
        n.addProperty("travelTime", hm(Duration.between(dep(f), arr(l)).toMinutes()));
        n.addProperty("numberOfStop", leg.size() - 1);
        n.addProperty("numberOfSeats", seats);
        n.add("multiStopSegment", segments(s, leg, cabin));
        return n;
    }

    /** Detail segments of a journey: flights (type 1) with a layover (type 2) between them. */
    static JsonArray segments(StandInServer s, JsonArray leg, String cabin) {
        JsonArray out = new JsonArray();
        JsonObject before = null;
        for (JsonObject f : objects(leg)) {
            if (before != null) {
                JsonObject l = new JsonObject();
                l.addProperty("type", 2);
                l.addProperty("layover", layover(s, before, f));
                out.add(l);
            }
            out.add(segment(s, f, cabin));
            before = f;
        }
        return out;
    }

    static JsonObject segment(StandInServer s, JsonObject f, String cabin) {
        JsonObject from = s.find("airports", "cityCode", str(f, "from"));
        JsonObject to = s.find("airports", "cityCode", str(f, "to"));
        JsonObject g = new JsonObject();
        g.addProperty("type", 1);
        g.addProperty("carrier", name(s, f));
        g.addProperty("carrierCode", str(f, "airline"));
        g.addProperty("carrierLogo", logo(s, f));
        g.addProperty("fareClass", str(f, "fareClass"));
        g.addProperty("cabinClass", cabin);
        g.addProperty("flightNumber", str(f, "number"));
        g.addProperty("origin", str(f, "from"));
        g.addProperty("originName", str(from, "cityName"));
        g.addProperty("originAirport", str(from, "airport"));
        g.addProperty("originTerminal", str(f, "fromTerminal"));
        g.addProperty("departureTime", TIME.format(dep(f)));
        g.addProperty("destination", str(f, "to"));
        g.addProperty("destinationName", str(to, "cityName"));
        g.addProperty("destinationAirport", str(to, "airport"));
        g.addProperty("destinationTerminal", str(f, "toTerminal"));
        g.addProperty("arriavelTime", TIME.format(arr(f)));
        g.addProperty("arrivalTime", TIME.format(arr(f)));
        g.addProperty("travelTime", hm(Duration.between(dep(f), arr(f)).toMinutes()));
        g.add("totalTravelTime", g.get("travelTime"));
        g.addProperty("availableSeats", (int) num(f, "seats"));
        g.addProperty("Baggage", str(f, "baggage"));
        g.addProperty("Cabin", str(f, "cabinBaggage"));
        g.addProperty("isRefundable", bool(f, "refundable"));
        g.addProperty("layover", "");
        return g;
    }

    static String layover(StandInServer s, JsonObject before, JsonObject next) {
        return "Layover in " + str(s.find("airports", "cityCode", str(next, "from")), "cityName") + ": "
                + hm(Duration.between(arr(before), dep(next)).toMinutes());
    }

    /** FlightDetail's flightDetail: the chosen fares' legs, meal and baggage choices, passport rule, fare parts. */
    static JsonObject flightDetail(StandInServer s, JsonObject search, List<JsonObject> chosen) {
        List<JsonArray> legs = new ArrayList<>();
        for (JsonObject o : chosen) for (JsonElement leg : legs(o)) legs.add(leg.getAsJsonArray());
        boolean seatsOk = true;
        for (JsonArray leg : legs) for (JsonObject f : objects(leg)) seatsOk &= num(f, "seats") >= seats(search);
        JsonObject node = new JsonObject();
        JsonObject out = route(s, legs.get(0), str(search, "cabin"));
        for (String key : new String[]{"carrierLogo", "origin", "departureTime", "destination", "arrivalTime", "travelTime", "numberOfStop"}) {
            node.add(key, out.get(key));
        }
        JsonArray routes = new JsonArray();
        for (JsonArray leg : legs) routes.add(route(s, leg, str(search, "cabin")));
        node.addProperty("returnOrigin", "");
        if (legs.size() > 1 && !"multi".equals(str(search, "kind"))) {
            JsonObject back = routes.get(1).getAsJsonObject();
            for (String key : new String[]{"carrierLogo", "origin", "departureTime", "destination", "arrivalTime", "travelTime", "numberOfStop"}) {
                node.add(returnKey(key), back.get(key));
            }
        }
        node.add("multiStopSegment", routes);
        JsonArray ssr = new JsonArray();
        JsonObject rule = s.data.getAsJsonObject("flightFares");
        for (int i = 0; i < legs.size(); i++) {
            for (String type : new String[]{"Meal", "Baggage"}) {
                JsonObject e = new JsonObject();
                e.add("SSRList", rule.get(type.toLowerCase()).deepCopy());
                e.addProperty("type", type);
                e.addProperty("title", type + " " + str(first(legs.get(i)), "from") + "-" + str(last(legs.get(i)), "to"));
                e.addProperty("journey_type", String.valueOf(i + 1));
                e.addProperty("fromAirportCode", str(first(legs.get(i)), "from"));
                e.addProperty("toAirportCode", str(last(legs.get(i)), "to"));
                ssr.add(e);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("isSSRAvailable", true);
        d.add("ssrDetail", ssr);
        d.add("FlightNode", node);
        d.addProperty("isEnableBooking", seatsOk);
        d.addProperty("isAskForPassportDetail", international(s, chosen));
        d.addProperty("baggageInfo", "Check-in " + str(first(legs.get(0)), "baggage") + ", cabin " + str(first(legs.get(0)), "cabinBaggage") + " per traveller");
        JsonObject price = sum(chosen);
        for (String key : new String[]{"basePrice", "vendorTax", "bontonMarkup", "bontontTax", "agentMarkup", "agentTax"}) d.add(key, price.get(key));
        return d;
    }

    static String returnKey(String key) {
        return "return" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
    }

    static boolean international(StandInServer s, List<JsonObject> options) {
        for (JsonObject o : options) {
            for (JsonElement leg : legs(o)) for (JsonObject f : objects(leg.getAsJsonArray())) {
                for (String key : new String[]{"from", "to"}) {
                    if (!"IN".equals(str(s.find("airports", "cityCode", str(f, key)), "countryCode"))) return true;
                }
            }
        }
        return false;
    }

    static String rules(StandInServer s, JsonArray leg) {
        StringBuilder html = new StringBuilder();
        for (JsonObject f : objects(leg)) {
            html.append("<p><b>").append(str(f, "airline")).append(" ").append(str(f, "number")).append(" ").append(str(f, "from")).append("-")
                    .append(str(f, "to")).append("</b> (").append(bool(f, "refundable") ? "Refundable" : "Non-refundable").append(")</p><p>")
                    .append(str(s.data.getAsJsonObject("fareRules"), str(f, "airline"))).append("</p>");
        }
        return html.toString();
    }

    static String blockRules(JsonObject block, JsonObject f) {
        return "<p><b>" + str(f, "airline") + " " + str(f, "number") + " " + str(f, "from") + "-" + str(f, "to") + "</b> ("
                + (bool(block, "refundable") ? "Refundable" : "Non-refundable") + ")</p><p>" + str(block, "fareRules") + "</p>";
    }

    static JsonObject bookFail(String message, String error, boolean tryAgain) {
        JsonObject answer = fail(message);
        answer.addProperty("error", error);
        answer.addProperty("isTryAgain", tryAgain);
        return answer;
    }

    /** The SSRDetailList entries of a booked traveller ("SSRList" is "code~price"). */
    static List<JsonObject> ssrs(JsonObject pax) {
        return pax.has("SSRDetailList") && pax.get("SSRDetailList").isJsonArray() ? objects(pax.getAsJsonArray("SSRDetailList")) : new ArrayList<>();
    }

    static double ssrPrice(JsonObject ssr) {
        String[] parts = str(ssr, "SSRList").split("~");
        return parts.length > 1 ? number(parts[1].replace(",", "")) : 0;
    }

    static double total(JsonObject b) {
        JsonObject p = b.getAsJsonObject("price");
        return num(p, "netTotal") + num(b, "meal") + num(b, "additionalMarkup") - num(b, "discount");
    }

    /** GenerateTicket's ticketDetails: status, route, segments (index = leg), travellers with tickets and extras, price breakup. */
    static JsonObject ticketDetails(StandInServer s, JsonObject b) {
        JsonObject t = new JsonObject();
        JsonArray legs = b.getAsJsonArray("legs");
        JsonArray lastLeg = "multi".equals(str(b, "kind")) ? legs.get(legs.size() - 1).getAsJsonArray() : leg(b, 0);
        t.addProperty("status", "Confirmed");
        t.addProperty("pnr", str(b, "pnr"));
        t.addProperty("originName", str(s.find("airports", "cityCode", str(first(leg(b, 0)), "from")), "cityName"));
        t.addProperty("destinationName", str(s.find("airports", "cityCode", str(last(lastLeg), "to")), "cityName"));
        t.addProperty("stops", leg(b, 0).size() - 1);
        t.addProperty("travelDuration", hm(Duration.between(dep(first(leg(b, 0))), arr(last(leg(b, 0)))).toMinutes()));
        JsonArray segments = new JsonArray();
        for (int i = 0; i < legs.size(); i++) {
            JsonObject before = null;
            for (JsonObject f : objects(leg(b, i))) {
                if (before != null) {
                    JsonObject l = new JsonObject();
                    l.addProperty("type", 2);
                    l.addProperty("index", i);
                    l.addProperty("travelTime", layover(s, before, f));
                    segments.add(l);
                }
                JsonObject g = segment(s, f, "");
                JsonObject seg = new JsonObject();
                seg.addProperty("type", 1);
                seg.addProperty("index", i);
                seg.add("carrier", g.get("carrier"));
                seg.add("carrierCode", g.get("carrierCode"));
                seg.add("carrierUrl", g.get("carrierLogo"));
                seg.add("flightNo", g.get("flightNumber"));
                for (String key : new String[]{"origin", "originName", "originAirport", "destination", "destinationName", "destinationAirport", "travelTime"}) {
                    seg.add(key, g.get(key));
                }
                seg.add("departureDate", g.get("departureTime"));
                seg.add("arrivalDate", g.get("arrivalTime"));
                segments.add(seg);
                before = f;
            }
        }
        t.add("segments", segments);
        JsonArray passengers = new JsonArray();
        int journey = (int) num(b, "journey");
        for (JsonObject p : objects(b.getAsJsonArray("passengers"))) {
            JsonObject x = new JsonObject();
            x.addProperty("name", (str(p, "title") + " " + str(p, "firstName") + " " + str(p, "lastName")).trim());
            x.addProperty("type", str(p, "type"));
            x.addProperty("ticketNumber", str(p, "ticketNumber"));
            x.addProperty("checkinBaggage", str(first(leg(b, 0)), "baggage"));
            x.addProperty("cabinBaggage", str(first(leg(b, 0)), "cabinBaggage"));
            for (String key : new String[]{"extraBaggage", "extraBaggageR", "extraMeal", "extraMealR"}) x.addProperty(key, "");
            for (JsonObject ssr : ssrs(p)) {
                int j = (int) num(ssr, "journey_type");
                if (j < journey || j >= journey + legs.size() || ssrPrice(ssr) == 0) continue;
                String key = "extra" + ("Meal".equals(str(ssr, "type")) ? "Meal" : "Baggage") + (j == journey ? "" : "R");
                x.addProperty(key, (str(x, key).isEmpty() ? "" : str(x, key) + ", ") + str(ssr, "SSRList").split("~")[0]);
            }
            passengers.add(x);
        }
        t.add("passengers", passengers);
        JsonObject p = b.getAsJsonObject("price");
        t.add("basefare", p.get("basePrice"));
        t.addProperty("taxAndFees", num(p, "netTotal") - num(p, "basePrice") + num(b, "additionalMarkup"));
        t.add("mealAndBaggage", b.get("meal"));
        t.add("discount", b.get("discount"));
        t.addProperty("total", total(b));
        return t;
    }

    /** An air block as FlightBlock/Search answers it, with its segments. */
    static JsonObject block(StandInServer s, JsonObject b, JsonObject user) {
        JsonObject ret = b.has("return") ? b.getAsJsonObject("return") : null;
        JsonObject from = s.find("airports", "cityCode", str(b, "from"));
        JsonObject to = s.find("airports", "cityCode", str(b, "to"));
        boolean held = false;
        for (JsonObject h : objects(s.list("airBlockHolds"))) {
            held |= str(h, "airBlockId").equals(str(b, "airBlockId")) && str(h, "agentId").equals(str(user, "agentId"));
        }
        JsonObject n = new JsonObject();
        n.addProperty("airBlockId", str(b, "airBlockId"));
        n.addProperty("fromCity", str(b, "from"));
        n.addProperty("fromDestination", str(from, "cityId"));
        n.addProperty("toCity", str(b, "to"));
        n.addProperty("toDestination", str(to, "cityId"));
        n.addProperty("tripType", ret != null ? "Round Trip" : "One Way");
        n.addProperty("oneWay_FromDate", TIME.format(dep(b)));
        n.addProperty("oneWay_ToDate", TIME.format(arr(b)));
        n.addProperty("return_FromDate", ret != null ? TIME.format(dep(ret)) : "");
        n.addProperty("return_ToDate", ret != null ? TIME.format(arr(ret)) : "");
        n.addProperty("oneWay_no_stop", 0);
        n.addProperty("return_no_stop", 0);
        n.addProperty("noOfSeat", (int) num(b, "seats"));
        n.addProperty("cabinClass", str(b, "cabinClass"));
        n.addProperty("isRefundable", bool(b, "refundable"));
        n.addProperty("perPaxPrice", num(b, "fare"));
        n.addProperty("carrierLogo", logo(s, b));
        n.addProperty("airline", name(s, b));
        n.addProperty("airlineCode", str(b, "airline"));
        n.addProperty("flightNumber", str(b, "airline") + " " + str(b, "number"));
        n.addProperty("oneWay_travelTime", hm(Duration.between(dep(b), arr(b)).toMinutes()));
        n.addProperty("return_travelTime", ret != null ? hm(Duration.between(dep(ret), arr(ret)).toMinutes()) : "");
        n.addProperty("Publish", "Published");
        n.addProperty("isAlreadyHolt", held);
        n.addProperty("totalTravelTime", n.get("oneWay_travelTime").getAsString());
        n.addProperty("AirlineId", str(b, "airline"));
        JsonArray segments = new JsonArray();
        for (JsonObject f : ret != null ? Arrays.asList(b, ret) : Arrays.asList(b)) {
            JsonObject g = segment(s, f, str(b, "cabinClass"));
            JsonObject seg = new JsonObject();
            seg.addProperty("tripType", f == b ? "Departure" : "Return");
            seg.addProperty("type", 1);
            seg.add("airline", g.get("carrier"));
            seg.add("airlineCode", g.get("carrierCode"));
            seg.add("carrierLogo", g.get("carrierLogo"));
            seg.addProperty("flightNumber", str(f, "airline") + " " + str(f, "number"));
            seg.add("fromCity", g.get("origin"));
            seg.add("fromCityName", g.get("originName"));
            seg.add("fromAirportName", g.get("originAirport"));
            seg.add("toCity", g.get("destination"));
            seg.add("toCityName", g.get("destinationName"));
            seg.add("toAirportName", g.get("destinationAirport"));
            seg.add("fromDate", g.get("departureTime"));
            seg.add("toDate", g.get("arrivalTime"));
            seg.addProperty("layover", "");
            seg.addProperty("checkinBaggage", str(b, "baggage"));
            seg.addProperty("cabinBaggage", str(b, "cabinBaggage"));
            segments.add(seg);
        }
        n.add("FlightBlockSegment", segments);
        return n;
    }

    // ---- small helpers ----

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray legOf(JsonObject... flights) {
        JsonArray leg = new JsonArray();
        for (JsonObject f : flights) leg.add(f);
        return leg;
    }

    static JsonArray legs(JsonObject option) {
        return option.getAsJsonArray("legs");
    }

    static JsonArray leg(JsonObject option, int i) {
        return legs(option).get(i).getAsJsonArray();
    }

    static JsonObject first(JsonArray leg) {
        return leg.get(0).getAsJsonObject();
    }

    static JsonObject first(List<JsonObject> list) {
        return list.isEmpty() ? new JsonObject() : list.get(0);
    }

    static JsonObject last(JsonArray leg) {
        return leg.get(leg.size() - 1).getAsJsonObject();
    }

    static long minutes(JsonObject option) {
        long total = 0;
        for (JsonElement leg : legs(option)) total += Duration.between(dep(first(leg.getAsJsonArray())), arr(last(leg.getAsJsonArray()))).toMinutes();
        return total;
    }

    /** The schedule's flight as the data holds it now (a search may outlive a reset of the data). */
    static JsonObject current(StandInServer s, JsonObject f) {
        for (JsonObject g : objects(s.list("flights"))) {
            if (str(g, "airline").equals(str(f, "airline")) && str(g, "number").equals(str(f, "number")) && str(g, "date").equals(str(f, "date"))) return g;
        }
        return null;
    }

    /** "DEL-BOM 15 Jan 2027 6E 2134, ..." for each leg. */
    static String trip(JsonObject option) {
        StringBuilder text = new StringBuilder();
        for (JsonElement e : legs(option)) {
            JsonArray leg = e.getAsJsonArray();
            text.append(text.length() == 0 ? "" : ", ").append(str(first(leg), "from")).append("-").append(str(last(leg), "to")).append(" ")
                    .append(dep(first(leg)).format(DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.ENGLISH)));
            for (JsonObject f : objects(leg)) text.append(" ").append(str(f, "airline")).append(" ").append(str(f, "number"));
        }
        return text.toString();
    }

    static JsonObject airport(StandInServer s, String code, String cityId) {
        return code.isEmpty() ? s.find("airports", "cityId", cityId) : s.find("airports", "cityCode", code);
    }

    static String name(StandInServer s, JsonObject f) {
        return str(s.find("airlines", "code", str(f, "airline")), "name");
    }

    static String logo(StandInServer s, JsonObject f) {
        return s.address() + "Content/assets/img/carrier_logo/" + str(f, "airline").toUpperCase() + ".png";
    }

    static LocalDateTime dep(JsonObject f) {
        return LocalDate.parse(str(f, "date")).atTime(LocalTime.parse(str(f, "dep")));
    }

    /** Arrival; a time before the departure time is on the next day. */
    static LocalDateTime arr(JsonObject f) {
        LocalDateTime arr = LocalDate.parse(str(f, "date")).atTime(LocalTime.parse(str(f, "arr")));
        return arr.isBefore(dep(f)) ? arr.plusDays(1) : arr;
    }

    static String hm(long minutes) {
        return String.format("%02dh %02dm", minutes / 60, minutes % 60);
    }

    /** A date sent as "yyyy-MM-dd" or unpadded "yyyy-M-d" (any time part ignored), or null. */
    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim().split("[ T]")[0], DAY);
        } catch (Exception e) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
