/*
 * Carries a shop entry's display data between Android components by writing it into a Parcel and
 * rebuilding it field by field in the same order. Nullable enums and the item list are each
 * preceded by an int flag, 1 when present and 0 when absent, which the reading constructor checks
 * before reading further. Enums travel as their constant names, and items delegate to
 * ShopItemPresentation's own parcel code.
 */
package com.talveren.app.presentation.model.shopdata

import android.os.Parcel
import android.os.Parcelable
import com.talveren.app.domain.entities.shop.SessionType
import com.talveren.app.domain.entities.shop.ShopItemType

data class ShopPresentation(
    val displayText: String?,
    val image: String?,
    val id: String?,
    val type: SessionType?,
    val clickAction: String?,
    val name: String?,
    val slug: String?,
    val shopType: ShopItemType?,
    val items: List<ShopItemPresentation>?
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, because a Parcel has no field names and one
     * misplaced read shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { SessionType.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
            .takeIf { it != 0 }?.let { ShopItemType.valueOf(parcel.readString()!!) },
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            ArrayList<ShopItemPresentation>(size).apply {
                repeat(size) {
                    add(ShopItemPresentation.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayText)
        parcel.writeString(image)
        parcel.writeString(id)
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(clickAction)
        parcel.writeString(name)
        parcel.writeString(slug)
        if (shopType != null) {
            parcel.writeInt(1)
            parcel.writeString(shopType.name)
        } else {
            parcel.writeInt(0)
        }
        // The lambda's writeInt(1) runs before the outer writeInt receives the size. A list of 3
        // writes 1 then 3, a null list writes only 0, and an empty list writes 1 then 0 and reads
        // back as empty, not null.
        parcel.writeInt(items?.let {
            parcel.writeInt(1)
            it.size
        } ?: 0)
        items?.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShopPresentation> {
        override fun createFromParcel(parcel: Parcel) = ShopPresentation(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ShopPresentation>(size)
    }
}
