/*
 * Holds one bank name in a mutable field with a getter and setter.
 */
package com.dordevo.whitelabel.Activities;

public class BankListItem {
    String bankName;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
