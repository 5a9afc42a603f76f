/*
 * Holds the data for one section of a holiday product's detail screen: a view type chosen from the
 * TYPE_ constants, plus plain text, count and flag fields. Callers fill these through setters and
 * read them back through getters. No method does more than store or return a field, so nothing
 * checks or converts values. Strings default to null, int counts and star ratings to 0, and the
 * land-package flag to false until set. Fields other than viewType are package-private, so code in
 * the same package can also read or write them directly, bypassing the accessors.
 */
package com.dordevo.whitelabel.AdapterAndItems.Holiday;

public class ProductDetailModel {

    /**
     * Section kinds for viewType, numbered 0 to 12 with no gaps or repeats. Because an unset int
     * field is 0, a model whose view type was never set reads as TYPE_THEME.
     */
    public final static int TYPE_THEME = 0;
    public final static int TYPE_HIGHLIGHTS = 1;
    public final static int TYPE_ITINERARY = 2;
    public final static int TYPE_HOTELS = 3;
    public final static int TYPE_SIGHTSEEING = 4;
    public final static int TYPE_TRANSFER = 5;
    public final static int TYPE_MEAL = 6;
    public final static int TYPE_FLIGHT = 7;
    public final static int TYPE_VISA = 8;
    public final static int TYPE_EXTRA = 9;
    public final static int TYPE_EXCLUSION = 10;
    public final static int TYPE_TERMCOND = 11;
    public final static int TYPE_DEPARTUREDATES = 12;

    /**
     * Reachable only through getViewType and setViewType. Neither checks the value, so any int,
     * including one outside 0 to 12, is stored as given.
     */
    private int viewType;
    /**
     * Values such as price, noOfNights and noOfDays are kept as strings, so a number is stored
     * exactly as supplied and any parsing is left to the reader.
     */
    String photos,theme ,highlights;
    String productCode , productType , productName ,productId, noOfNights , noOfDays ;
    String price ,currency , productDesc ;
    /**
     * Backing field of getDestinations and setDestinations. The lowercase destinations on the next
     * line is a separate field that these accessors do not touch.
     */
    String Destinations;
    String destinations;
    /**
     * Each count defaults to 0 until its setter runs, so a 0 read back can mean either none or not
     * yet set.
     */
    int totalMeals;
    int totalAirTickets;
    int totalVisas;
    int totalTransfers;
    int totalSightSeeings;
    int totalHotel;
    /**
     * Read by isLandPackageOnly(), which shares its name. setLandPackageOnly writes it without
     * this because its parameter has a different name.
     */
    boolean isLandPackageOnly;
    int starCategory;
    /**
     * productDescription and productDesc are two distinct fields with their own accessors, so
     * setting one leaves the other unchanged.
     */
    String productDescription;
    String itinerary_Description;
    /**
     * Per-entry fields such as itinerary_day, hotel_Particular and hotel sit beside the
     * product-level ones in the same object. Nothing in this class ties which group is filled to
     * the view type.
     */
    String sightSeeing , transfer , hotels , hotel_Particular ;
    String itinerary_day  , destination_noOfNights  , destination_noOfDays , hotel ;
    /**
     * Star rating of a single hotel entry, kept apart from the product-level starCategory; both
     * default to 0.
     */
    int hotel_starCategory;
    String hotel_city;
    String meal ;
    String departureDates , termsAndConditions , productInclusionsExtra  ;
    String productInclusionsVisa  ;
    String productInclusionsHotel  ;
    /**
     * Plain strings stored as given; none of them is split or parsed in this class.
     */
    String productInclusionsFlight , productItinerary , inclusions  , exclusions  ;

    public String getInclusions() {
        return inclusions;
    }

    public void setInclusions(String inclusions) {
        this.inclusions = inclusions;
    }

    public String getProductItinerary() {
        return productItinerary;
    }

    public void setProductItinerary(String productItinerary) {
        this.productItinerary = productItinerary;
    }



    /**
     * Returns productDescription, not productDesc; the two are filled independently.
     */
    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
    public int getTotalMeals() {
        return totalMeals;
    }

    public void setTotalMeals(int totalMeals) {
        this.totalMeals = totalMeals;
    }

    public int getTotalAirTickets() {
        return totalAirTickets;
    }

    public void setTotalAirTickets(int totalAirTickets) {
        this.totalAirTickets = totalAirTickets;
    }

    public int getTotalVisas() {
        return totalVisas;
    }

    public void setTotalVisas(int totalVisas) {
        this.totalVisas = totalVisas;
    }

    public int getTotalTransfers() {
        return totalTransfers;
    }

    public void setTotalTransfers(int totalTransfers) {
        this.totalTransfers = totalTransfers;
    }

    public int getTotalSightSeeings() {
        return totalSightSeeings;
    }

    public void setTotalSightSeeings(int totalSightSeeings) {
        this.totalSightSeeings = totalSightSeeings;
    }

    public int getTotalHotel() {
        return totalHotel;
    }

    public void setTotalHotel(int totalHotel) {
        this.totalHotel = totalHotel;
    }

    /**
     * Returns false until setLandPackageOnly(true) is called.
     */
    public boolean isLandPackageOnly() {
        return isLandPackageOnly;
    }

    public void setLandPackageOnly(boolean landPackageOnly) {
        isLandPackageOnly = landPackageOnly;
    }



    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getHotels() {
        return hotels;
    }

    public void setHotels(String hotels) {
        this.hotels = hotels;
    }
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getExclusions() {
        return exclusions;
    }

    public void setExclusions(String exclusions) {
        this.exclusions = exclusions;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getDepartureDates() {
        return departureDates;
    }

    public void setDepartureDates(String departureDates) {
        this.departureDates = departureDates;
    }


    /**
     * Returns the stored section kind for comparison with the TYPE_ constants; for example, 2
     * matches TYPE_ITINERARY.
     */
    public int getViewType() {
        return viewType;
    }

    /**
     * Stores any int without checking it against the TYPE_ range.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getProductName() {
        return productName;

    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The night count is text, so "5" comes back as the string "5" and must be parsed before any
     * arithmetic.
     */
    public String getNoOfNights() {
        return noOfNights;
    }

    public void setNoOfNights(String noOfNights) {
        this.noOfNights = noOfNights;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }



    /**
     * Product-level rating, independent of hotel_starCategory; an unset value reads as 0.
     */
    public int getStarCategory() {
        return starCategory;
    }

    public void setStarCategory(int starCategory) {
        this.starCategory = starCategory;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Returned exactly as set; combining it with getCurrency for display is left to the caller.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Reads productDesc, which is separate from productDescription even though both hold
     * description text.
     */
    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Returns the capitalised Destinations field, the one setDestinations writes.
     */
    public String getDestinations() {
        return Destinations;
    }

    /**
     * Assigns without this because the parameter differs from the field only in the case of its
     * first letter.
     */
    public void setDestinations(String destinations) {
        Destinations = destinations;
    }

    public String getDestination_noOfNights() {
        return destination_noOfNights;
    }

    public void setDestination_noOfNights(String destination_noOfNights) {
        this.destination_noOfNights = destination_noOfNights;
    }

    public String getDestination_noOfDays() {
        return destination_noOfDays;
    }

    public void setDestination_noOfDays(String destination_noOfDays) {
        this.destination_noOfDays = destination_noOfDays;
    }

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    /**
     * Holds one hotel entry's rating, stored separately from getStarCategory's product value.
     */
    public int getHotel_starCategory() {
        return hotel_starCategory;
    }

    public void setHotel_starCategory(int hotel_starCategory) {
        this.hotel_starCategory = hotel_starCategory;
    }

    public String getHotel_city() {
        return hotel_city;
    }

    public void setHotel_city(String hotel_city) {
        this.hotel_city = hotel_city;
    }

    public String getSightSeeing() {
        return sightSeeing;
    }

    public void setSightSeeing(String sightSeeing) {
        this.sightSeeing = sightSeeing;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getMeal() {
        return meal;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getProductInclusionsExtra() {
        return productInclusionsExtra;
    }

    public void setProductInclusionsExtra(String productInclusionsExtra) {
        this.productInclusionsExtra = productInclusionsExtra;
    }

    public String getProductInclusionsVisa() {
        return productInclusionsVisa;
    }

    public void setProductInclusionsVisa(String productInclusionsVisa) {
        this.productInclusionsVisa = productInclusionsVisa;
    }

    public String getProductInclusionsHotel() {
        return productInclusionsHotel;
    }

    public void setProductInclusionsHotel(String productInclusionsHotel) {
        this.productInclusionsHotel = productInclusionsHotel;
    }

    public String getProductInclusionsFlight() {
        return productInclusionsFlight;
    }

    public void setProductInclusionsFlight(String productInclusionsFlight) {
        this.productInclusionsFlight = productInclusionsFlight;
    }

    public String getHotel_Particular() {
        return hotel_Particular;
    }

    public void setHotel_Particular(String hotel_Particular) {
        this.hotel_Particular = hotel_Particular;
    }

    public String getItinerary_day() {
        return itinerary_day;
    }

    public void setItinerary_day(String itinerary_day) {
        this.itinerary_day = itinerary_day;
    }

    public String getItinerary_Description() {
        return itinerary_Description;
    }

    public void setItinerary_Description(String itinerary_Description) {
        this.itinerary_Description = itinerary_Description;
    }


}
