/*
 * Holds one white-label configuration as a mutable bean. It carries account fields, a base URL,
 * image URLs, colour names, version and force-update values, contact links, and nested groups for
 * top deals, dashboard, side menu, slider entries and services. Every nested type is a non-static
 * inner class, so creating one with new needs an enclosing WhitelabelInfoModel instance, and each
 * keeps a hidden reference to it. GetColor is the only method with logic: it turns a colour token
 * into a colour string, reading the Colors group for named tokens, so that group must be set
 * before named tokens are resolved.
 */
package com.dordevo.whitelabel.Class;

import java.util.List;

public class WhitelabelInfoModel {

    /**
     * Fields are read and written only through plain accessors and nothing here validates them, so
     * unset object fields read as null and unset int or boolean fields read as 0 or false.
     */
    private int userID;
    private String userName;
    private String password;
    private String baseUrl;
    private Urls urls;
    private Colors colors;
    private ServiceTopDeal serviceTopDeal;
    private String shareText;
    /**
     * Both layout fields are stored as given; this class never interprets the int or the alignment
     * string, so their allowed values are fixed by whatever reads them.
     */
    private int loginSignupUI;
    private String logoAlign;

    /**
     * appVersion starts at 0 and forceUpdate at false, so a model whose values were never set
     * reports version 0 with no forced update.
     */
    private int appVersion;
    private boolean forceUpdate;
    private String aboutUsLink;
    private String contactUsEmail;
    private String feedbackEmail;
    private SideMenu sideMenu;
    /**
     * Both lists start null, the same as the field default, so getSlider and getServices return
     * null rather than an empty list until a setter runs; callers iterating them must check for
     * null first.
     */
    private List<Slider> slider = null;
    private Dashboard dashboard;
    private List<Service> services = null;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBaseURL() {
        return baseUrl;
    }

    public void setBaseURL(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Urls getUrls() {
        return urls;
    }

    public void setUrls(Urls urls) {
        this.urls = urls;
    }

    public Colors getColors() {
        return colors;
    }

    public void setColors(Colors colors) {
        this.colors = colors;
    }

    public SideMenu getSideMenu() {
        return sideMenu;
    }

    public void setSideMenu(SideMenu sideMenu) {
        this.sideMenu = sideMenu;
    }

    public Dashboard getDashboard() {
        return dashboard;
    }

    public void setDashboard(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing entries through
     * it changes this model.
     */
    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public List<Slider> getSlider() {
        return slider;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * through getSlider.
     */
    public void setSlider(List<Slider> slider) {
        this.slider = slider;
    }

    public ServiceTopDeal getServiceTopDeal() {
        return serviceTopDeal;
    }

    public void setServiceTopDeal(ServiceTopDeal serviceTopDeal) {
        this.serviceTopDeal = serviceTopDeal;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * This boolean getter uses the get prefix, as do getFlight, getHotel, getHoliday and
     * getIsEnabled in the inner classes.
     */
    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getAboutUsLink() {
        return aboutUsLink;
    }

    public void setAboutUsLink(String aboutUsLink) {
        this.aboutUsLink = aboutUsLink;
    }

    public String getContactUsEmail() {
        return contactUsEmail;
    }

    public void setContactUsEmail(String contactUsEmail) {
        this.contactUsEmail = contactUsEmail;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    public String getLogoAlign() {
        return logoAlign;
    }

    public void setLogoAlign(String logoAlign) {
        this.logoAlign = logoAlign;
    }

    public int getLoginSignupUI() {
        return loginSignupUI;
    }

    public void setLoginSignupUI(int loginSignupUI) {
        this.loginSignupUI = loginSignupUI;
    }

    /**
     * Resolves a colour token into a colour string. A token starting with '#' is returned
     * unchanged. The exact, case-sensitive names primary, secondaryPrimary and assent return the
     * matching Colors field, and anything else returns an empty string. For example, "#1A2B3C"
     * returns "#1A2B3C", "primary" returns the primary field of colors, and "Primary" returns "".
     */
    public String GetColor(String colorName) {
        // This check runs first, so a literal colour never touches getColors and works even when
        // colors is null; a null colorName throws NullPointerException here.
        if (colorName.startsWith("#")) {
            return colorName;
        } else if (colorName.equals("primary")) {
            // Named tokens dereference getColors(), so they throw NullPointerException when no
            // Colors group was set; a set group with an unset field yields null, not the empty
            // string.
            return getColors().getPrimary();
        } else if (colorName.equals("secondaryPrimary")) {
            return getColors().getSecondaryPrimary();
        } else if (colorName.equals("assent")) {
            return getColors().getAssent();
        } else {
            // Unknown tokens give an empty string instead of null, so callers can tell an
            // unresolved name apart from an unset Colors field.
            return "";
        }
    }

    /**
     * GetColor maps the token strings primary, secondaryPrimary and assent to these three getters,
     * so a new colour field needs its own branch there before it can be resolved by name.
     */
    public class Colors {
        private String primary;
        private String secondaryPrimary;
        private String assent;

        public String getPrimary() {
            return primary;
        }

        public void setPrimary(String primary) {
            this.primary = primary;
        }

        public String getSecondaryPrimary() {
            return secondaryPrimary;
        }

        public void setSecondaryPrimary(String secondaryPrimary) {
            this.secondaryPrimary = secondaryPrimary;
        }

        public String getAssent() {
            return assent;
        }

        public void setAssent(String assent) {
            this.assent = assent;
        }
    }

    /**
     * Four image URL strings kept as given; the Backgroud spelling is the same in each field and
     * its accessors, so code calling these methods must use it as written.
     */
    public class Urls {
        private String splashBackgroud;
        private String logo;
        private String loginBackgroud;
        private String dashboardBackgroud;

        public String getSplashBackgroud() {
            return splashBackgroud;
        }

        public void setSplashBackgroud(String splashBackgroud) {
            this.splashBackgroud = splashBackgroud;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLoginBackgroud() {
            return loginBackgroud;
        }

        public void setLoginBackgroud(String loginBackgroud) {
            this.loginBackgroud = loginBackgroud;
        }

        public String getDashboardBackgroud() {
            return dashboardBackgroud;
        }

        public void setDashboardBackgroud(String dashboardBackgroud) {
            this.dashboardBackgroud = dashboardBackgroud;
        }

    }

    /**
     * Per-category top-deal settings: a boolean flag, an int card style and titles for each of
     * flight, hotel and holiday, with no link enforced between a flag and its style or titles.
     */
    public class ServiceTopDeal {


        private boolean flight;
        private boolean hotel;
        private boolean holiday;
        private int flightCardStyle;
        private int hotelCardStyle;
        private int holidayCardStyle;
        private String flightTitle;
        private String flightSubTitle;
        private String hotelTitle;
        private String hotelSubTitle;
        /**
         * The holiday title and subtitle are typed Object, unlike the String flight and hotel
         * titles, so callers receive whatever object was stored and must cast or convert it
         * themselves.
         */
        private Object holidayTitle;
        private Object holidaySubTitle;

        public boolean getFlight() {
            return flight;
        }

        public void setFlight(boolean flight) {
            this.flight = flight;
        }

        public boolean getHotel() {
            return hotel;
        }

        public void setHotel(boolean hotel) {
            this.hotel = hotel;
        }

        public boolean getHoliday() {
            return holiday;
        }

        public void setHoliday(boolean holiday) {
            this.holiday = holiday;
        }

        public int getFlightCardStyle() {
            return flightCardStyle;
        }

        public void setFlightCardStyle(int flightCardStyle) {
            this.flightCardStyle = flightCardStyle;
        }

        public int getHotelCardStyle() {
            return hotelCardStyle;
        }

        public void setHotelCardStyle(int hotelCardStyle) {
            this.hotelCardStyle = hotelCardStyle;
        }

        public int getHolidayCardStyle() {
            return holidayCardStyle;
        }

        public void setHolidayCardStyle(int holidayCardStyle) {
            this.holidayCardStyle = holidayCardStyle;
        }

        public String getFlightTitle() {
            return flightTitle;
        }

        public void setFlightTitle(String flightTitle) {
            this.flightTitle = flightTitle;
        }

        public String getFlightSubTitle() {
            return flightSubTitle;
        }

        public void setFlightSubTitle(String flightSubTitle) {
            this.flightSubTitle = flightSubTitle;
        }

        public String getHotelTitle() {
            return hotelTitle;
        }

        public void setHotelTitle(String hotelTitle) {
            this.hotelTitle = hotelTitle;
        }

        public String getHotelSubTitle() {
            return hotelSubTitle;
        }

        public void setHotelSubTitle(String hotelSubTitle) {
            this.hotelSubTitle = hotelSubTitle;
        }

        public Object getHolidayTitle() {
            return holidayTitle;
        }

        public void setHolidayTitle(Object holidayTitle) {
            this.holidayTitle = holidayTitle;
        }

        public Object getHolidaySubTitle() {
            return holidaySubTitle;
        }

        public void setHolidaySubTitle(Object holidaySubTitle) {
            this.holidaySubTitle = holidaySubTitle;
        }

    }

    /**
     * Dashboard display settings: an int style plus strings for background, action bar type,
     * title, image, colours and text style; none are checked or converted here.
     */
    public class Dashboard {


        private int style;
        private String background;
        private String actionBarType;
        private String actionTitle;
        private String actionImage;
        private String actionBackgroundColor;
        private String menuTextColor;
        private String menuSelectedTextColor;
        private String actionBarTextStyle;
        private String serviceIconColor;

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getActionBarType() {
            return actionBarType;
        }

        public void setActionBarType(String actionBarType) {
            this.actionBarType = actionBarType;
        }

        public String getActionTitle() {
            return actionTitle;
        }

        public void setActionTitle(String actionTitle) {
            this.actionTitle = actionTitle;
        }

        public String getActionImage() {
            return actionImage;
        }

        public void setActionImage(String actionImage) {
            this.actionImage = actionImage;
        }

        public String getActionBackgroundColor() {
            return actionBackgroundColor;
        }

        public void setActionBackgroundColor(String actionBackgroundColor) {
            this.actionBackgroundColor = actionBackgroundColor;
        }

        public String getMenuTextColor() {
            return menuTextColor;
        }

        public void setMenuTextColor(String menuTextColor) {
            this.menuTextColor = menuTextColor;
        }

        public String getMenuSelectedTextColor() {
            return menuSelectedTextColor;
        }

        public void setMenuSelectedTextColor(String menuSelectedTextColor) {
            this.menuSelectedTextColor = menuSelectedTextColor;
        }

        public String getActionBarTextStyle() {
            return actionBarTextStyle;
        }

        public void setActionBarTextStyle(String actionBarTextStyle) {
            this.actionBarTextStyle = actionBarTextStyle;
        }

        public String getServiceIconColor() {
            return serviceIconColor;
        }

        public void setServiceIconColor(String value) {
            this.serviceIconColor = value;
        }

    }

    /**
     * One slider entry, holding an image URL, title, subtitle and text position as plain values;
     * the list of these entries lives in the outer slider field.
     */
    public class Slider {

        private String url;
        private String title;
        /**
         * subTitle is typed Object while title is a String, so getSubTitle returns the stored
         * object as is and callers must convert it.
         */
        private Object subTitle;
        private String textPosition;

        /**
         * This accessor pair is named URL while the field it reads and writes is url.
         */
        public String getURL() {
            return url;
        }

        public void setURL(String URL) {
            this.url = URL;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(Object subTitle) {
            this.subTitle = subTitle;
        }

        public String getTextPosition() {
            return textPosition;
        }

        public void setTextPosition(String textPosition) {
            this.textPosition = textPosition;
        }

    }

    /**
     * One entry of the outer services list: an internal name, a display title, an enabled flag and
     * an icon string.
     */
    public class Service {

        private String serviceName;
        private String title;
        /**
         * Read with getIsEnabled and written with setIsEnabled; it defaults to false, so a Service
         * whose flag was never set reports false.
         */
        private boolean isEnabled;
        private String icon;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean getIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(boolean IsEnabled) {
            this.isEnabled = IsEnabled;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

    }

    /**
     * Side menu settings: a style string, normal and selected colour strings, and a Header. Header
     * is a sibling inner class of the outer model, not nested in SideMenu, so building one also
     * needs the outer instance.
     */
    public class SideMenu {


        private String menuStyle;
        private String menuNormalColor;
        private String menuSelectedColor;
        /**
         * This field stays null until setHeader runs, because getHeader returns it as stored and
         * never creates one.
         */
        private Header header;

        public Header getHeader() {
            return header;
        }

        public void setHeader(Header header) {
            this.header = header;
        }

        public String getMenuStyle() {
            return menuStyle;
        }

        public void setMenuStyle(String value) {
            this.menuStyle = value;
        }

        public String getMenuNormalColor() {
            return menuNormalColor;
        }

        public void setMenuNormalColor(String value) {
            this.menuNormalColor = value;
        }

        public String getMenuSelectedColor() {
            return menuSelectedColor;
        }

        public void setMenuSelectedColor(String value) {
            this.menuSelectedColor = value;
        }

    }

    /**
     * Header layout: an int style, image, background colour, icon image, title and subtitle, all
     * stored unchecked.
     */
    public class Header {


        private int style;
        private String image;
        /**
         * The field and its accessors keep the Backgroud spelling, so callers must use
         * getBackgroudColor and setBackgroudColor as written.
         */
        private String backgroudColor;
        private String iconImage;
        private String title;
        private String subTitle;

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String value) {
            this.image = value;
        }

        public String getBackgroudColor() {
            return backgroudColor;
        }

        public void setBackgroudColor(String value) {
            this.backgroudColor = value;
        }

        public String getIconImage() {
            return iconImage;
        }

        public void setIconImage(String value) {
            this.iconImage = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String value) {
            this.title = value;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String value) {
            this.subTitle = value;
        }

    }

}
