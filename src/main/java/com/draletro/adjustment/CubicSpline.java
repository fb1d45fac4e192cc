package com.draletro.adjustment;

/**
 * Monotone cubic spline smoothing implementation.
 * Provides for smooth transitioning along control points in one
 * dimension.
 */
public final class CubicSpline {
    /**
     * The X values of the control points.
     */
    private final float[] xs;

    /**
     * The Y values of the control points.
     */
    private final float[] ys;

    /**
     * The spline tangents.
     */
    private final float[] tangents;

    /**
     * Constructor.
     *
     * @param xs       The X values, in increasing order.
     * @param ys       The Y values, in a monotonically increasing sequence.
     * @param tangents The spline tangents, in monotonic order.
     */
    private CubicSpline(float[] xs, float[] ys, float[] tangents) {
        this.xs = xs;
        this.ys = ys;
        this.tangents = tangents;
    }

    /**
     * Acts as a constructor for a cubic spline function.
     *
     * @param xs The X values, in strictly increasing order.
     * @param ys The Y values, in monotonically increasing order.
     */
    public static CubicSpline create(float[] xs, float[] ys) {
        if (xs == null || ys == null || xs.length != ys.length || xs.length < 2) {
            throw new IllegalArgumentException("There must be at least two control points "
                    + "and the arrays must be of equal length.");
        }

        final int n = xs.length;
        // Despite the names, tangents holds secant slopes and epsilons holds the point tangents
        // passed on as tangents.
        float[] tangents = new float[n - 1];//secant slopes between neighbouring points
        float[] epsilons = new float[n];//tangents at each point
        for (int i = 0; i < n - 1; i++) {
            float dx = xs[i + 1] - xs[i];
            if (dx <= 0f) { // considered unordered if the same (no change in magnitude)
                throw new IllegalArgumentException("The control points must all "
                        + "have strictly increasing X values.");
            }
            tangents[i] = (ys[i + 1] - ys[i]) / dx;//m(i)
        }

        // Calculate the tangent vector.
        epsilons[0] = tangents[0];
        for (int i = 1; i < n - 1; i++) {
            epsilons[i] = (tangents[i - 1] + tangents[i]) * 0.5f;//1/2(m(i-1) + m(i))
        }
        epsilons[n - 1] = tangents[n - 2];

        // Make monotone
        for (int i = 0; i < n - 1; i++) {
            if (tangents[i] == 0f) { // flat segment
                epsilons[i] = 0f;//e(i)
                epsilons[i + 1] = 0f;//e(i + 1)
            } else {
                float a = epsilons[i] / tangents[i];
                float b = epsilons[i + 1] / tangents[i];
                // A negative ratio means the neighbouring secants differ in sign.
                if (a < 0f || b < 0f) { // Monotonicity is violated.
                    throw new IllegalArgumentException("The control points must have "
                            + "monotonic Y values.");
                }
                float h = (float) Math.hypot(a, b);
                if (h > 3.0f) {//limit the tangents to keep the segment monotone
                    float t = 3.0f / h;
                    epsilons[i] = t * a * tangents[i];
                    epsilons[i + 1] = t * b * tangents[i];
                }
            }
        }

        // Example: xs {0, 10}, ys {0, 100} give tangents 10 and 10, no scaling, and interpolate(5)
        // = 50.
        return new CubicSpline(xs, ys, epsilons);
    }

    /**
     * Get the interpolated Y value a a particular X position.
     *
     * @param x The X value.
     * @return The interpolated Y value. X values outside the control points
     * return the first or last Y value; NaN is returned as given.
     */
    public final float interpolate(float x) {
        int n = xs.length;

        if (Float.isNaN(x)) return x;

        if (x <= xs[0]) {
            return ys[0];
        }
        if (x >= xs[n - 1]) {
            return ys[n - 1];
        }
        int i = 0;
        // Linear scan; the checks above ensure x < xs[n - 1], so it stops in range.
        while (x >= xs[i + 1]) {
            i += 1;
            if (x == xs[i]) {
                return ys[i];//x lies exactly on a control point
            }
        }

        float xRate = (xs[i + 1] - xs[i]);
        float t = (x - xs[i]) / xRate;
        // Cubic Hermite form using the point values and tangents scaled by segment width.
        float p0 = (ys[i] * (1 + 2 * t)
                + tangents[i] * xRate * t)
                * (1 - t) * (1 - t);
        float p1 = ys[i + 1] * (3 - 2 * t)
                + tangents[i + 1] * xRate * (t - 1);
        return p0 + p1 * t * t;
    }

    /**
     * @return A String representation of the CubicSpline
     */
    @Override
    public final String toString() {
        StringBuilder parse = new StringBuilder();

        int length = xs.length;
        parse.append("[");
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                parse.append(", ");
            }
            parse.append("(").append(xs[i]);
            parse.append(", ").append(ys[i]);
            parse.append(": ").append(tangents[i]).append(")");
        }
        parse.append("]");

        return parse.toString();
    }
}
