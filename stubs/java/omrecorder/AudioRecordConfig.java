// Stand-in for OmRecorder (com.kailashdabhi:om-recorder, not served): the recording settings.
package omrecorder;

import android.media.AudioFormat;

public interface AudioRecordConfig {
    int audioSource();

    int audioEncoding();

    int channelPositionMask();

    int frequency();

    /** 16 for 16-bit PCM, else 8. */
    byte bitsPerSample();

    class Default implements AudioRecordConfig {
        private final int audioSource;
        private final int audioEncoding;
        private final int channelPositionMask;
        private final int frequency;

        /** The source (MediaRecorder.AudioSource), encoding and channel mask (AudioFormat) and rate in Hz. */
        public Default(int audioSource, int audioEncoding, int channelPositionMask, int frequency) {
            this.audioSource = audioSource;
            this.audioEncoding = audioEncoding;
            this.channelPositionMask = channelPositionMask;
            this.frequency = frequency;
        }

        @Override public int audioSource() { return audioSource; }

        @Override public int audioEncoding() { return audioEncoding; }

        @Override public int channelPositionMask() { return channelPositionMask; }

        @Override public int frequency() { return frequency; }

        @Override public byte bitsPerSample() {
            return (byte) (audioEncoding == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8);
        }
    }
}
