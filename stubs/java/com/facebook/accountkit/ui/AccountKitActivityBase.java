// Stand-in for com.facebook.accountkit.ui.AccountKitActivityBase (Facebook Account Kit): the base
// of the stand-in AccountKitActivity and the extra key of its configuration.
package com.facebook.accountkit.ui;

import android.app.Activity;

public abstract class AccountKitActivityBase extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitActivity.AccountKitConfiguration";
}
