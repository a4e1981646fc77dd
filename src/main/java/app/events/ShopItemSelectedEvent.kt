/*
 * Event for a chosen shop or shop item, built only through two public constructors that each set
 * itemId.
 */
package app.events

import com.talveren.app.presentation.model.shopdata.ShopItemPresentation
import com.talveren.app.presentation.model.shopdata.ShopPresentation

/**
 * Posted for a shop or for one item of a shop; presentation is set only for a shop.
 */
class ShopItemSelectedEvent private constructor(val itemId: String?) {
    /**
     * The item constructor never sets this, so reading it on such an event throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presentation: ShopPresentation

    constructor(presentation: ShopPresentation) : this(presentation.id) {
        this.presentation = presentation
    }

    constructor(item: ShopItemPresentation) : this(item.id)
}
