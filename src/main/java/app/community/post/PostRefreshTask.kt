/*
 * Runnable that calls the fragment's handleSharedContent when it is run.
 */
package app.community.post

class PostRefreshTask(
    private val fragment: CommunityFragment
) : Runnable {
    override fun run() {
        fragment.handleSharedContent()
    }
}
