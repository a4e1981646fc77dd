/*
 * Sample rates named by their Hertz value; buildConfig parses the digits after "HZ_".
 */
package app.audio.util.params;

public enum SampleRate {

    HZ_48000,
    HZ_44100,
    HZ_32000 ,
    HZ_22050,
    HZ_16000,
    HZ_11025,
    HZ_8000
}
