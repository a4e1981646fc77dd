package app.rhythm.chat

import androidx.fragment.app.FragmentActivity

class ShowDialogRunnable(val observer: ErrorObserver<*>) : Runnable{
    override fun run() {
        val chatFragment = observer.chatFragment
        chatFragment.session?.run {
            chatFragment.layoutView?.run {
                if (this.context != null) {
                    // Shows only if not already added and TTS is on. The view's context must be a
                    // FragmentActivity, or the cast throws.
                    if (!isAdded)
                        if (chatFragment.ttsEnabled)
                            show((this.context as FragmentActivity).supportFragmentManager, "")
                }
            }


        }
    }
}
