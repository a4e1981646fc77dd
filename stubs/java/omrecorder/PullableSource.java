// Stand-in for OmRecorder (com.kailashdabhi:om-recorder, not served): a microphone source that
// makes and starts the AudioRecord its settings describe.
package omrecorder;

import android.media.AudioRecord;

public interface PullableSource {
    AudioRecordConfig config();

    int minimumBufferSize();

    /** The AudioRecord, started, ready to be read from. */
    AudioRecord preparedToBePulled();

    class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int minimumBufferSize;

        public Default(AudioRecordConfig config) {
            this.config = config;
            this.minimumBufferSize = AudioRecord.getMinBufferSize(
                    config.frequency(), config.channelPositionMask(), config.audioEncoding());
        }

        @Override public AudioRecordConfig config() { return config; }

        @Override public int minimumBufferSize() { return minimumBufferSize; }

        @Override public AudioRecord preparedToBePulled() {
            AudioRecord record = new AudioRecord(config.audioSource(), config.frequency(),
                    config.channelPositionMask(), config.audioEncoding(), minimumBufferSize);
            record.startRecording();
            return record;
        }
    }
}
