/*
 * Stores one passenger's booking details, including names, title, birth date, passport data,
 * frequent-flyer number and meal and baggage choices in ssrDetail, as mutable fields. The same
 * class also carries one frequent-flyer airline entry, which uses only name and code. Which role
 * an instance plays is decided by the code that fills it, and the fields of the other role stay at
 * their defaults.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

/**
 * One passenger of a one-way/round-trip booking (FlightPaxInformation.arrayList), and also one
 * frequent-flyer airline of the GetMultipleList "airlineList" (name, code).
 */
public class FlightPaxItem {

    /**
     * name is the frequent-flyer airline; it starts empty (not null) because the pax form tests
     * getName().equals("") to decide whether frequent-flyer details were saved. title is
     * package-private because FlightPaxAdapter reads it directly.
     */
    String name = "";
    /**
     * Apart from name, every string starts null, so getfName or getPpNumber on a passenger whose
     * form was never saved returns null. Only getName can have equals called on it without a null
     * check.
     */
    String code, dob, ffNumber, fName, lName, paxType, ppExprDate, ppIssuingCountry, ppIssuingCountryName, ppIssuingNationality, ppIssuingNationalityName, ppNumber, ssrDetail, title;
    /**
     * type is an int kept apart from the string paxType; setting one does not update the other,
     * and type reads 0 until set.
     */
    int type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getFfNumber() {
        return ffNumber;
    }

    public void setFfNumber(String ffNumber) {
        this.ffNumber = ffNumber;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String getName() {
        return name;
    }

    /**
     * Passing null here breaks the empty-string default: a later getName().equals("") would throw
     * NullPointerException.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPaxType() {
        return paxType;
    }

    public void setPaxType(String paxType) {
        this.paxType = paxType;
    }

    public String getPpExprDate() {
        return ppExprDate;
    }

    public void setPpExprDate(String ppExprDate) {
        this.ppExprDate = ppExprDate;
    }

    public String getPpIssuingCountry() {
        return ppIssuingCountry;
    }

    public void setPpIssuingCountry(String ppIssuingCountry) {
        this.ppIssuingCountry = ppIssuingCountry;
    }

    public String getPpIssuingCountryName() {
        return ppIssuingCountryName;
    }

    public void setPpIssuingCountryName(String ppIssuingCountryName) {
        this.ppIssuingCountryName = ppIssuingCountryName;
    }

    public String getPpIssuingNationality() {
        return ppIssuingNationality;
    }

    public void setPpIssuingNationality(String ppIssuingNationality) {
        this.ppIssuingNationality = ppIssuingNationality;
    }

    public String getPpIssuingNationalityName() {
        return ppIssuingNationalityName;
    }

    public void setPpIssuingNationalityName(String ppIssuingNationalityName) {
        this.ppIssuingNationalityName = ppIssuingNationalityName;
    }

    public String getPpNumber() {
        return ppNumber;
    }

    public void setPpNumber(String ppNumber) {
        this.ppNumber = ppNumber;
    }

    public String getSsrDetail() {
        return ssrDetail;
    }

    /**
     * ssrDetail is one string with no structure checked here, so whatever the form builds is
     * stored as is.
     */
    public void setSsrDetail(String ssrDetail) {
        this.ssrDetail = ssrDetail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
