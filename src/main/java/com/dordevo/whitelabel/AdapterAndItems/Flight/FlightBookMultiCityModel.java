/*
 * Holds one route's summary (origin, destination, times, travel time, stop count, cabin, baggage
 * and carrier details) together with the list of its legs as FlightBookMultiCitySubModel objects.
 * Every value is stored and returned exactly as given. Nothing is computed from the legs, so this
 * class does not keep numberOfStop and the leg list consistent with each other.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import java.util.ArrayList;

/**
 * One route of FlightMultiCity/FlightDetail ("FlightNode.multiStopSegment") with its legs.
 */
public class FlightBookMultiCityModel {

    String arrivalTime, baggage, baggageInfo, cabin, carrier, carrierCode, carrierLogo, departureTime, destination, destinationName, flightNumber, origin, originName, returnOrigin, travelTime;
    int numberOfStop;
    /**
     * setSegment stores the caller's list reference, so later changes to that list are visible
     * through this model. The field stays null until it is set.
     */
    ArrayList<FlightBookMultiCitySubModel> segment;

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getBaggage() {
        return baggage;
    }

    public void setBaggage(String baggage) {
        this.baggage = baggage;
    }

    public void setBaggageInfo(String baggageInfo) {
        this.baggageInfo = baggageInfo;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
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

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    /**
     * Defaults to 0 when never set, which is indistinguishable from an explicitly stored zero.
     */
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

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    /**
     * Kept separately from origin; setting one leaves the other unchanged.
     */
    public void setReturnOrigin(String returnOrigin) {
        this.returnOrigin = returnOrigin;
    }

    public void setSegment(ArrayList<FlightBookMultiCitySubModel> segment) {
        this.segment = segment;
    }

    /**
     * Travel time is a String, not a numeric duration, so adding times across routes requires
     * parsing them first.
     */
    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }
}
