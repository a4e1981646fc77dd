/*
 * Channel choices; buildConfig maps MONO to 16 and STEREO to 12.
 */
package app.audio.util.params;

public enum ChannelMode {

    STEREO,
    MONO
}
