/*
 * Holds three named string constants that callers read through ChatUrls without an instance.
 */
package app.chat

class ChatUrls {
    companion object {
        val CHAT_AGENT_URL = "chat_agent_url"
        val PREMIUM_CHAT_URL = "premium_chat_url"
        val RHYTHM_BASE_URL = "rhythm_base_url_df"
    }
}
