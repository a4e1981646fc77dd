/*
 * Declares the rhythm chat operations of one session: outgoing JSON messages and interruption
 * notices, incoming messages as single entities or as LiveData per user, connection errors as
 * LiveData<Boolean>, speech to text and feedback storage.
 */
package app.data.source;

import androidx.lifecycle.LiveData;
import app.rhythm.model.RhythmFeedback;
import app.rhythm.model.User2;
import com.talveren.app.domain.entities.rhythmchat.RhythmChatEntity;
import com.talveren.app.domain.entities.rhythmchat.SpeechRecognitionResponseEntity;
import org.json.JSONObject;

/**
 * Data source of the rhythm chat (socket messages, speech to text, feedback), implemented by
 * RhythmChatRemoteSource.
 */
public interface RhythmChatDataSource {

    /**
     * The conversion returns its entity directly, with no callback, so the call completes only
     * when the result is available.
     */
    SpeechRecognitionResponseEntity convertSpeechToText(String filePath, String userId);

    void userInterrupted(String interruptionType);

    void sendMessage(JSONObject msgJson);

    RhythmChatEntity onNewMessage(JSONObject jsonObject);

    void saveFeedbackToFirebase(RhythmFeedback rhythmFeedback);

    LiveData<RhythmChatEntity> onMessageReceived(User2 user);

    LiveData<Boolean> onConnectError();
}
