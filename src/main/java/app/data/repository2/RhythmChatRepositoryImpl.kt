package app.data.repository2

import androidx.lifecycle.LiveData
import app.data.source.RhythmChatDataSource
import app.rhythm.model.RhythmFeedback
import app.rhythm.model.User as User2
import com.talveren.app.domain.RhythmChatRepository
import com.talveren.app.domain.entities.rhythmchat.RhythmChatEntity
import com.talveren.app.domain.entities.rhythmchat.SpeechRecognitionResponseEntity
import org.json.JSONObject

/**
 * Data calls are passed to rhythmChatDataSource, while the four socket callbacks taking vararg
 * arguments do nothing here.
 */
class RhythmChatRepositoryImpl(private val rhythmChatDataSource: RhythmChatDataSource): RhythmChatRepository {
    override fun convertSpeechToText(
        filePath: String,
        userId: String
    ): SpeechRecognitionResponseEntity {
        return rhythmChatDataSource.convertSpeechToText(filePath, userId)
    }

    override fun userInterrupted(interruptionType: String) {
        return rhythmChatDataSource.userInterrupted(interruptionType)
    }

    override fun sendMessage(msgJson: JSONObject) {
        return rhythmChatDataSource.sendMessage(msgJson)
    }

    override fun onConnectError(vararg args: Any?) {

    }

    override fun onConnectTimeout(vararg args: Any?) {

    }

    override fun onConnect(vararg args: Any?) {

    }

    override fun onDisconnect(vararg args: Any?) {

    }

    override fun onNewMessage(jsonObject: JSONObject): RhythmChatEntity? {
        return  rhythmChatDataSource.onNewMessage(jsonObject)
    }

    override fun saveFeedbackToFirebase(rhythmFeedback: RhythmFeedback) {
        return rhythmChatDataSource.saveFeedbackToFirebase(rhythmFeedback)
    }

    override fun onMessageReceived(user: User2): LiveData<RhythmChatEntity> {
        return rhythmChatDataSource.onMessageReceived(user)
    }

    /**
     * This overload with no arguments returns the data source's LiveData; it is separate from the
     * vararg callback above, which ignores its arguments.
     */
    override fun onConnectError(): LiveData<Boolean> {
        return rhythmChatDataSource.onConnectError()
    }

}
