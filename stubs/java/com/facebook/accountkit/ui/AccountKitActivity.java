// Stand-in for com.facebook.accountkit.ui.AccountKitActivity (Facebook Account Kit): no
// third-party account and no verification code. The screen asks for a country code and a phone
// number; "Next" returns them as the login result (read by AccountKit.loginResultWithIntent), and
// Back returns a cancelled result. Needs an <activity> entry in the manifest.
package com.facebook.accountkit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends AccountKitActivityBase {
    public static final String EXTRA_COUNTRY_CODE = "account_kit_country_code";
    public static final String EXTRA_PHONE_NUMBER = "account_kit_phone_number";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    private EditText countryCode;
    private EditText phoneNumber;

    /**
     * The ACCOUNT_KIT_ACTIVITY_CONFIGURATION extra is never read, so the login and response types
     * change nothing. Account Kit's own activity reads that configuration to choose phone or email
     * login and a code or token result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, false));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView prompt = new TextView(this);
        prompt.setText("Enter your phone number");
        countryCode = new EditText(this);
        countryCode.setHint("Country code");
        countryCode.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneNumber = new EditText(this);
        phoneNumber.setHint("Phone number");
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        layout.addView(prompt);
        layout.addView(countryCode);
        layout.addView(phoneNumber);
        layout.addView(next);
        setContentView(layout);
    }

    private void submit() {
        String number = phoneNumber.getText().toString().trim();
        if (number.isEmpty()) {
            phoneNumber.setError("Enter a phone number");
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(AccountKitLoginResult.RESULT_KEY, true)
                .putExtra(EXTRA_COUNTRY_CODE, countryCode.getText().toString().trim().replace("+", ""))
                .putExtra(EXTRA_PHONE_NUMBER, number));
        finish();
    }
}
