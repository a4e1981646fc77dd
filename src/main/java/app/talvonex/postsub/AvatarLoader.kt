/*
 * A Runnable that fills an ImageView with an avatar and falls back to the dummy person drawable.
 */
package app.talvonex.postsub

import android.widget.ImageView
import app.chat.loadImage
import com.talveren.app.premium.R

class AvatarLoader(val avatarUrl: String?, val imageView: ImageView) : Runnable {
    override fun run() {
        // Load Avatar Image
        if (avatarUrl != null) {
            imageView.loadImage(avatarUrl, placeholder = R.drawable.ic_person_dummy, error = R.drawable.ic_person_dummy)
        } else {
            imageView.setImageResource(R.drawable.ic_person_dummy)
        }
    }
}
