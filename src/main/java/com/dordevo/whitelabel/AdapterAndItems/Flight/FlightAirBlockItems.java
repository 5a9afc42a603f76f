/*
 * One class holds either a whole air-block fare or a single row of its segment list, so which
 * fields matter depends on the role the filler gave the item. Fare-level data such as price, seat
 * count and per-direction dates, travel times and stop counts sit beside row-level data such as
 * layover and viewType. Values are stored and returned unchanged; the only accessor that reads a
 * differently named field is getOrigin, which returns fromCity.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * An air-block fare (FlightBlock/Search "flightBlockMaster") or one of its segment rows
 * ("FlightBlockSegment"; viewType 1 = flight, other = layover).
 */
public class FlightAirBlockItems {

    /**
     * fromCity and toCity are package-private because FlightListAirBlockAdapter reads them
     * directly.
     */
    String airBlockId, airline, airlineCode, airlineId, airlineRemark, cabinBaggage, cabinClass, carrierLogo, checkInBaggage, flightJsonObject, flightNumber, fromAirportName, fromCity, fromCityName, fromDate, fromDestination, layover, oneWay_FromDate, oneWay_ToDate, oneWay_travelTime, publish, return_FromDate, return_ToDate, return_travelTime, segmentJson, toAirportName, toCity, toCityName, toDate, toDestination, totalTravelTime, tripType;
    /**
     * Both flags default to false when never set, so an item whose refund or hold state was not
     * filled reads the same as one explicitly marked non-refundable and not held. The accessors
     * drop the "is" prefix: isAlreadyHolt pairs with setAlreadyHolt, and isRefundable with
     * setRefundable.
     */
    boolean isAlreadyHolt, isRefundable;
    /**
     * All four ints default to 0 when never set. An item whose viewType was not assigned therefore
     * has 0, not 1, and falls into the non-flight (layover) case.
     */
    int noOfSeat, oneWay_no_stop, return_no_stop, viewType;
    /**
     * perPaxPrice is a double, so totals built from it can carry binary rounding error. Format it
     * for display rather than comparing it for exact equality.
     */
    double perPaxPrice;

    public String getAirBlockId() {
        return airBlockId;
    }

    public void setAirBlockId(String airBlockId) {
        this.airBlockId = airBlockId;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setAirlineId(String airlineId) {
        this.airlineId = airlineId;
    }

    public String getAirlineRemark() {
        return airlineRemark;
    }

    public boolean isAlreadyHolt() {
        return isAlreadyHolt;
    }

    public void setAlreadyHolt(boolean alreadyHolt) {
        isAlreadyHolt = alreadyHolt;
    }

    public String getCabinBaggage() {
        return cabinBaggage;
    }

    public void setCabinBaggage(String cabinBaggage) {
        this.cabinBaggage = cabinBaggage;
    }

    public String getCabinClass() {
        return cabinClass;
    }

    public void setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
    }

    public String getCarrierLogo() {
        return carrierLogo;
    }

    public void setCarrierLogo(String carrierLogo) {
        this.carrierLogo = carrierLogo;
    }

    public String getCheckInBaggage() {
        return checkInBaggage;
    }

    public void setCheckInBaggage(String checkInBaggage) {
        this.checkInBaggage = checkInBaggage;
    }

    /**
     * The JSON is stored as a raw string without being parsed, so malformed text is only detected
     * by whatever parses it later.
     */
    public void setFlightJsonObject(String flightJsonObject) {
        this.flightJsonObject = flightJsonObject;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getFromAirportName() {
        return fromAirportName;
    }

    public void setFromAirportName(String fromAirportName) {
        this.fromAirportName = fromAirportName;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromCityName() {
        return fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setFromDestination(String fromDestination) {
        this.fromDestination = fromDestination;
    }

    public String getLayover() {
        return layover;
    }

    public void setLayover(String layover) {
        this.layover = layover;
    }

    public int getNoOfSeat() {
        return noOfSeat;
    }

    public void setNoOfSeat(int noOfSeat) {
        this.noOfSeat = noOfSeat;
    }

    /**
     * Each direction keeps its own from/to date, travel time and stop count. The return_ fields
     * stay null, and return_no_stop stays 0, on items that never received a return leg. fromDate
     * and toDate are a third, independent pair.
     */
    public String getOneWay_FromDate() {
        return oneWay_FromDate;
    }

    public void setOneWay_FromDate(String oneWay_FromDate) {
        this.oneWay_FromDate = oneWay_FromDate;
    }

    public int getOneWay_no_stop() {
        return oneWay_no_stop;
    }

    public void setOneWay_no_stop(int oneWay_no_stop) {
        this.oneWay_no_stop = oneWay_no_stop;
    }

    public String getOneWay_ToDate() {
        return oneWay_ToDate;
    }

    public void setOneWay_ToDate(String oneWay_ToDate) {
        this.oneWay_ToDate = oneWay_ToDate;
    }

    public String getOneWay_travelTime() {
        return oneWay_travelTime;
    }

    public void setOneWay_travelTime(String oneWay_travelTime) {
        this.oneWay_travelTime = oneWay_travelTime;
    }

    /**
     * The segment's origin code, which the detail rows keep in fromCity (no separate field is
     * filled for it).
     */
    public String getOrigin() {
        return fromCity;
    }

    public double getPerPaxPrice() {
        return perPaxPrice;
    }

    public void setPerPaxPrice(double perPaxPrice) {
        this.perPaxPrice = perPaxPrice;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public boolean isRefundable() {
        return isRefundable;
    }

    public void setRefundable(boolean refundable) {
        isRefundable = refundable;
    }

    public String getReturn_FromDate() {
        return return_FromDate;
    }

    public void setReturn_FromDate(String return_FromDate) {
        this.return_FromDate = return_FromDate;
    }

    public int getReturn_no_stop() {
        return return_no_stop;
    }

    public void setReturn_no_stop(int return_no_stop) {
        this.return_no_stop = return_no_stop;
    }

    public String getReturn_ToDate() {
        return return_ToDate;
    }

    public void setReturn_ToDate(String return_ToDate) {
        this.return_ToDate = return_ToDate;
    }

    public String getReturn_travelTime() {
        return return_travelTime;
    }

    public void setReturn_travelTime(String return_travelTime) {
        this.return_travelTime = return_travelTime;
    }

    /**
     * Like flightJsonObject, the segment JSON stays an unparsed string, so callers must parse it
     * themselves each time they need the segments.
     */
    public String getSegmentJson() {
        return segmentJson;
    }

    public void setSegmentJson(String segmentJson) {
        this.segmentJson = segmentJson;
    }

    public String getToAirportName() {
        return toAirportName;
    }

    public void setToAirportName(String toAirportName) {
        this.toAirportName = toAirportName;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToCityName() {
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setToDestination(String toDestination) {
        this.toDestination = toDestination;
    }

    public void setTotalTravelTime(String totalTravelTime) {
        this.totalTravelTime = totalTravelTime;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    /**
     * Returns 0 if setViewType was never called, so the setter must run before the item's row type
     * is read.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
