/*
 * Holds a set of device attributes in nullable public fields and turns the whole object into JSON
 * through toString. Each field has a plain getter and setter. The no-argument constructor lets
 * callers create an empty object and fill it one field at a time. Nothing here fills in or checks
 * any value.
 */
package com.minofen.bloom.component.net.did;

import java.io.Serializable;

import app.core.lib.common.ProcessState.JsonUtils;

public class DidParamData implements Serializable {
    /**
     * Every text field stays null until a setter or direct assignment fills it. There is no
     * default and no format check, so the units and formats of values such as mem_size or
     * screen_resolution are whatever the caller writes.
     */
    public String cpu;
    public String screen_resolution;
    public String device_module;
    public String manufacture;
    public String os_version;
    public String mem_size;
    public String platform;
    public String cpu_serial;
    public String color_depth;
    public String os_info;
    public String mac;
    public String timezone;
    public String kernel_version;
    public String baseband_version;
    public String imei;
    public String lang;
    /**
     * The boxed Booleans have three states, and null (never set) is not the same as false.
     * Unboxing a null one into a primitive boolean throws NullPointerException.
     */
    public Boolean is_emulator;
    public Boolean is_rooted;
    public String owner_info;

    public DidParamData() {
    }

    /**
     * The getters and setters keep the underscored field names, so code that maps by field and
     * code that maps by accessor see the same spelling. Renaming either one may change the keys
     * that JsonUtils produces.
     */
    public String getCpu() {
        return this.cpu;
    }

    public String getScreen_resolution() {
        return this.screen_resolution;
    }

    public String getDevice_module() {
        return this.device_module;
    }

    public String getManufacture() {
        return this.manufacture;
    }

    public String getOs_version() {
        return this.os_version;
    }

    public String getMem_size() {
        return this.mem_size;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getCpu_serial() {
        return this.cpu_serial;
    }

    public String getColor_depth() {
        return this.color_depth;
    }

    public String getOs_info() {
        return this.os_info;
    }

    public String getMac() {
        return this.mac;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public String getKernel_version() {
        return this.kernel_version;
    }

    public String getBaseband_version() {
        return this.baseband_version;
    }

    public String getImei() {
        return this.imei;
    }

    public String getLang() {
        return this.lang;
    }

    public Boolean getIs_emulator() {
        return this.is_emulator;
    }

    public Boolean getIs_rooted() {
        return this.is_rooted;
    }

    public String getOwner_info() {
        return this.owner_info;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setScreen_resolution(String screen_resolution) {
        this.screen_resolution = screen_resolution;
    }

    public void setDevice_module(String device_module) {
        this.device_module = device_module;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setMem_size(String mem_size) {
        this.mem_size = mem_size;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCpu_serial(String cpu_serial) {
        this.cpu_serial = cpu_serial;
    }

    public void setColor_depth(String color_depth) {
        this.color_depth = color_depth;
    }

    public void setOs_info(String os_info) {
        this.os_info = os_info;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setKernel_version(String kernel_version) {
        this.kernel_version = kernel_version;
    }

    public void setBaseband_version(String baseband_version) {
        this.baseband_version = baseband_version;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setIs_emulator(Boolean is_emulator) {
        this.is_emulator = is_emulator;
    }

    public void setIs_rooted(Boolean is_rooted) {
        this.is_rooted = is_rooted;
    }

    public void setOwner_info(String owner_info) {
        this.owner_info = owner_info;
    }

    @Override
    public String toString() {
        // toString returns JsonUtils output instead of the default identity text. Logging this
        // object or concatenating it into a string therefore writes out whatever JsonUtils emits
        // for its fields, which can include imei, mac and owner_info.
        return JsonUtils.toJson(this);
    }
}
