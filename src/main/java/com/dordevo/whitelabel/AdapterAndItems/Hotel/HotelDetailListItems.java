/*
 * Carries one hotel booking line entirely as text: guest counts, dates, customer contact details,
 * room, supplier and money amounts. Each field is stored and returned unchanged by a getter and
 * setter pair. HotelDetailAdapter reads the room name, price, currency, adult, child and cot
 * counts, meal plan and supplier. It parses the three counts as integers, so those fields need
 * whole-number text before a row is bound. Any field never set stays null.
 */
package com.dordevo.whitelabel.AdapterAndItems.Hotel;

public class HotelDetailListItems {

    /**
     * Fields use capitalised names, so each setter assigns without this: its lowercase parameter
     * does not shadow the field. Fields are package-private, so same-package code can also reach
     * them directly.
     */
    String Adult;
    String AgentWalletCurrency;
    String AvailableWalletAmount;
    String BookingRef;
    String Category;
    String CheckInDate;
    String CheckOutDate;
    String Child;
    String City;
    /**
     * Shown by HotelDetailAdapter under the Infants label; it is a separate field from
     * TotalInfants.
     */
    String Cots;
    String CustomerAddress;
    String CustomerEmail;
    String CustomerMobile;
    String CustomerName;
    /**
     * Money values such as Discount, RoomPrice, Subtotal, Tax and TotalAmount are strings; nothing
     * here parses, rounds or totals them.
     */
    String Discount;
    String EssentialInfo;
    String HotelName;
    String LocationInfo;
    /**
     * Displayed as the meal plan or, for one supplier, as the inclusions text of the row.
     */
    String MealPlan;
    String RoomName;
    String RoomPrice;
    String Subtotal;
    /**
     * Compared with equals when a row is bound, so it needs a non-null value by then.
     */
    String Supplier;
    String Tax;
    /**
     * The Total counts are independent of Adult, Child and Cots; setting one group leaves the
     * other unchanged.
     */
    String TotalAdult;
    String TotalAmount;
    String TotalChild;
    String TotalInfants;
    String TotalPax;
    String TotalStay;

    /**
     * The returned text is placed before the room price with one space between.
     */
    public String getAgentWalletCurrency() {
        return AgentWalletCurrency;
    }

    public void setAgentWalletCurrency(String agentWalletCurrency) {
        AgentWalletCurrency = agentWalletCurrency;
    }

    public String getAvailableWalletAmount() {
        return AvailableWalletAmount;
    }

    public void setAvailableWalletAmount(String availableWalletAmount) {
        AvailableWalletAmount = availableWalletAmount;
    }

    public String getBookingRef() {
        return BookingRef;
    }

    public void setBookingRef(String bookingRef) {
        BookingRef = bookingRef;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String checkInDate) {
        CheckInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        CheckOutDate = checkOutDate;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public String getCustomerEmail() {
        return CustomerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        CustomerEmail = customerEmail;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        CustomerMobile = customerMobile;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getLocationInfo() {
        return LocationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        LocationInfo = locationInfo;
    }

    public String getSubtotal() {
        return Subtotal;
    }

    public void setSubtotal(String subtotal) {
        Subtotal = subtotal;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public String getTotalAdult() {
        return TotalAdult;
    }

    public void setTotalAdult(String totalAdult) {
        TotalAdult = totalAdult;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getTotalChild() {
        return TotalChild;
    }

    public void setTotalChild(String totalChild) {
        TotalChild = totalChild;
    }

    public String getTotalInfants() {
        return TotalInfants;
    }

    public void setTotalInfants(String totalInfants) {
        TotalInfants = totalInfants;
    }

    public String getTotalPax() {
        return TotalPax;
    }

    public void setTotalPax(String totalPax) {
        TotalPax = totalPax;
    }

    public String getTotalStay() {
        return TotalStay;
    }

    public void setTotalStay(String totalStay) {
        TotalStay = totalStay;
    }

    /**
     * Must hold whole-number text such as "2", because HotelDetailAdapter passes it to
     * Integer.parseInt; non-numeric text or null throws NumberFormatException there.
     */
    public String getAdult() {
        return Adult;
    }

    public void setAdult(String adult) {
        Adult = adult;
    }

    /**
     * Parsed the same way as the adult count and added into the guest total.
     */
    public String getChild() {
        return Child;
    }

    public void setChild(String child) {
        Child = child;
    }

    /**
     * Also parsed as an integer when a row is bound and added to adults and children for the guest
     * total.
     */
    public String getCots() {
        return Cots;
    }

    public void setCots(String cots) {
        Cots = cots;
    }

    public String getEssentialInfo() {
        return EssentialInfo;
    }

    public void setEssentialInfo(String essentialInfo) {
        EssentialInfo = essentialInfo;
    }

    /**
     * One string serves both the meal line and the inclusions line, depending on the supplier.
     */
    public String getMealPlan() {
        return MealPlan;
    }

    public void setMealPlan(String mealPlan) {
        MealPlan = mealPlan;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    /**
     * Kept as text, so a value like "120.50" is shown exactly as set, with no number formatting.
     */
    public String getRoomPrice() {
        return RoomPrice;
    }

    public void setRoomPrice(String roomPrice) {
        RoomPrice = roomPrice;
    }
}
