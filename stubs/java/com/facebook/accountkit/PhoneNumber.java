// Stand-in for com.facebook.accountkit.PhoneNumber (Facebook Account Kit): the number the user
// typed in the stand-in AccountKitActivity.
package com.facebook.accountkit;

public final class PhoneNumber {
    private final String countryCode;
    private final String phoneNumber;

    public PhoneNumber(String countryCode, String phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** "+<country code><number>", or the number alone when no country code was given. */
    @Override
    public String toString() {
        return countryCode == null || countryCode.isEmpty() ? phoneNumber : "+" + countryCode + phoneNumber;
    }
}
