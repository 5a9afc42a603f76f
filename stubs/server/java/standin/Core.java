/*
 * Part of the stand-in portal server (see StandInServer): branding, sign in, session start, push token, top deals,
 * wallet, profile and sign-up calls, and the portal pages and payment gateway that the app opens.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

class Core {

    static void register(StandInServer s) {
        s.on("Whitelabel/GetInformation", r -> {
            JsonObject wl = s.data.getAsJsonObject("whitelabel");
            if (!StandInServer.str(wl, "appId").equals(StandInServer.str(r, "appId"))
                    || !StandInServer.str(wl, "secretKey").equals(StandInServer.str(r, "secretKey"))) {
                return StandInServer.fail("Invalid application");
            }
            JsonObject answer = StandInServer.ok("Success");
            JsonObject info = wl.getAsJsonObject("info").deepCopy();
            info.addProperty("baseUrl", s.address());
            info.addProperty("aboutUsLink", s.address() + StandInServer.str(info, "aboutUsLink"));
            answer.add("data", info);
            return answer;
        });

        s.on("UserUtility/Login", r -> {
            JsonObject user = s.find("users", "userName", StandInServer.str(r, "userId"));
            if (user == null || !StandInServer.str(user, "password").equals(StandInServer.str(r, "password"))) {
                return StandInServer.fail("Invalid user name or password");
            }
            JsonObject answer = StandInServer.ok("Login successfully");
            answer.add("agentDetails", agentDetails(s, user));
            return answer;
        });

        s.on("UserUtility/StartUp", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            JsonObject agent = s.agentOf(user);
            JsonObject answer = StandInServer.ok("Success");
            answer.add("agentDetails", agentDetails(s, user));
            answer.add("supportInfo", agent.get("supportInfo"));
            JsonObject gateway = new JsonObject();
            gateway.addProperty("paymentGateWay", StandInServer.str(agent, "paymentGateWay"));
            answer.add("paymentGateway", gateway);
            answer.addProperty("appVersion", s.data.getAsJsonObject("whitelabel").getAsJsonObject("info").get("appVersion").getAsInt());
            answer.addProperty("forceUpdate", false);
            answer.addProperty("shareText", StandInServer.str(s.data.getAsJsonObject("whitelabel").getAsJsonObject("info"), "shareText"));
            answer.addProperty("enableOnlinePayment", agent.get("enableOnlinePayment").getAsBoolean());
            answer.add("popularAirports", popular(s, "airports", "popular"));
            answer.add("popularHotelCity", popular(s, "hotelCities", "popular"));
            answer.add("popularDestinations", popular(s, "destinations", "popular"));
            answer.add("bankDetails", agent.get("bankDetails"));
            answer.add("services", agent.get("services"));
            answer.add("drawerHeader", agent.get("drawerHeader"));
            answer.addProperty("dashboardBackgroud", StandInServer.str(agent, "dashboardBackgroud"));
            answer.addProperty("showBetaAlert", agent.get("showBetaAlert").getAsBoolean());
            return answer;
        });

        s.on("UserUtility/UpdateUserTocken", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            String token = StandInServer.str(r, "notificationToken");
            if (token.isEmpty()) return StandInServer.fail("Token required");
            user.addProperty("tocken", token);
            return StandInServer.ok("Token updated");
        });

        s.on("Whitelabel/GetTopDeal", r -> {
            if (s.user(r) == null) return StandInServer.fail("Authentication Failed");
            JsonObject answer = StandInServer.ok("Success");
            if ("hotel".equalsIgnoreCase(StandInServer.str(r, "service"))) {
                answer.add("hotels", topHotels(s));
            } else {
                answer.add("flights", topFlights(s));
            }
            return answer;
        });

        s.on("UserUtility/ChangePassword", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            if (!StandInServer.str(user, "password").equals(StandInServer.str(r, "oldPassword"))) return StandInServer.fail("Old password is wrong");
            if (StandInServer.str(r, "newPassword").isEmpty()) return StandInServer.fail("New password required");
            user.addProperty("password", StandInServer.str(r, "newPassword"));
            return StandInServer.ok("Password changed");
        });

        s.on("UserUtility/GetMultipleList", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            JsonObject answer = StandInServer.ok("Success");
            for (String type : StandInServer.str(r, "dataType").split("\\|")) {
                if (type.isEmpty()) continue;
                answer.add(type, multipleList(s, user, type));
            }
            return answer;
        });

        s.on("UserUtility/SearchCity", r -> {
            String keyword = StandInServer.str(r, "keyword").toLowerCase();
            if (keyword.length() < 3) return StandInServer.fail("Enter at least 3 letters");
            JsonArray cities = new JsonArray();
            for (JsonElement e : s.list("cities")) {
                if (StandInServer.str(e.getAsJsonObject(), "city").toLowerCase().contains(keyword)) cities.add(e);
            }
            JsonObject answer = StandInServer.ok("Success");
            answer.add("cityList", cities);
            return answer;
        });

        s.on("Whitelabel/RegisterSubuser", r -> {
            JsonObject wl = s.data.getAsJsonObject("whitelabel");
            if (!StandInServer.str(wl, "appId").equals(StandInServer.str(r, "appId"))
                    || !StandInServer.str(wl, "secretKey").equals(StandInServer.str(r, "secretKey"))) {
                return StandInServer.fail("Invalid application");
            }
            String email = StandInServer.str(r, "email");
            if (email.isEmpty() || s.find("users", "userName", email) != null) return StandInServer.fail("This e-mail is already registered");
            if (s.find("cities", "id", StandInServer.str(r, "cityId")) == null) return StandInServer.fail("Unknown city");
            JsonObject owner = s.find("users", "userId", StandInServer.str(r, "userId"));
            if (owner == null) return StandInServer.fail("Unknown white-label");
            JsonObject user = new JsonObject();
            user.addProperty("userId", s.newId());
            user.addProperty("agentId", StandInServer.str(owner, "agentId"));
            user.addProperty("userName", email);
            user.addProperty("password", StandInServer.str(r, "password"));
            user.addProperty("fName", StandInServer.str(r, "fName"));
            user.addProperty("mName", "");
            user.addProperty("lName", StandInServer.str(r, "lName"));
            user.addProperty("email", email);
            user.addProperty("mobileNo", StandInServer.str(r, "mobileNo"));
            user.addProperty("profileUrl", "");
            user.addProperty("contactPerson", StandInServer.str(r, "fName") + " " + StandInServer.str(r, "lName"));
            user.addProperty("loginType", "User");
            user.addProperty("isMasterUser", false);
            user.addProperty("balance", 0);
            s.list("users").add(user);
            return StandInServer.ok("Account created");
        });

        s.on("UserUtility/TopupRechargeBefore", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            if (StandInServer.num(r, "amount") <= 0) return StandInServer.fail("Enter a valid amount");
            JsonObject req = new JsonObject();
            req.addProperty("rechargeReqId", s.newId());
            req.addProperty("transactionNo", "TXN" + s.newId());
            req.addProperty("amount", StandInServer.str(r, "amount"));
            req.addProperty("userId", StandInServer.str(user, "userId"));
            req.addProperty("mop", StandInServer.str(r, "mop"));
            req.addProperty("state", "pending");
            s.list("rechargeRequests").add(req);
            JsonObject answer = StandInServer.ok("Success");
            for (String key : new String[]{"rechargeReqId", "transactionNo", "amount"}) answer.add(key, req.get(key));
            return answer;
        });

        s.on("UserUtility/TopupRecharge", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            JsonObject req = s.find("rechargeRequests", "rechargeReqId", StandInServer.str(r, "rechargeId"));
            if (req == null || !"pending".equals(StandInServer.str(req, "state"))) return StandInServer.fail("Unknown recharge request");
            if (!"success".equals(StandInServer.str(r, "paymentStatus"))) {
                req.addProperty("state", "failed");
                return StandInServer.fail("Payment failed: " + StandInServer.str(r, "error"));
            }
            req.addProperty("state", "paid");
            JsonObject agent = s.agentOf(user);
            agent.addProperty("balance", StandInServer.num(agent, "balance") + StandInServer.num(req, "amount"));
            record(s, user, "AgentRecharge/Index", "", "Top-up " + StandInServer.str(req, "amount") + " paid online, ref " + StandInServer.str(r, "refNo"));
            return StandInServer.ok("Wallet recharged successfully");
        });

        s.on("UserUtility/Recharge", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            if (StandInServer.num(r, "amount") <= 0) return StandInServer.fail("Enter a valid amount");
            String id = s.newId();
            JsonObject req = new JsonObject();
            req.addProperty("rechargeReqId", id);
            req.addProperty("userId", StandInServer.str(user, "userId"));
            req.addProperty("amount", StandInServer.str(r, "amount"));
            req.addProperty("mop", StandInServer.str(r, "MOP"));
            req.addProperty("refNo", StandInServer.str(r, "refNo"));
            req.addProperty("attachment", StandInServer.str(r, "attachment").isEmpty() ? "" : "receipt" + StandInServer.str(r, "extension"));
            req.addProperty("state", "requested");
            s.list("rechargeRequests").add(req);
            record(s, user, "AgentRecharge/Index", "", "Recharge request " + id + ": " + StandInServer.str(r, "amount") + " by "
                    + StandInServer.str(r, "MOP") + " (" + StandInServer.str(req, "state") + ")");
            return StandInServer.ok("Recharge request " + id + " added");
        });

        s.on("UserUtility/UserRecharge", r -> {
            JsonObject user = s.user(r);
            if (user == null) return StandInServer.fail("Authentication Failed");
            double amount = StandInServer.num(r, "amount");
            if (amount <= 0) return StandInServer.fail("Enter a valid amount");
            JsonObject target = s.find("users", "userId", StandInServer.str(r, "userId"));
            if (target == null || !StandInServer.str(target, "agentId").equals(StandInServer.str(user, "agentId"))) return StandInServer.fail("Unknown user");
            if (user.get("isMasterUser").getAsBoolean()) {
                if (target.get("isMasterUser").getAsBoolean()) return StandInServer.fail("Choose a sub user");
                JsonObject agent = s.agentOf(user);
                if (StandInServer.num(agent, "balance") < amount) return StandInServer.fail("Insufficient balance");
                agent.addProperty("balance", StandInServer.num(agent, "balance") - amount);
                target.addProperty("balance", StandInServer.num(target, "balance") + amount);
                record(s, target, "AgentRecharge/UserRecharge", "", "Recharged " + amount + " by " + StandInServer.str(user, "userName"));
                return StandInServer.ok("User recharged successfully");
            }
            record(s, user, "AgentRecharge/UserRecharge", "", "Recharge of " + amount + " requested, ref " + StandInServer.str(r, "refNo"));
            return StandInServer.ok("Recharge request sent to your agency");
        });

        for (String[] p : new String[][]{{"App/FlightBookings/Index", "Flight bookings"}, {"App/FlightBookings/Amendment", "Amendments"},
                {"App/Hotel_Bookings/Index", "Hotel bookings"}, {"App/AgentRecharge/Index", "My recharges"},
                {"App/AgentRecharge/UserRecharge", "User recharges"}, {"App/General/EditProfile", "Edit profile"},
                {"App/General/MarkupSettings", "Markup settings"}, {"App/PackageInq/Product", "Holidays"},
                {"App/MoneyExchangeInq/NewMoneyExchangeInq", "Money exchange"}, {"App/VisaInq/VisaInquiry", "Visa"},
                {"App/InsuranceInq/NewInsurance", "Insurance"}}) {
            s.page(p[0], q -> portalPage(s, p[0], p[1], q));
        }
        // The white-label's about-us page is public: the app opens it without credentials.
        s.page("App/General/AboutUs", q -> "<html><body><h1>About us</h1><p>"
                + StandInServer.str(s.data.getAsJsonObject("whitelabel").getAsJsonObject("info"), "shareText") + "</p></body></html>");

        // The payment gateway is a billing service: it answers unpaid, sending the page to the failure return path.
        s.page("app/MobilePayment/Index", q -> "redirect:" + s.address() + "app/MobilePayment/Failure?param=" + StandInServer.encode(
                "Status:failed|PaymentId:|BankRefNo:|Error:Payment not completed (" + q.get("productName") + " " + q.get("transationNo") + ")"));
        s.page("app/MobilePayment/Failure", q -> "<html><body><h1>Payment failed</h1><p>" + q.get("param") + "</p></body></html>");
        s.page("app/MobilePayment/Success", q -> "<html><body><h1>Payment done</h1><p>" + q.get("param") + "</p></body></html>");
    }

    static JsonObject agentDetails(StandInServer s, JsonObject user) {
        JsonObject agent = s.agentOf(user);
        JsonObject d = new JsonObject();
        for (String key : new String[]{"userId", "agentId", "userName", "email", "mobileNo", "profileUrl", "contactPerson", "loginType"}) {
            d.addProperty(key, StandInServer.str(user, key));
        }
        d.addProperty("userBalance", StandInServer.str(s.walletOf(user), "balance"));
        d.addProperty("agentBalance", StandInServer.str(agent, "balance"));
        d.addProperty("agentCreditLimit", StandInServer.str(agent, "creditLimit"));
        d.addProperty("agentPromoBalance", StandInServer.str(agent, "promoBalance"));
        d.addProperty("agentCurrency", StandInServer.str(agent, "currency"));
        d.addProperty("salesPerson", StandInServer.str(agent, "salesPerson"));
        d.addProperty("isMasterUser", user.get("isMasterUser").getAsBoolean());
        d.addProperty("tocken", StandInServer.str(user, "tocken"));
        return d;
    }

    /** The entries of a data list flagged with the given boolean, without the flag. */
    static JsonArray popular(StandInServer s, String list, String flag) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(flag) && o.get(flag).getAsBoolean()) {
                JsonObject copy = o.deepCopy();
                copy.remove(flag);
                out.add(copy);
            }
        }
        return out;
    }

    /** The cheapest adult fare on each route of the schedule. */
    static JsonArray topFlights(StandInServer s) {
        JsonObject best = new JsonObject();
        for (JsonElement e : s.list("flights")) {
            JsonObject f = e.getAsJsonObject();
            String route = StandInServer.str(f, "from") + "-" + StandInServer.str(f, "to");
            if (!best.has(route) || StandInServer.num(f, "fare") < StandInServer.num(best.getAsJsonObject(route), "fare")) best.add(route, f);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : best.entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            JsonObject from = s.find("airports", "cityCode", StandInServer.str(f, "from"));
            JsonObject to = s.find("airports", "cityCode", StandInServer.str(f, "to"));
            JsonObject deal = new JsonObject();
            deal.addProperty("from", StandInServer.str(from, "cityName"));
            deal.addProperty("to", StandInServer.str(to, "cityName"));
            deal.addProperty("airline", StandInServer.str(s.find("airlines", "code", StandInServer.str(f, "airline")), "name"));
            deal.addProperty("lowestPrice", StandInServer.num(f, "fare"));
            deal.addProperty("image", s.address() + "Content/images/city/" + StandInServer.str(f, "to") + ".png");
            deal.addProperty("fromId", StandInServer.str(from, "cityId"));
            deal.addProperty("toId", StandInServer.str(to, "cityId"));
            deal.addProperty("travelDate", StandInServer.str(f, "date"));
            out.add(deal);
        }
        return out;
    }

    /** The cheapest room night in each city that has hotels. */
    static JsonArray topHotels(StandInServer s) {
        JsonObject best = new JsonObject();
        for (JsonElement e : s.list("hotels")) {
            JsonObject h = e.getAsJsonObject();
            for (JsonElement r : h.getAsJsonArray("rooms")) {
                double rate = StandInServer.num(r.getAsJsonObject(), "rate");
                String city = StandInServer.str(h, "cityId");
                if (!best.has(city) || rate < best.get(city).getAsDouble()) best.addProperty(city, rate);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : best.entrySet()) {
            JsonObject deal = new JsonObject();
            deal.addProperty("city", StandInServer.str(s.find("hotelCities", "id", e.getKey()), "city"));
            deal.addProperty("lowestPrice", e.getValue().getAsDouble());
            deal.addProperty("image", s.address() + "Content/images/hotelcity/" + e.getKey() + ".png");
            deal.addProperty("travelDate", "");
            out.add(deal);
        }
        return out;
    }

    static JsonArray multipleList(StandInServer s, JsonObject user, String type) {
        JsonArray out = new JsonArray();
        String agentId = StandInServer.str(user, "agentId");
        switch (type) {
            case "currencyList":
                return s.list("currencies");
            case "passportIssueCounty":
                return s.list("countries");
            case "bankList":
                return s.agentOf(user).getAsJsonArray("banks");
            case "airlineList":
                for (JsonElement e : s.list("airlines")) {
                    JsonObject a = new JsonObject();
                    a.add("name", e.getAsJsonObject().get("name"));
                    a.add("code", e.getAsJsonObject().get("code"));
                    out.add(a);
                }
                return out;
            case "customerList":
                for (JsonElement e : s.list("customers")) {
                    if (StandInServer.str(e.getAsJsonObject(), "agentId").equals(agentId)) out.add(e);
                }
                return out;
            case "agentUser":
                for (JsonElement e : s.list("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (StandInServer.str(u, "agentId").equals(agentId) && !u.get("isMasterUser").getAsBoolean()) {
                        JsonObject a = new JsonObject();
                        a.add("id", u.get("userId"));
                        a.add("fname", u.get("fName"));
                        a.add("mname", u.get("mName"));
                        a.add("lname", u.get("lName"));
                        out.add(a);
                    }
                }
                return out;
            default:
                return out;
        }
    }

    /** Adds a line to the portal page of that user and kind (e.g. a booking under FlightBookings/Index, upcoming). */
    static void record(StandInServer s, JsonObject user, String page, String timeStamp, String text) {
        JsonObject rec = new JsonObject();
        rec.addProperty("page", page);
        rec.addProperty("userId", StandInServer.str(user, "userId"));
        rec.addProperty("timeStamp", timeStamp);
        rec.addProperty("text", text);
        s.list("records").add(rec);
    }

    /** A plain portal page for the user in the query; its lines are the matching records of the data. */
    static String portalPage(StandInServer s, String path, String title, Map<String, String> q) {
        JsonObject user = s.find("users", "userName", q.getOrDefault("userName", ""));
        if (user == null || !StandInServer.str(user, "password").equals(q.get("password"))) {
            return "<html><body><h1>" + title + "</h1><p>Please sign in.</p></body></html>";
        }
        StringBuilder html = new StringBuilder("<html><body><h1>" + title + "</h1><p>" + StandInServer.str(user, "userName") + "</p><ul>");
        String kind = path.substring(4);
        for (JsonElement e : s.list("records")) {
            JsonObject rec = e.getAsJsonObject();
            if (StandInServer.str(rec, "page").equalsIgnoreCase(kind) && StandInServer.str(rec, "userId").equals(StandInServer.str(user, "userId"))
                    && (!q.containsKey("TimeStamp") || StandInServer.str(rec, "timeStamp").equalsIgnoreCase(q.get("TimeStamp")))) {
                html.append("<li>").append(StandInServer.str(rec, "text")).append("</li>");
            }
        }
        return html.append("</ul></body></html>").toString();
    }
}
