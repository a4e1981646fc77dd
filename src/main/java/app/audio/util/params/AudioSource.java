/*
 * Audio input choices; buildConfig maps MIC to 1 and CAMCORDER to 5.
 */
package app.audio.util.params;

public enum AudioSource {

    MIC,
    CAMCORDER
}
