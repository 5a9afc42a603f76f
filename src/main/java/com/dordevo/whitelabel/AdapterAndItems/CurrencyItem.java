package com.dordevo.whitelabel.AdapterAndItems;

/**
 * One entry of the GetMultipleList "currencyList" array: name holds the currency code, rate the
 * divisor the list screens apply to their prices.
 */
public class CurrencyItem {

    String name;
    double rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
