package com.base.lib.component.qrcode.bean;

import java.io.Serializable;

/**
 * Colors (resource ids) of the scan frame: the corner marks, the frame line (-1 for none) and the
 * scan line.
 */
public class ZxingConfig implements Serializable {
    private int reactColor = android.R.color.white;
    private int frameLineColor = -1;
    private int scanLineColor = android.R.color.white;

    public int getReactColor() {
        return reactColor;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public int getFrameLineColor() {
        return frameLineColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
