/*
 * Gson writes each field under its own key. The three booleans and uptime are primitives, so they
 * always appear, while a null String is left out under Gson's default settings.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The build and device facts the SMS bridge reports.
 */
public class DeviceDetails {
    @SerializedName("product") public String product;
    @SerializedName("manufacturer") public String manufacturer;
    @SerializedName("brand") public String brand;
    @SerializedName("device") public String device;
    @SerializedName("model") public String model;
    @SerializedName("hardware") public String hardware;
    @SerializedName("fingerprint") public String fingerprint;
    @SerializedName("kernelVersion") public String kernelVersion;
    @SerializedName("radioVersion") public String radioVersion;
    @SerializedName("bootloader") public String bootloader;
    @SerializedName("cpuAbi") public String cpuAbi;
    @SerializedName("serial") public String serial;
    /**
     * A free-form string; DeviceInfoUtils.getScreenResolution gives width, then height, for
     * example 1080x2400.
     */
    @SerializedName("screenResolution") public String screenResolution;
    /**
     * A single flag, while DeviceInfoUtils offers two separate root hints (an su binary and test
     * keys); whoever builds this object decides how to combine them.
     */
    @SerializedName("rooted") public boolean rooted;
    @SerializedName("emulator") public boolean emulator;
    /**
     * Milliseconds, held in a long because an int would overflow after 2^31 ms, about 24.8 days of
     * uptime.
     */
    @SerializedName("uptime") public long uptime;

    /**
     * Sixteen positional arguments, thirteen of them Strings, so swapping a pair still compiles;
     * keep every call site in the declared order.
     */
    public DeviceDetails(String product, String manufacturer, String brand, String device, String model, String hardware,
                         String fingerprint, String kernelVersion, String radioVersion, String bootloader, String cpuAbi,
                         String serial, String screenResolution, boolean rooted, boolean emulator, long uptime) {
        this.product = product;
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.device = device;
        this.model = model;
        this.hardware = hardware;
        this.fingerprint = fingerprint;
        this.kernelVersion = kernelVersion;
        this.radioVersion = radioVersion;
        this.bootloader = bootloader;
        this.cpuAbi = cpuAbi;
        this.serial = serial;
        this.screenResolution = screenResolution;
        this.rooted = rooted;
        this.emulator = emulator;
        this.uptime = uptime;
    }
}
