/*
 * Stores a point's x and y position together with a timestamp.
 */
package app.core.lib.common.ui.curve;

/**
 * * 点
 */
public class TimedPoint {
    public float positionX;
    public float positionY;
    public long timestamp;
}
