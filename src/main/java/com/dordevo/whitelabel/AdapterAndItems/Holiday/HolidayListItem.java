/*
 * Holds one holiday product as 18 string fields and 13 int fields, each filled through its own
 * setter; some fields have no getter and are reached only as package-private fields. Numbers that
 * arrive as text, such as the price and the day and night counts, are stored as strings, while
 * counts and inclusion values are ints. Nothing here checks the fields against each other, so the
 * item holds whatever its setters last received.
 */
package com.dordevo.whitelabel.AdapterAndItems.Holiday;

/**
 * One holiday product from Product/Search ("productsList") or Product/GetPopularProducts
 * ("PopularProductsResult"); price is the already formatted text.
 */
public class HolidayListItem {

    /**
     * String fields start null, so an unset value here reads as null rather than as an empty
     * string.
     */
    String callFrom, city, currency, destination, destinationId, destinations, hotelName, hotels, hotelStarCategory, id, noOfDays, noOfNights, price, productDescription, productName, productType, smallPhoto, theme;
    /**
     * Int fields start at 0, so an unset value here cannot be told apart from one explicitly set
     * to 0.
     */
    int displayAsPopular, flight, hotel, maxPax, meal, minPax, photosCount, publish, sightSeeing, starCategory, totalPackages, transfer, visa;

    public void setCallFrom(String callFrom) {
        this.callFrom = callFrom;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinations() {
        return destinations;
    }

    public void setDestinations(String destinations) {
        this.destinations = destinations;
    }

    public void setDisplayAsPopular(int displayAsPopular) {
        this.displayAsPopular = displayAsPopular;
    }

    public int getFlight() {
        return flight;
    }

    /**
     * Kept as an int, not a boolean, so any value passed in is stored as is; nothing here limits
     * it to 0 or 1, and the same holds for hotel, meal, sightSeeing, transfer and visa.
     */
    public void setFlight(int flight) {
        this.flight = flight;
    }

    public int getHotel() {
        return hotel;
    }

    public void setHotel(int hotel) {
        this.hotel = hotel;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotels() {
        return hotels;
    }

    public void setHotels(String hotels) {
        this.hotels = hotels;
    }

    /**
     * This text field is separate from the int starCategory; setting one leaves the other
     * unchanged.
     */
    public void setHotelStarCategory(String hotelStarCategory) {
        this.hotelStarCategory = hotelStarCategory;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMaxPax() {
        return maxPax;
    }

    /**
     * minPax and maxPax are set independently; nothing here keeps minPax at or below maxPax, so a
     * caller comparing them must handle either order.
     */
    public void setMaxPax(int maxPax) {
        this.maxPax = maxPax;
    }

    public int getMeal() {
        return meal;
    }

    public void setMeal(int meal) {
        this.meal = meal;
    }

    public int getMinPax() {
        return minPax;
    }

    public void setMinPax(int minPax) {
        this.minPax = minPax;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    /**
     * Days and nights are strings, so an unset count reads as null, unlike the int fields, and
     * must be parsed before any arithmetic.
     */
    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getNoOfNights() {
        return noOfNights;
    }

    public void setNoOfNights(String noOfNights) {
        this.noOfNights = noOfNights;
    }

    public void setPhotosCount(int photosCount) {
        this.photosCount = photosCount;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The formatted text is stored verbatim with no currency attached; the currency is held in its
     * own field, so showing both takes two getters.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public int getSightSeeing() {
        return sightSeeing;
    }

    public void setSightSeeing(int sightSeeing) {
        this.sightSeeing = sightSeeing;
    }

    public String getSmallPhoto() {
        return smallPhoto;
    }

    public void setSmallPhoto(String smallPhoto) {
        this.smallPhoto = smallPhoto;
    }

    public int getStarCategory() {
        return starCategory;
    }

    /**
     * An int that defaults to 0, so an unrated product and an unset one look the same.
     */
    public void setStarCategory(int starCategory) {
        this.starCategory = starCategory;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getTotalPackages() {
        return totalPackages;
    }

    /**
     * Like every int setter here, it takes negative values without complaint.
     */
    public void setTotalPackages(int totalPackages) {
        this.totalPackages = totalPackages;
    }

    public int getTransfer() {
        return transfer;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    public int getVisa() {
        return visa;
    }

    /**
     * The last of the int inclusion fields; it reads 0 when never set.
     */
    public void setVisa(int visa) {
        this.visa = visa;
    }
}
