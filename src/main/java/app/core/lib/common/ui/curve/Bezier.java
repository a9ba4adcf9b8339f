package app.core.lib.common.ui.curve;

/**
 * * 贝塞尔曲线工具类
 */
public class Bezier {
    /**
     * 三次 Bezier 曲线方程
     *
     * <p>B(t) = (1-t)^3 * p0 + 3(1-t)^2 * t * p1 + 3(1-t)* t^2 * p2 + t^3 * p3 ,t
     * ∈[0,1]
     * </p>
     *
     * @param t  当前点在 X 轴的位置
     * @param p0 起始点的位置
     * @param p1 第一个控制点的位置
     * @param p2 第二个控制点的位置
     * @param p3 结束点的位置
     * @return 当前点在 Y 轴的位置
     */
    public double cubicBezier(float t, float p0, float p1, float p2, float p3) {
        double td = t;
        double u = 1.0 - td;
        // This is the same polynomial, expanded. For example, t = 0.5 weights p0..p3 as 1/8, 3/8,
        // 3/8, 1/8. t is not clamped to [0,1].
        return p2 * 3.0 * u * td * td + (p1 * 3.0 * u * u * td + p0 * u * u * u) + p3 * t * t * t;
    }

    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;
}
