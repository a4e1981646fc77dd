package com.valdano.android.sdk.upi;

import java.util.ArrayList;

public class CredBlocks
{
    @d.k.h.d0.c("credBlock")
    public ArrayList<CredBlock> credBlocks = new ArrayList();

    /**
     * Returns the first block whose type matches, and a null subType matches any subtype. Returns
     * null if nothing matches. type must not be null.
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

    public ArrayList<CredBlock> getCredBlocks()
    {
        // Returns the live list, so changes made through it affect later lookups.
        return this.credBlocks;
    }

    public void addCredBlock(CredBlock credBlock)
    {
        this.credBlocks.add(credBlock);
    }

    public static class CredBlock
    {
        @d.k.h.d0.a
        @d.k.h.d0.c("data")
        public EncryptedData data;
        @d.k.h.d0.a
        @d.k.h.d0.c("subType")
        public String subType;
        @d.k.h.d0.a
        @d.k.h.d0.c("type")
        public String type;

        public static class EncryptedData
        {
            @d.k.h.d0.a
            @d.k.h.d0.c("encryptedBase64String")
            public String encryptedBase64String;
        }
    }
}
