/*
 * Shows or hides the shop's offer banner and countdown timer as the offer list changes. An active
 * discount offer with an expiry shows both views, stores the expiry on the fragment, starts its
 * countdown and bursts confetti; any other offer hides both. Each offer rewrites the same views,
 * so the last one in the list decides the final visibility; a null list changes nothing.
 */
package app.presentation.shop

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.eventbus.index.ViewIds
import app.chat.loadImage
import com.talveren.app.domain.entities.offer.Offer
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.presentation.common.views.AspectRatioImageView
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class OffersObserver(private val fragment: ShopFragment) : Observer<List<Offer>?> {

	override fun onChanged(it: List<Offer>?) {
		it?.forEach {
			if (it.validTill != null) {
				if (it.offerType == OfferType.DISCOUNT && it.isActive) {
					fragment.validTill = it.validTill
					fragment.layoutView.findViewById<RelativeLayout>(ViewIds.offerLayout).visibility = View.VISIBLE
					fragment.layoutView.findViewById<FrameLayout>(ViewIds.frameTimer).visibility = View.VISIBLE


					val bannerImage = it.bannerImage
					if (bannerImage != null) {
						fragment.layoutView.findViewById<AspectRatioImageView>(ViewIds.bannerOffer)
								.loadImage(bannerImage)
					}

					// Stores the expiry first so the countdown and the fragment share the same
					// value.
					fragment.startCountdown(fragment.validTill!!)

					val konfettiView = fragment.layoutView.findViewById<KonfettiView>(ViewIds.viewKonfetti)

					konfettiView.build()
							.addColors(Color.CYAN, Color.GREEN, Color.MAGENTA, Color.BLUE)
							.setDirection(0.0, 359.0)
							.setSpeed(1f, 5f)
							.setFadeOutEnabled(true)
							.setTimeToLive(2000L)
							.addShapes(Shape.RECT, Shape.CIRCLE)
							.addSizes(Size(12))
							.setPosition(0f, konfettiView.width + 500f, 0f, konfettiView.height + 50f)
							.streamFor(50, 5000L);

				} else {
					fragment.layoutView.findViewById<RelativeLayout>(ViewIds.offerLayout).visibility = View.GONE
					fragment.layoutView.findViewById<FrameLayout>(ViewIds.frameTimer).visibility = View.GONE
				}
			} else {
				fragment.layoutView.findViewById<RelativeLayout>(ViewIds.offerLayout).visibility = View.GONE
				fragment.layoutView.findViewById<FrameLayout>(ViewIds.frameTimer).visibility = View.GONE

			}
		}
	}
}
