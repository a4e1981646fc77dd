/*
 * Turns a raw JSON chat payload into an ordered list of bot chat items. execute passes the JSON to
 * the repository's onNewMessage, and getRhythmMsgList reads the returned entity. It shortens each
 * output context name to its last path segment, then splits fulfillmentText on "#BREAK#" into
 * segments. splitMsg turns each segment into one or two items, depending on the "#AUDIO-ID#" or
 * "#DBDNSA#" markers. Every item built in one call holds the same outputContextList instance.
 */
package com.talveren.app.domain.usecases

import app.rhythm.model.OutputContext
import app.rhythm.model.RhythmChatItem
import com.talveren.app.domain.RhythmChatRepository
import com.talveren.app.domain.entities.RhythmMsgType
import com.talveren.app.domain.entities.rhythmchat.RhythmChatEntity
import org.json.JSONObject
import java.util.Date
import javax.inject.Inject

class RhythmGetChatMsg @Inject constructor(
    val rhythmChatRepository: RhythmChatRepository
) : UseCase<JSONObject, ArrayList<RhythmChatItem>>() {

    /**
     * A null entity from onNewMessage throws here through the !! instead of producing an empty
     * list.
     */
    override fun execute(parameters: JSONObject): ArrayList<RhythmChatItem> {
        return getRhythmMsgList(
            rhythmChatRepository.onNewMessage(parameters)!!
        )
    }

    private fun getRhythmMsgList(
        data: RhythmChatEntity
    ): ArrayList<RhythmChatItem> {

        // Items are appended in segment order, so the list keeps the order of the text.
        val msgList = ArrayList<RhythmChatItem>()

        val outputContextList = ArrayList<OutputContext>()
        // Every context needs a non-null name and lifespan count, and names without "/" are
        // skipped. A null outputContexts gives no contexts; fulfillmentText is still turned into
        // messages.
        data.outputContexts?.let { outputContexts ->
            outputContexts.forEach { context ->
                if (context.contextName!!.contains("/")) {
                    // Only the last non-empty path segment names the context
                    val nameParts = context.contextName!!.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                    // For example, "a/b/contexts/greeting/" splits to [a, b, contexts, greeting,
                    // ""], the trailing empty part is dropped, and "greeting" is stored.
                    outputContextList.add(
                        OutputContext(
                            contextName = nameParts[nameParts.size - 1],
                            contextLifeSpanCount = context.contextLifeSpanCount!!
                        )
                    )
                }
            }
        }

        data.fulfillmentText?.let {
            if (it.contains("#BREAK#")) {
                // Empty pieces are still passed on: "Hi#BREAK#" gives "Hi" and "", so the result
                // is two text items, the second with empty text.
                it.split("#BREAK#").forEach { item ->
                    splitMsg(item, msgList, outputContextList)
                }
            } else {
                splitMsg(it, msgList, outputContextList)
            }
        }
        return msgList
    }

    private fun splitMsg(
        msg: String,
        msgList: ArrayList<RhythmChatItem>,
        outputContext: ArrayList<OutputContext>
    ) {
        // The audio marker is checked first, so a segment holding both markers is split only on
        // "#AUDIO-ID#".
        when {
            msg.contains("#AUDIO-ID#") -> {
                // Only pieces 0 and 1 are used. The text before the marker becomes a spoken TEXT
                // item, and the text after it becomes an unspoken AUDIO item.
                val splittedList = msg.split("#AUDIO-ID#")

                msgList.add(
                    RhythmChatItem(
                        msgFromBot = true,
                        textMessage = splittedList[0],
                        createdAt = Date().toString(),
                        rhythmMsgType = RhythmMsgType.TEXT,
                        speak = true,
                        outputContext = outputContext,
                        0L
                    )
                )
                msgList.add(
                    RhythmChatItem(
                        msgFromBot = true,
                        textMessage = splittedList[1],
                        createdAt = Date().toString(),
                        rhythmMsgType = RhythmMsgType.AUDIO,
                        speak = false,
                        outputContext = outputContext,
                        0L
                    )
                )
            }

            msg.contains("#DBDNSA#") -> {
                // Both pieces become TEXT items, and only the first is spoken. As in the audio
                // case, anything after a second marker is not added.
                val splittedList = msg.split("#DBDNSA#")

                msgList.add(
                    RhythmChatItem(
                        msgFromBot = true,
                        textMessage = splittedList[0],
                        createdAt = Date().toString(),
                        rhythmMsgType = RhythmMsgType.TEXT,
                        speak = true,
                        outputContext = outputContext,
                        0L
                    )
                )

                msgList.add(
                    RhythmChatItem(
                        msgFromBot = true,
                        textMessage = splittedList[1],
                        createdAt = Date().toString(),
                        rhythmMsgType = RhythmMsgType.TEXT,
                        speak = false,
                        outputContext = outputContext,
                        0L
                    )
                )
            }

            else -> {
                // A segment with no marker becomes one spoken text item holding the whole segment.
                msgList.add(
                    RhythmChatItem(
                        msgFromBot = true,
                        textMessage = msg,
                        createdAt = Date().toString(),
                        rhythmMsgType = RhythmMsgType.TEXT,
                        speak = true,
                        outputContext = outputContext,
                        0L
                    )
                )
            }
        }
    }
}
