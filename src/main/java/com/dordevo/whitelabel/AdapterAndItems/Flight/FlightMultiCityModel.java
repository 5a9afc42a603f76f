/*
 * Holds one multi-city result or one route of it: fare data such as price, seat count,
 * refundability, baggage and supplier, plus a list of FlightMultiCitySubModel rows in segment. The
 * same class serves the result list and the detail screen, where segment carries legs rather than
 * routes, so a reader must know which screen built the instance. Setters store references
 * directly, so the list passed to setSegment is shared, not copied, and later changes to it show
 * through getSegment.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import java.util.ArrayList;

/**
 * One multi-city result ("mainNode" node) or, on the detail screen, one of its routes; segment
 * holds the route rows (list) or legs (detail).
 */
public class FlightMultiCityModel {

    /**
     * All strings start null. mainNodeSegment and multiStopDegment have getters but no setters
     * here, so their getters return null unless same-package code assigns the fields directly.
     */
    String airlineRemark, cabinBaggage, checkInBaggage, destinationName, mainNodeSegment, multiStopDegment, nodeNo, originName, supplier, tempNode, traceId;
    int numberOfSeats, numberOfStop;
    /**
     * price is a double. Amounts such as 0.1 have no exact binary form, so prices summed or
     * compared for equality may differ slightly from the decimal figures shown.
     */
    double price;
    boolean isRefundable;
    /**
     * Starts null, not empty, so getSegment returns null until setSegment has been called and
     * callers iterating it need a list set first.
     */
    ArrayList<FlightMultiCitySubModel> segment;

    public String getAirlineRemark() {
        return airlineRemark;
    }

    public void setAirlineRemark(String airlineRemark) {
        this.airlineRemark = airlineRemark;
    }

    public String getCabinBaggage() {
        return cabinBaggage;
    }

    public void setCabinBaggage(String cabinBaggage) {
        this.cabinBaggage = cabinBaggage;
    }

    public String getCheckInBaggage() {
        return checkInBaggage;
    }

    public void setCheckInBaggage(String checkInBaggage) {
        this.checkInBaggage = checkInBaggage;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getMainNodeSegment() {
        return mainNodeSegment;
    }

    public String getMultiStopDegment() {
        return multiStopDegment;
    }

    public String getNodeNo() {
        return nodeNo;
    }

    public void setNodeNo(String nodeNo) {
        this.nodeNo = nodeNo;
    }

    public int getNumberOfSeats() {
        return numberOfSeats;
    }

    public void setNumberOfSeats(int numberOfSeats) {
        this.numberOfSeats = numberOfSeats;
    }

    public void setNumberOfStop(int numberOfStop) {
        this.numberOfStop = numberOfStop;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns false until setRefundable(true) is called.
     */
    public boolean isRefundable() {
        return isRefundable;
    }

    public void setRefundable(boolean refundable) {
        isRefundable = refundable;
    }

    public ArrayList<FlightMultiCitySubModel> getSegment() {
        return segment;
    }

    public void setSegment(ArrayList<FlightMultiCitySubModel> segment) {
        this.segment = segment;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getTempNode() {
        return tempNode;
    }

    public void setTempNode(String tempNode) {
        this.tempNode = tempNode;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
