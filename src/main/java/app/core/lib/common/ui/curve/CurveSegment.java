/*
 * Holds the two TimedPoint ends of one segment, from and to.
 */
package app.core.lib.common.ui.curve;

/**
 * * 线段
 */
public class CurveSegment {
    public TimedPoint from, to;
}
