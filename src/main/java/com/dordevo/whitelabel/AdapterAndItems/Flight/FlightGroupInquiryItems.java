/*
 * Models a flight from a group-inquiry result and also each segment row beneath it, with one class
 * serving both levels. Fields for both levels share this class, and an instance carries whichever
 * ones its caller sets while the rest stay null, 0 or false. The type field chooses a segment
 * row's layout. Setters store values unchanged and no field is computed from another, so totals,
 * stop counts and travel times are whatever the caller supplied.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * A group-inquiry flight ("flights" array) or one of its segment rows ("segments"; type 1 =
 * flight, other = layover).
 */
public class FlightGroupInquiryItems {

    /**
     * There are twenty-four package-private strings, all null until set. baggage, cabinBaggage and
     * checkInBaggage are separate fields, as are cabin and cabinClass, so setting one does not
     * fill the others.
     */
    String arrivalTime, baggage, cabin, cabinBaggage, cabinClass, carrier, carrierCode, carrierLogo, checkInBaggage, departureTime, destination, destinationAirport, destinationName, fareClass, flightNumber, layover, nodeId, origin, originAirport, originName, segmentJson, totalTravelTime, travelTime, uniqueId;
    /**
     * All three default to 0. A segment row never given setType therefore shows as a layover, and
     * an unset numberOfStop or availableSeats reads the same as a real 0.
     */
    int availableSeats, numberOfStop, type;
    /**
     * false until setRefundable(true) is called.
     */
    boolean isRefundable;

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public int getAvailableSeats() {
        return availableSeats;
    }

    public void setAvailableSeats(int availableSeats) {
        this.availableSeats = availableSeats;
    }

    public String getBaggage() {
        return baggage;
    }

    public void setBaggage(String baggage) {
        this.baggage = baggage;
    }

    /**
     * cabin and cabinClass are independent: calling setCabinClass does not change what getCabin
     * returns.
     */
    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getCabinBaggage() {
        return cabinBaggage;
    }

    public void setCabinBaggage(String cabinBaggage) {
        this.cabinBaggage = cabinBaggage;
    }

    public void setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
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

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationAirport() {
        return destinationAirport;
    }

    public void setDestinationAirport(String destinationAirport) {
        this.destinationAirport = destinationAirport;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getFareClass() {
        return fareClass;
    }

    public void setFareClass(String fareClass) {
        this.fareClass = fareClass;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setLayover(String layover) {
        this.layover = layover;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public int getNumberOfStop() {
        return numberOfStop;
    }

    public void setNumberOfStop(int numberOfStop) {
        this.numberOfStop = numberOfStop;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOriginAirport() {
        return originAirport;
    }

    public void setOriginAirport(String originAirport) {
        this.originAirport = originAirport;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public void setRefundable(boolean refundable) {
        isRefundable = refundable;
    }

    /**
     * Stored and returned as a plain string. Nothing here parses or checks it, so malformed
     * content surfaces only where a caller reads and interprets it.
     */
    public String getSegmentJson() {
        return segmentJson;
    }

    public void setSegmentJson(String segmentJson) {
        this.segmentJson = segmentJson;
    }

    public String getTotalTravelTime() {
        return totalTravelTime;
    }

    public void setTotalTravelTime(String totalTravelTime) {
        this.totalTravelTime = totalTravelTime;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    /**
     * 1 selects the flight layout; the default 0 or any other value selects the layover layout.
     * For example, a segment row created without setType is shown as a layover.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * uniqueId and nodeId are plain strings with no uniqueness enforced here, so two instances may
     * carry the same value.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
