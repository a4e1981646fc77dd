/*
 * Supplier that returns a new PostDiffCallback on each call and is shared through the companion
 * instance.
 */
package app.community.ui

import app.community.post.PostDiffCallback

class ShopViewModelFactory : () -> PostDiffCallback {
    companion object {
        val instance = ShopViewModelFactory()
    }

    override fun invoke(): PostDiffCallback {
        return PostDiffCallback()
    }
}
