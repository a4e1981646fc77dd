/*
 * Gson model for a list of allowed credential entries, each with a type, subtype, dType and
 * dLength; entries can also be appended one at a time.
 */
package com.valdano.android.sdk.upi.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CredAllowedList
{
    /**
     * Serialized under the capitalized key CredAllowed. It stays null until deserialized or first
     * appended to, so getCredAllowed can return null.
     */
    @SerializedName("CredAllowed")
    public ArrayList<CredAllowed> credAllowed;

    public ArrayList<CredAllowed> getCredAllowed()
    {
        return this.credAllowed;
    }

    public void addCredAllowed(CredAllowed credAllowedIn)
    {
        if (this.credAllowed == null) {
            this.credAllowed = new ArrayList();
        }
        this.credAllowed.add(credAllowedIn);
    }

    public static final class CredAllowed
    {
        @SerializedName("type")
        public String type;
        @SerializedName("subtype")
        public String subtype;
        @SerializedName("dType")
        public String dType;
        /**
         * As a primitive, dLength reads as 0 when the JSON omits it.
         */
        @SerializedName("dLength")
        public int dLength;

        public CredAllowed(String type, String subtype, String dType, int dLength)
        {
            this.type = type;
            this.subtype = subtype;
            this.dType = dType;
            this.dLength = dLength;
        }

        public String getType()
        {
            return this.type;
        }

        /**
         * subtype is the only field with a setter.
         */
        public void setSubtype(String subtype)
        {
            this.subtype = subtype;
        }

        public String getSubtype()
        {
            return this.subtype;
        }

        public String getDType()
        {
            return this.dType;
        }

        public int getDLength()
        {
            return this.dLength;
        }
    }
}
