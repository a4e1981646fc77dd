/*
 * Turns a JSON credential-block response into a typed MPIN request. createRequest picks the
 * subclass from the request type. buildRequest then parses the JSON into CredBlocks with the
 * supplied Gson and fills in the encrypted fields that type needs. For an unknown type it returns
 * null.
 */
package com.valdano.android.sdk.data.model.mpin;

import com.google.gson.Gson;
import com.valdano.android.sdk.upi.CredBlocks;

import java.util.ArrayList;

public class MpinRequestFactory {

    public static BaseMpinRequest createRequest(String type) {
        // A switch on a String throws NullPointerException when type is null. Unknown types fall
        // out of the switch and return null.
        switch (type) {
            case "PAY_DEBIT":
            case "BALANCE_ENQUIRY":
                return new PayDebitRequest();

            case "SET_RESET_MPIN":
                return new SetResetMpinRequest();

            case "CHANGE_MPIN":
                return new ChangeMpinRequest();
        }
        return null;
    }

    public static BaseMpinRequest buildRequest(Gson parser, String upiResponse, String requestType) {

        BaseMpinRequest request = createRequest(requestType);
        // Parsing happens before the type check, so malformed JSON fails even when the type is
        // unknown.
        CredBlocks credBlocks = parser.fromJson(upiResponse, CredBlocks.class);
        ArrayList<CredBlocks.CredBlock> credBlockArray = credBlocks.getCredBlocks();

        switch (requestType) {
            case "PAY_DEBIT":
                /* fall through */
            case "BALANCE_ENQUIRY":
                request.type = requestType;
                PayDebitRequest payDebitRequest = (PayDebitRequest) request;
                // Only the first credential block is used; an empty block list throws
                // IndexOutOfBoundsException here.
                payDebitRequest.mpin = credBlockArray.get(0).data.encryptedBase64String;
                break;
            case "SET_RESET_MPIN":
                request.type = requestType;
                SetResetMpinRequest setResetMpinRequest = (SetResetMpinRequest) request;
                setResetMpinRequest.mpin = credBlocks.findEncryptedData("PIN", "MPIN");
                setResetMpinRequest.otp = credBlocks.findEncryptedData("OTP", "SMS");
                break;
            case "CHANGE_MPIN":
                request.type = requestType;
                ChangeMpinRequest changeMpinRequest = (ChangeMpinRequest) request;
                changeMpinRequest.oldMpin = credBlocks.findEncryptedData("PIN", "MPIN");
                changeMpinRequest.recentMpin = credBlocks.findEncryptedData("PIN", "NMPIN");
                break;
            default:
                request = null;
        }
        return request;
    }
}
