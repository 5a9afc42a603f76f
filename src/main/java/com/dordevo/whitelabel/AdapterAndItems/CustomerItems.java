/*
 * Holds one customer's identity, contact and passport details as plain strings, filled one field
 * at a time through setters and read back through matching getters. Nothing is validated,
 * converted or derived, so each getter returns null until its setter has run and afterwards
 * returns exactly the value last stored.
 */
package com.dordevo.whitelabel.AdapterAndItems;

/**
 * One saved customer from the GetMultipleList "customerList" array, offered to prefill a
 * passenger form.
 */
public class CustomerItems {

    /**
     * Every field, including dob and ppExprDate, is a String kept in whatever format the caller
     * passes, so any date comparison or formatting belongs to the code that reads it. The fields
     * are package-private, so classes in this package can also read or change them without the
     * accessors.
     */
    String dob, email, fName, id, lName, mobile, mobileCountryCode, ppExprDate, ppIssueCountry, ppIssueCountryCode, ppNumber, title;

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getlName() {
        return lName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public String getPpExprDate() {
        return ppExprDate;
    }

    public void setPpExprDate(String ppExprDate) {
        this.ppExprDate = ppExprDate;
    }

    public String getPpIssueCountry() {
        return ppIssueCountry;
    }

    public void setPpIssueCountry(String ppIssueCountry) {
        this.ppIssueCountry = ppIssueCountry;
    }

    /**
     * Kept apart from ppIssueCountry; setting one leaves the other unchanged, so a caller that
     * changes the issuing country must set both to keep them consistent.
     */
    public String getPpIssueCountryCode() {
        return ppIssueCountryCode;
    }

    public void setPpIssueCountryCode(String ppIssueCountryCode) {
        this.ppIssueCountryCode = ppIssueCountryCode;
    }

    public String getPpNumber() {
        return ppNumber;
    }

    public void setPpNumber(String ppNumber) {
        this.ppNumber = ppNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
