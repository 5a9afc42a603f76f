/*
 * Holds one ticket segment as plain settable strings and ints, and answers ITicketSegment with its
 * group index and a fixed item-type constant.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.ITicketSegment;

/**
 * One segment row of a ticket ("segments"; viewType 1 = flight, other = layover, whose text is
 * kept in duration). It is always a single row in the ticket list; index groups segments.
 */
public class TicketSegmentItems implements ITicketSegment {

    /**
     * Starts empty (not null): the ticket adapters call getCarrierCode().isEmpty() on every row
     * they draw as a flight, layover rows included.
     */
    String carrierCode = "";
    /**
     * These text fields start null, unlike carrierCode, and stay null until their setters run;
     * nothing here parses or checks the date strings.
     */
    String arrivalDate, carrierName, carrierUrl, departureDate, destination, destinationAirport, destinationName, duration, flightNumber, origin, originAirport, originName;
    int index, viewType;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    /**
     * A null argument replaces the empty default, after which any caller that calls isEmpty() on
     * getCarrierCode() would throw a NullPointerException.
     */
    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setCarrierUrl(String carrierUrl) {
        this.carrierUrl = carrierUrl;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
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

    public String getDuration() {
        return duration;
    }

    /**
     * Both row kinds share this field: a flight row keeps its duration here, and a layover row
     * keeps its text here.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    /**
     * Segments given the same index form one group; getIndex returns this value unchanged to
     * ITicketSegment callers.
     */
    public void setIndex(int index) {
        this.index = index;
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

    public int getViewType() {
        return viewType;
    }

    /**
     * 1 marks a flight row; any other value marks a layover, including the default 0 of a row
     * whose viewType was never set.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getIndex() {
        return index;
    }

    /**
     * Returns the same constant for every instance, whatever viewType holds, so this item type
     * never tells flight rows from layover rows; only viewType does that.
     */
    @Override
    public int getItemType() {
        return SharePref.TICKET_SEGMENET_SINGLE;
    }
}
