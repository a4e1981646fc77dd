/*
 * Holds a list of credential blocks, each with a type, an optional subtype and an encrypted Base64
 * payload, and looks up a payload by type.
 */
package com.valdano.android.sdk.upi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CredBlocks
{
    @SerializedName("credBlock")
    public ArrayList<CredBlock> credBlocks = new ArrayList();

    /**
     * Returns the payload of the first block whose type matches, where a null subType matches any
     * subtype; type must not be null, and null is returned when nothing matches.
     */
    public String findEncryptedData(String type, String subType)
    {
        for (CredBlock credBlock : this.credBlocks) {
            if ((type.equals(credBlock.type)) && ((subType == null) || (subType.equals(credBlock.subType)))) {
                return credBlock.data.encryptedBase64String;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this object.
     */
    public ArrayList<CredBlock> getCredBlocks()
    {
        return this.credBlocks;
    }

    public void addCredBlock(CredBlock credBlock)
    {
        this.credBlocks.add(credBlock);
    }

    public static class CredBlock
    {
        @Expose
        @SerializedName("data")
        public EncryptedData data;
        @Expose
        @SerializedName("subType")
        public String subType;
        @Expose
        @SerializedName("type")
        public String type;

        public static class EncryptedData
        {
            @Expose
            @SerializedName("encryptedBase64String")
            public String encryptedBase64String;
        }
    }
}
