// Stand-in for com.facebook.accountkit.ui.LoginType (Facebook Account Kit).
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL,
    PHONE
}
