/*
 * Parcels a shop item whose fields are nearly all nullable. Plain strings go straight into the
 * Parcel, which carries their nulls itself, while shopType and availability each get a 1/0
 * presence int first. shopType is stored by enum constant name, and availability is written and
 * read by AvailabilityPresentation's own writeToParcel and CREATOR. createFromParcel rebuilds the
 * item with positional constructor arguments, so their order must match both the constructor
 * declaration and the write order.
 */
package com.talveren.app.presentation.model.shopdata

import android.os.Parcel
import android.os.Parcelable
import com.talveren.app.domain.entities.shop.ShopItemType

public data class ShopItemPresentation(
    public val name: String?,
    public val displayText: String?,
    public val image: String?,
    public val clickAction: String?,
    public val price: String?,
    public val amount: Int,
    public val discount: String?,
    public val currency: String?,
    public val id: String?,
    public val duration: String?,
    public val coins: String?,
    public val title : String?,
	public val itemText : String?,
	public val subtitle : String?,
    public val description : String?,
	public val shopType : ShopItemType?,
	public val availability : AvailabilityPresentation?,
	public val courseId : String?,
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeString(name)
        parcel.writeString(displayText)
        parcel.writeString(image)
        parcel.writeString(clickAction)
        parcel.writeString(price)
        // amount is the only non-null primitive and sits between price and discount; moving it
        // shifts how every later string is read.
        parcel.writeInt(amount)
        parcel.writeString(discount)
        parcel.writeString(currency)
        parcel.writeString(id)
        parcel.writeString(duration)
        parcel.writeString(coins)
        parcel.writeString(title)
        parcel.writeString(itemText)
        parcel.writeString(subtitle)
        parcel.writeString(description)
	// A null shopType writes only 0 and no string, so the reader must check the flag before
	// reading a name.
	if (shopType != null) {
		parcel.writeInt(1)
		parcel.writeString(shopType.name)
	} else {
		parcel.writeInt(0)
	}
	if (availability != null) {
		parcel.writeInt(1)
		availability.writeToParcel(parcel, 0)
	} else {
		parcel.writeInt(0)
	}
	parcel.writeString(courseId)
	}

	override fun describeContents(): Int = 0

	public companion object CREATOR : Parcelable.Creator<ShopItemPresentation> {
		public override fun createFromParcel(parcel: Parcel): ShopItemPresentation {
			// Each argument reads the next value from the parcel, so reordering constructor
			// parameters without changing this list and writeToParcel together silently swaps
			// field contents.
			return ShopItemPresentation(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() != 0) ShopItemType.valueOf(parcel.readString()!!) else null,
				if (parcel.readInt() != 0) AvailabilityPresentation.CREATOR.createFromParcel(parcel) else null,
				parcel.readString(),
			)
 		}

		public override fun newArray(size: Int): Array<ShopItemPresentation?> {
			return arrayOfNulls(size)
		}
	}
}
