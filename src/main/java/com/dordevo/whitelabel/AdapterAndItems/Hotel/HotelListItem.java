package com.dordevo.whitelabel.AdapterAndItems.Hotel;

/**
 * One hotel of Hotel/GetHotelList or Hotel/HotelFiltering ("Data" array).
 */
public class HotelListItem {

    String address, city, facilities, freeCancellationCon, hotelCode, hotelName, mapLink, thumbnail, traceId, uid;
    double lowestPrice, markup, offerPrice, originalPrice, tax;
    boolean isRecommended;
    int starRating;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public String getFreeCancellationCon() {
        return freeCancellationCon;
    }

    public void setFreeCancellationCon(String freeCancellationCon) {
        this.freeCancellationCon = freeCancellationCon;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setMapLink(String mapLink) {
        this.mapLink = mapLink;
    }

    public void setMarkup(double markup) {
        this.markup = markup;
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public int getStarRating() {
        return starRating;
    }

    public void setStarRating(int starRating) {
        this.starRating = starRating;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
