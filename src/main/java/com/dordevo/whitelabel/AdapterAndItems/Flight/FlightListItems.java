/*
 * Plain data holder for one flight result in a list: carrier details, two parallel sets of leg
 * fields (prefixed o and r), segment and baggage strings, prices, a currency rate and flags. All
 * state goes in through setters and comes out through getters, with no validation, parsing or
 * derived values anywhere in the class. Because every field is package-private, other classes in
 * this package can also read and write the fields directly, bypassing the accessors.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

public class FlightListItems {

    /**
     * Every String field starts as null until its setter runs. Dates, durations and segments are
     * kept as raw strings, so any formatting or parsing happens in the calling code.
     */
    String indexId,
            carrierLogo, carrierName, carrierCode, fareClass, flightNo,
            oOrigin, oDepartureDate, oDuration, oDestination, oArrivalDate,
            rOrigin, rDepartureDate, rDuration, rDestination, rArrivalDate, currency,
            onewaySegment, returnSegment, baggageCheckin, baggageCabin;

    String airlineRemark;
    String supplier;
    String nodeId;

    /**
     * currencyRate starts at 1 while both prices start at 0.0. An item whose rate is never set
     * therefore holds 1, not 0, so a later multiplication by the rate leaves a price unchanged
     * instead of zeroing it.
     */
    double originalPrice, netTotal, currencyRate = 1;
    /**
     * Stop counts default to 0 and accept any int, including negatives, because the setters do no
     * range checks.
     */
    int oStops, rStops;

    /**
     * These flags default to false. isSelected is ordinary mutable state, so a list that shares
     * one instance across views sees every toggle.
     */
    boolean isReturn, isRefundable, isSelected, isLuggageAvailable;
    /**
     * The explicit false matches Java's default for a boolean field, so removing the initializer
     * changes nothing.
     */
    boolean isAirlineAdmin = false;

    /**
     * The no-arg constructor leaves all fields at their defaults, so callers must fill the item
     * field by field.
     */
    public FlightListItems() {
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public String getCarrierLogo() {
        return carrierLogo;
    }

    public void setCarrierLogo(String carrierLogo) {
        this.carrierLogo = carrierLogo;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getFareClass() {
        return fareClass;
    }

    public void setFareClass(String fareClass) {
        this.fareClass = fareClass;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getoOrigin() {
        return oOrigin;
    }

    public void setoOrigin(String oOrigin) {
        this.oOrigin = oOrigin;
    }

    public String getoDepartureDate() {
        return oDepartureDate;
    }

    public void setoDepartureDate(String oDepartureDate) {
        this.oDepartureDate = oDepartureDate;
    }

    public String getoDuration() {
        return oDuration;
    }

    public void setoDuration(String oDuration) {
        this.oDuration = oDuration;
    }

    /**
     * The lowercase o after get mirrors the field name oStops; renaming these accessors breaks
     * every caller that uses the current spelling.
     */
    public int getoStops() {
        return oStops;
    }

    public void setoStops(int oStops) {
        this.oStops = oStops;
    }

    public String getoDestination() {
        return oDestination;
    }

    public void setoDestination(String oDestination) {
        this.oDestination = oDestination;
    }

    public String getoArrivalDate() {
        return oArrivalDate;
    }

    public void setoArrivalDate(String oArrivalDate) {
        this.oArrivalDate = oArrivalDate;
    }

    public String getrOrigin() {
        return rOrigin;
    }

    public void setrOrigin(String rOrigin) {
        this.rOrigin = rOrigin;
    }

    public String getrDepartureDate() {
        return rDepartureDate;
    }

    public void setrDepartureDate(String rDepartureDate) {
        this.rDepartureDate = rDepartureDate;
    }

    public String getrDuration() {
        return rDuration;
    }

    public void setrDuration(String rDuration) {
        this.rDuration = rDuration;
    }

    public int getrStops() {
        return rStops;
    }

    public void setrStops(int rStops) {
        this.rStops = rStops;
    }

    public String getrDestination() {
        return rDestination;
    }

    public void setrDestination(String rDestination) {
        this.rDestination = rDestination;
    }

    public String getrArrivalDate() {
        return rArrivalDate;
    }

    public void setrArrivalDate(String rArrivalDate) {
        this.rArrivalDate = rArrivalDate;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    /**
     * The price is stored exactly as passed, with no rounding, currency conversion or sign check.
     */
    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getNetTotal() {
        return netTotal;
    }

    public void setNetTotal(double netTotal) {
        this.netTotal = netTotal;
    }

    public boolean isReturn() {
        return isReturn;
    }

    /**
     * The isReturn/setReturn pair follows the JavaBean pattern for a boolean property named
     * return. The parameter is called aReturn because return is a reserved word.
     */
    public void setReturn(boolean aReturn) {
        isReturn = aReturn;
    }

    public boolean isRefundable() {
        return isRefundable;
    }

    public void setRefundable(boolean refundable) {
        isRefundable = refundable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public boolean isAirlineAdmin() {
        return isAirlineAdmin;
    }

    public void setAirlineAdmin(boolean airlineAdmin) {
        isAirlineAdmin = airlineAdmin;
    }

    public String getOnewaySegment() {
        return onewaySegment;
    }

    public void setOnewaySegment(String onewaySegment) {
        this.onewaySegment = onewaySegment;
    }

    public String getReturnSegment() {
        return returnSegment;
    }

    public void setReturnSegment(String returnSegment) {
        this.returnSegment = returnSegment;
    }

    public String getAirlineRemark() {
        return airlineRemark;
    }

    public void setAirlineRemark(String airlineRemark) {
        this.airlineRemark = airlineRemark;
    }

    public String getBaggageCheckin() {
        return baggageCheckin;
    }

    public void setBaggageCheckin(String baggageCheckin) {
        this.baggageCheckin = baggageCheckin;
    }

    public String getBaggageCabin() {
        return baggageCabin;
    }

    public void setBaggageCabin(String baggageCabin) {
        this.baggageCabin = baggageCabin;
    }


    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getCurrencyRate() {
        return currencyRate;
    }

    /**
     * Zero, negative or NaN rates are stored unchanged. Only the field initializer supplies the
     * default of 1.
     */
    public void setCurrencyRate(double currencyRate) {
        this.currencyRate = currencyRate;
    }

    public boolean isLuggageAvailable() {
        return isLuggageAvailable;
    }

    public void setLuggageAvailable(boolean luggageAvailable) {
        isLuggageAvailable = luggageAvailable;
    }
}
