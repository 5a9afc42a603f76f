/*
 * Part of the stand-in portal server (see StandInServer): the holiday (package) calls over the data's holidayProducts.
 * A product departs on its departureDates ("Fixed Departure") or on any day up to its publishEndDate; its prices are
 * per person (adults by double or triple sharing, children with or without a bed, infants), raised by peakSupplement %
 * in its peakMonths. Search answers the products of a destination and month with the app's filters; BookProduct records
 * a quotation or an inquiry ("holidayInquiries", the PackageInq/Product page) and answers a link to the quotation page
 * App/PackageInq/Quotation served here.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class Holidays {

    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    static void register(StandInServer s) {
        s.on("Product/GetPopularProducts", r -> {
            if (s.user(r) == null) return StandInServer.fail("Authentication Failed");
            JsonArray out = new JsonArray();
            for (JsonElement d : s.list("destinations")) {
                String destinationId = StandInServer.str(d.getAsJsonObject(), "id");
                List<JsonObject> products = new ArrayList<>();
                boolean popular = false;
                for (JsonElement e : s.list("holidayProducts")) {
                    JsonObject p = e.getAsJsonObject();
                    if (StandInServer.str(p, "destinationId").equals(destinationId) && !lastDay(p).isBefore(LocalDate.now())) {
                        products.add(p);
                        popular |= p.get("popular").getAsBoolean();
                    }
                }
                if (!popular) continue;
                products.sort(Comparator.comparingDouble(p -> StandInServer.num(p.getAsJsonObject("prices"), "double")));
                JsonObject p = products.get(0);
                JsonObject item = new JsonObject();
                item.addProperty("productId", StandInServer.str(p, "id"));
                item.addProperty("destinationId", destinationId);
                item.addProperty("noOfDays", String.valueOf((int) StandInServer.num(p, "nights") + 1));
                item.addProperty("noOfNights", StandInServer.str(p, "nights"));
                item.addProperty("currency", StandInServer.str(p, "currency"));
                item.addProperty("price", StandInServer.num(p.getAsJsonObject("prices"), "double"));
                item.addProperty("starCategory", (int) StandInServer.num(p, "starCategory"));
                item.addProperty("smallPhoto", photo(s, p, 0));
                item.addProperty("city", StandInServer.str(d.getAsJsonObject(), "city"));
                item.addProperty("totalPackages", products.size());
                item.addProperty("callFrom", "popular");
                out.add(item);
            }
            JsonObject answer = StandInServer.ok("Success");
            answer.add("PopularProductsResult", out);
            return answer;
        });

        s.on("Product/Search", r -> {
            if (s.user(r) == null) return StandInServer.fail("Authentication Failed");
            YearMonth month;
            try {
                month = YearMonth.parse(StandInServer.str(r, "departureDate"), MONTH);
            } catch (Exception e) {
                return StandInServer.fail("Choose the month of departure");
            }
            // the search form's choices: destination, month, hotel category, nights
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.list("holidayProducts")) {
                JsonObject p = e.getAsJsonObject();
                if ((StandInServer.str(p, "destinationId").equals(StandInServer.str(r, "toDestinationId")))
                        && departsIn(p, month) && category(StandInServer.str(r, "hotelStarCat"), p)
                        && nights(StandInServer.str(r, "noOfNights").replace("-", "_"), (int) StandInServer.num(p, "nights"))) {
                    found.add(p);
                }
            }
            List<String> themes = new ArrayList<>(), types = new ArrayList<>(), hotels = new ArrayList<>(), sights = new ArrayList<>();
            for (JsonObject p : found) {
                addNew(themes, p.getAsJsonArray("themes"));
                addNew(types, p.get("type"));
                for (JsonElement h : p.getAsJsonArray("hotels")) addNew(hotels, h.getAsJsonObject().get("name"));
                addNew(sights, p.getAsJsonArray("sightseeing"));
            }
            // the list's filters and sort
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject p : found) {
                if (stars(StandInServer.str(r, "hotelStarCategory"), p) && services(StandInServer.str(r, "serviceFilter"), p)
                        && anyOf(StandInServer.str(r, "hotelName"), hotelNames(p)) && anyOf(StandInServer.str(r, "activities"), p.getAsJsonArray("sightseeing"))
                        && anyOf(StandInServer.str(r, "themeFilter"), p.getAsJsonArray("themes"))
                        && nights(StandInServer.str(r, "nightFilter").replace("Night_", "").replace("plus", "+"), (int) StandInServer.num(p, "nights"))) {
                    shown.add(p);
                }
            }
            Comparator<JsonObject> price = Comparator.comparingDouble(p -> perPerson(p, month.atDay(1)));
            Comparator<JsonObject> star = Comparator.comparingDouble(p -> StandInServer.num(p, "starCategory"));
            String sortBy = StandInServer.str(r, "sortBy");
            shown.sort(sortBy.equals("priceHL") ? price.reversed() : sortBy.equals("price15") ? star.thenComparing(price)
                    : sortBy.equals("price51") ? star.reversed().thenComparing(price) : price);
            JsonArray list = new JsonArray();
            for (JsonObject p : shown) list.add(listItem(s, p, month));
            JsonObject result = new JsonObject();
            result.add("productsList", list);
            result.add("themes", strings(themes));
            result.add("tourType", strings(types));
            result.add("hotels", strings(hotels));
            result.add("sightSeen", strings(sights));
            JsonObject answer = StandInServer.ok(shown.isEmpty() ? "No package found" : "Success");
            answer.add("searchProductResult", result);
            return answer;
        });

        s.on("Product/GetProductDetail", r -> {
            if (s.user(r) == null) return StandInServer.fail("Authentication Failed");
            JsonObject p = s.find("holidayProducts", "id", StandInServer.str(r, "ProductId"));
            if (p == null) return StandInServer.fail("Unknown product");
            JsonObject answer = StandInServer.ok("Success");
            answer.addProperty("hotels", hotelsText(p));
            answer.addProperty("publishEndDate", StandInServer.str(p, "publishEndDate"));
            answer.addProperty("productType", StandInServer.str(p, "type"));
            answer.addProperty("productCode", StandInServer.str(p, "code"));
            answer.addProperty("totalHotel", p.getAsJsonArray("hotels").size());
            answer.addProperty("totalSightSeeings", p.getAsJsonArray("sightseeing").size());
            answer.addProperty("totalTransfers", p.getAsJsonArray("transfers").size());
            answer.addProperty("totalVisas", p.getAsJsonArray("visas").size());
            answer.addProperty("totalAirTickets", p.getAsJsonArray("flights").size());
            answer.addProperty("totalMeals", p.getAsJsonArray("meals").size());
            answer.addProperty("productId", StandInServer.str(p, "id"));
            answer.addProperty("isLandPackageOnly", p.getAsJsonArray("flights").size() == 0);
            answer.addProperty("currency", StandInServer.str(p, "currency"));
            answer.addProperty("destinations", destinations(s, p));
            JsonArray photos = new JsonArray();
            for (int i = 0; i < p.getAsJsonArray("photos").size(); i++) photos.add(photo(s, p, i));
            answer.add("photo", photos);
            answer.add("theme", p.get("themes"));
            answer.add("highlights", p.get("highlights"));
            answer.addProperty("productDescription", StandInServer.str(p, "description"));
            JsonArray itinerary = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("itinerary")) {
                JsonObject day = new JsonObject();
                day.add("day", e.getAsJsonObject().get("day"));
                day.add("Description", e.getAsJsonObject().get("text"));
                itinerary.add(day);
            }
            answer.add("productItinerary", itinerary);
            JsonArray hotels = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("hotels")) {
                JsonObject h = e.getAsJsonObject();
                JsonObject hotel = new JsonObject();
                hotel.addProperty("Particular", StandInServer.str(h, "name") + ", " + StandInServer.str(h, "city") + " (" + StandInServer.str(h, "nights") + " nights)");
                hotel.addProperty("StarCategory", (int) StandInServer.num(h, "star"));
                hotels.add(hotel);
            }
            answer.add("productInclusionsHotel", hotels);
            answer.add("productInclusionsSightSeeing", p.get("sightseeing"));
            answer.add("productInclusionsTransfer", p.get("transfers"));
            answer.add("productInclusionsMeal", p.get("meals"));
            answer.add("productInclusionsFlight", p.get("flights"));
            answer.add("productInclusionsVisa", p.get("visas"));
            answer.add("productInclusionsExtra", p.get("extras"));
            answer.add("productExclusions", p.get("exclusions"));
            answer.add("productTerms", p.get("terms"));
            JsonArray dates = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("departureDates")) {
                if (!LocalDate.parse(e.getAsString()).isBefore(LocalDate.now())) dates.add(e);
            }
            answer.add("departureDate", dates);
            return answer;
        });

        s.on("Product/CalculatePrice", r -> {
            if (s.user(r) == null) return StandInServer.fail("Authentication Failed");
            JsonObject p = s.find("holidayProducts", "id", StandInServer.str(r, "productId"));
            if (p == null) return StandInServer.fail("Unknown product");
            String problem = checkParty(p, r);
            if (problem != null) return StandInServer.fail(problem);
            LocalDate date = LocalDate.parse(StandInServer.str(r, "tourStartDate"));
            JsonObject answer = StandInServer.ok("Price for " + date.format(SHOWN));
            answer.addProperty("FinalDBL", StandInServer.money(total(p, r, date, "double")));
            answer.addProperty("FinalTRPL", StandInServer.money(total(p, r, date, "triple")));
            return answer;
        });

        s.on("Product/BookProduct", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            JsonObject p = s.find("holidayProducts", "id", StandInServer.str(r, "ProductId"));
            if (p == null) return StandInServer.fail("Unknown product");
            String problem = checkParty(p, r);
            if (problem != null) return StandInServer.fail(problem);
            boolean inquiry = StandInServer.str(r, "anySpecialReq").equals("1");
            if (inquiry && StandInServer.str(r, "remark").trim().isEmpty()) return StandInServer.fail("Write the special requirement");
            String costing = StandInServer.str(r, "costingType");
            if (!costing.equals("1") && !costing.equals("2")) return StandInServer.fail("Choose double or triple sharing");
            String markupText = StandInServer.str(r, "agnMarkup").trim();
            if (!markupText.isEmpty() && !markupText.matches("\\d+(\\.\\d+)?")) return StandInServer.fail("Enter a valid markup");
            if (StandInServer.str(r, "sendCustCopy").equals("1") && markupText.isEmpty() && !inquiry) return StandInServer.fail("Enter your markup for the customer copy");
            LocalDate date = LocalDate.parse(StandInServer.str(r, "tourStartDate"));
            String id = s.newId();
            double price = total(p, r, date, costing.equals("1") ? "double" : "triple");
            JsonObject inq = new JsonObject();
            inq.addProperty("inqId", id);
            inq.addProperty("inqNo", "PKG" + id);
            inq.addProperty("kind", inquiry ? "inquiry" : "quotation");
            inq.addProperty("userId", StandInServer.str(user, "userId"));
            inq.addProperty("productId", StandInServer.str(p, "id"));
            inq.addProperty("tourDate", date.toString());
            for (String key : new String[]{"noOfAdults", "noOfChildWithBed", "noOfChildNoBed", "noOfInfants", "remark", "email", "whtsapp", "sendCustCopy"}) {
                inq.addProperty(key, StandInServer.str(r, key));
            }
            inq.addProperty("sharing", costing.equals("1") ? "Double sharing" : "Triple sharing");
            inq.addProperty("price", price);
            inq.addProperty("markup", markupText.isEmpty() ? 0 : Double.parseDouble(markupText));
            s.list("holidayInquiries").add(inq);
            Core.record(s, user, "PackageInq/Product", "", (inquiry ? "Inquiry " : "Quotation ") + "PKG" + id + ": " + StandInServer.str(p, "name")
                    + " from " + date.format(SHOWN) + ", " + StandInServer.str(r, "noOfAdults") + " adult(s), " + StandInServer.str(inq, "sharing") + " "
                    + StandInServer.str(p, "currency") + " " + StandInServer.money(price));
            JsonObject answer = StandInServer.ok(inquiry ? "Your inquiry has been sent" : "Your quotation has been sent");
            answer.addProperty("InqNo", "PKG" + id);
            answer.addProperty("InqId", id);
            answer.addProperty("downloadQuotationLink", s.address() + "App/PackageInq/Quotation?inqId=" + id);
            return answer;
        });

        s.page("App/PackageInq/Quotation", q -> {
            JsonObject inq = s.find("holidayInquiries", "inqId", q.getOrDefault("inqId", ""));
            if (inq == null) return "<html><body><h1>Quotation</h1><p>Not found.</p></body></html>";
            JsonObject p = s.find("holidayProducts", "id", StandInServer.str(inq, "productId"));
            String currency = StandInServer.str(p, "currency") + " ";
            double price = StandInServer.num(inq, "price"), markup = StandInServer.num(inq, "markup");
            StringBuilder html = new StringBuilder("<html><body><h1>" + (StandInServer.str(inq, "kind").equals("inquiry") ? "Inquiry " : "Quotation ")
                    + StandInServer.str(inq, "inqNo") + "</h1>");
            html.append("<h2>").append(StandInServer.str(p, "name")).append(" (").append(StandInServer.str(p, "code")).append(")</h2>");
            html.append("<p>").append(destinations(s, p)).append(", ").append(StandInServer.str(p, "nights")).append(" nights from ")
                    .append(LocalDate.parse(StandInServer.str(inq, "tourDate")).format(SHOWN)).append("</p>");
            html.append("<p>").append(StandInServer.str(inq, "noOfAdults")).append(" adult(s), ").append(StandInServer.str(inq, "noOfChildWithBed"))
                    .append(" child(ren) with bed, ").append(StandInServer.str(inq, "noOfChildNoBed")).append(" child(ren) without bed, ")
                    .append(StandInServer.str(inq, "noOfInfants")).append(" infant(s); ").append(StandInServer.str(inq, "sharing")).append("</p>");
            if (StandInServer.str(inq, "sendCustCopy").equals("1")) {
                html.append("<p>Package price: ").append(currency).append(StandInServer.money(price + markup)).append("</p>");
            } else {
                html.append("<p>Package cost: ").append(currency).append(StandInServer.money(price)).append("<br/>Your markup: ").append(currency).append(StandInServer.money(markup))
                        .append("<br/>Total: ").append(currency).append(StandInServer.money(price + markup)).append("</p>");
            }
            if (!StandInServer.str(inq, "remark").isEmpty()) html.append("<p>Special requirement: ").append(StandInServer.str(inq, "remark")).append("</p>");
            html.append("<h3>Inclusions</h3><ul>");
            for (String key : new String[]{"sightseeing", "transfers", "meals", "flights", "visas", "extras"}) {
                for (JsonElement e : p.getAsJsonArray(key)) html.append("<li>").append(e.getAsString()).append("</li>");
            }
            html.append("</ul><h3>Terms</h3><ul>");
            for (JsonElement e : p.getAsJsonArray("terms")) html.append("<li>").append(e.getAsString()).append("</li>");
            return html.append("</ul></body></html>").toString();
        });
    }

    // ---- dates and prices ----

    static boolean fixed(JsonObject p) {
        return StandInServer.str(p, "type").equals("Fixed Departure");
    }

    static LocalDate lastDay(JsonObject p) {
        return LocalDate.parse(StandInServer.str(p, "publishEndDate").substring(0, 10));
    }

    /** Whether the product can start in that month (on a future day). */
    static boolean departsIn(JsonObject p, YearMonth month) {
        if (fixed(p)) {
            for (JsonElement e : p.getAsJsonArray("departureDates")) {
                LocalDate d = LocalDate.parse(e.getAsString());
                if (YearMonth.from(d).equals(month) && !d.isBefore(LocalDate.now())) return true;
            }
            return false;
        }
        return !month.atDay(1).isAfter(lastDay(p)) && !month.atEndOfMonth().isBefore(LocalDate.now());
    }

    /** The problem with the date and party of a CalculatePrice or BookProduct request, or null. */
    static String checkParty(JsonObject p, JsonObject r) {
        String text = StandInServer.str(r, "tourStartDate");
        LocalDate date;
        try {
            date = LocalDate.parse(text);
        } catch (Exception e) {
            return "Choose the tour date";
        }
        if (fixed(p) && !p.getAsJsonArray("departureDates").toString().contains("\"" + date + "\"")) {
            return "This package departs only on its departure dates";
        }
        if (!date.isAfter(LocalDate.now()) || date.isAfter(lastDay(p))) {
            return "Choose a tour date between tomorrow and " + lastDay(p).format(SHOWN);
        }
        int adults = (int) StandInServer.num(r, "noOfAdults");
        int all = adults + (int) StandInServer.num(r, "noOfChildWithBed") + (int) StandInServer.num(r, "noOfChildNoBed") + (int) StandInServer.num(r, "noOfInfants");
        if (adults < StandInServer.num(p, "minAdults")) return "Minimum " + (int) StandInServer.num(p, "minAdults") + " adults required!";
        if (all > StandInServer.num(p, "maxParty")) return "Maximum " + (int) StandInServer.num(p, "maxParty") + " pax is valid";
        return null;
    }

    static double season(JsonObject p, LocalDate date) {
        boolean peak = p.getAsJsonArray("peakMonths").toString().contains(String.format("\"%02d\"", date.getMonthValue()));
        return peak ? 1 + StandInServer.num(p, "peakSupplement") / 100 : 1;
    }

    /** The adult double-sharing price for a start on that date: the "from" price of the list. */
    static double perPerson(JsonObject p, LocalDate date) {
        return Math.round(StandInServer.num(p.getAsJsonObject("prices"), "double") * season(p, date));
    }

    /** The party's price with the adults in double or triple sharing. */
    static double total(JsonObject p, JsonObject r, LocalDate date, String sharing) {
        JsonObject prices = p.getAsJsonObject("prices");
        double sum = StandInServer.num(r, "noOfAdults") * StandInServer.num(prices, sharing)
                + StandInServer.num(r, "noOfChildWithBed") * StandInServer.num(prices, "childWithBed")
                + StandInServer.num(r, "noOfChildNoBed") * StandInServer.num(prices, "childNoBed")
                + StandInServer.num(r, "noOfInfants") * StandInServer.num(prices, "infant");
        return Math.round(sum * season(p, date));
    }

    // ---- search filters ----

    /** hotelStarCat: "0" (any) or the stars wanted. */
    static boolean category(String wanted, JsonObject p) {
        return wanted.isEmpty() || wanted.equals("0") || wanted.equals(StandInServer.str(p, "starCategory"));
    }

    /** A nights range like "2_3", "9_+" / "9+" or "0" / "" for any. */
    static boolean nights(String range, int n) {
        String[] parts = range.replace("+", "").split("_");
        if (!parts[0].matches("\\d+") || parts[0].equals("0")) return true;
        int low = Integer.parseInt(parts[0]);
        return range.contains("+") ? n >= low : n >= low && n <= Integer.parseInt(parts[parts.length - 1]);
    }

    /** hotelStarCategory like "1_0_3_0_0": the ticked star digits; "" for any. */
    static boolean stars(String flags, JsonObject p) {
        List<String> ticked = new ArrayList<>(Arrays.asList(flags.split("_")));
        ticked.removeIf(f -> f.isEmpty() || f.equals("0"));
        return ticked.isEmpty() || ticked.contains(StandInServer.str(p, "starCategory"));
    }

    /** serviceFilter like "Hotel,Meal,": the product includes every service named. */
    static boolean services(String filter, JsonObject p) {
        for (String service : filter.split(",")) {
            String key = service.equals("Hotel") ? "hotels" : service.equals("SightSeeing") ? "sightseeing" : service.equals("Meal") ? "meals"
                    : service.equals("Transfer") ? "transfers" : service.equals("Flight") ? "flights" : service.equals("Visa") ? "visas" : null;
            if (key != null && p.getAsJsonArray(key).size() == 0) return false;
        }
        return true;
    }

    /** A comma list of names: the product has one of them; "" for any. */
    static boolean anyOf(String filter, JsonArray values) {
        if (filter.trim().isEmpty()) return true;
        for (String name : filter.split(",")) {
            if (!name.trim().isEmpty() && values.toString().contains("\"" + name.trim() + "\"")) return true;
        }
        return false;
    }

    static JsonArray hotelNames(JsonObject p) {
        JsonArray names = new JsonArray();
        for (JsonElement h : p.getAsJsonArray("hotels")) names.add(h.getAsJsonObject().get("name"));
        return names;
    }

    // ---- answers ----

    static JsonObject listItem(StandInServer s, JsonObject p, YearMonth month) {
        JsonObject item = new JsonObject();
        item.addProperty("id", StandInServer.str(p, "id"));
        item.addProperty("productName", StandInServer.str(p, "name"));
        item.addProperty("noOfDays", String.valueOf((int) StandInServer.num(p, "nights") + 1));
        item.addProperty("noOfNights", StandInServer.str(p, "nights"));
        item.addProperty("destinationId", StandInServer.str(p, "destinationId"));
        item.addProperty("destination", StandInServer.str(s.find("destinations", "id", StandInServer.str(p, "destinationId")), "city"));
        item.addProperty("starCategory", (int) StandInServer.num(p, "starCategory"));
        item.addProperty("price", perPerson(p, month.atDay(1)));
        item.addProperty("smallPhoto", photo(s, p, 0));
        item.addProperty("theme", StandInServer.join(p.getAsJsonArray("themes")));
        item.addProperty("hotelName", p.getAsJsonArray("hotels").size() == 0 ? "" : StandInServer.str(p.getAsJsonArray("hotels").get(0).getAsJsonObject(), "name"));
        item.addProperty("hotel", p.getAsJsonArray("hotels").size());
        item.addProperty("sightSeeing", p.getAsJsonArray("sightseeing").size());
        item.addProperty("transfer", p.getAsJsonArray("transfers").size());
        item.addProperty("meal", p.getAsJsonArray("meals").size());
        item.addProperty("flight", p.getAsJsonArray("flights").size());
        item.addProperty("visa", p.getAsJsonArray("visas").size());
        item.addProperty("currencyName", StandInServer.str(p, "currency"));
        item.addProperty("minPax", (int) StandInServer.num(p, "minAdults"));
        item.addProperty("maxPax", (int) StandInServer.num(p, "maxParty"));
        item.addProperty("displayAsPopular", p.get("popular").getAsBoolean() ? 1 : 0);
        item.addProperty("publish", 1);
        item.addProperty("productType", StandInServer.str(p, "type"));
        item.addProperty("photosCount", p.getAsJsonArray("photos").size());
        item.addProperty("hotelStarCategory", StandInServer.str(p, "starCategory"));
        item.addProperty("destinations", destinations(s, p));
        item.addProperty("hotels", hotelsText(p));
        item.addProperty("productDescription", StandInServer.str(p, "description"));
        return item;
    }

    static String destinations(StandInServer s, JsonObject p) {
        return StandInServer.str(s.find("destinations", "id", StandInServer.str(p, "destinationId")), "city") + " (" + StandInServer.str(p, "nights") + "N)";
    }

    static String hotelsText(JsonObject p) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("hotels")) {
            JsonObject h = e.getAsJsonObject();
            out.add(StandInServer.str(h, "name") + " (" + StandInServer.str(h, "star") + " Star), " + StandInServer.str(h, "city"));
        }
        return String.join("; ", out);
    }

    static String photo(StandInServer s, JsonObject p, int i) {
        return s.address() + "Content/holiday/" + StandInServer.str(p, "id") + "/" + (i + 1) + ".jpg";
    }

    static void addNew(List<String> list, JsonElement values) {
        for (JsonElement e : values.isJsonArray() ? values.getAsJsonArray() : strings(Arrays.asList(values.getAsString()))) {
            if (!list.contains(e.getAsString())) list.add(e.getAsString());
        }
    }

    static JsonArray strings(List<String> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
