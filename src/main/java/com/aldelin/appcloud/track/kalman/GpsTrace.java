/*
 * Smooths one coordinate series by running chained TrackKalman filters forward over the points and
 * then backward, and combines the smoothed states into a fitted series of the same length. One
 * outer chain filters the input values, and order inner chains filter the columns of a Matrix
 * built from the sample positions. Each step's filter is seeded from its predecessor, so the
 * forward loop must finish before the backward loop begins.
 */
package com.aldelin.appcloud.track.kalman;

/**
 * GPS 坐标，轨迹平滑
 */
public class GpsTrace {

    /**
     * 使用卡尔曼滤波算法进行曲线拟合，平滑GPS轨迹
     *
     * @param y 原始坐标序列
     * @param order 拟合阶数
     * @return 平滑后的坐标序列
     */
    public static double[] trace(double[] y, int order) {

        System.out.println("source .length = " + y.length);
        int n = y.length;
        // Sample positions are 1-based: for n = 3, x is {1, 2, 3}.
        double[] x = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = i + 1.0;
        }
        double iv = 124.3984;
        Vector Y = new Vector(y);
        Vector X = new Vector(x);
        TrackKalman[] outerP = new TrackKalman[n];
        TrackKalman[][] innerP = new TrackKalman[n][order];
        Matrix F = new Matrix(X, order);
        // The first step has no predecessor, so it starts from an all-zero order-by-order matrix
        // and vector.
        outerP[0] = new TrackKalman(1, X, order, iv);
        outerP[0].forward(new Matrix(order, 0.0), new Vector(order, 0.0), new Vector(Y.value(0)));
        for (int j = 0; j < order; j++) {
            innerP[0][j] = new TrackKalman(1, X, order, iv);
            innerP[0][j].forward(
                    new Matrix(order, 0.0),
                    new Vector(order, 0.0),
                    new Vector(F.value(0, j)));
        }
        for (int i = 1; i < n; i++) {
            outerP[i] = new TrackKalman(i + 1, X, order, iv);
            outerP[i].forward(
                    outerP[i - 1].getS(),
                    outerP[i - 1].getX(),
                    new Vector(Y.value(i)));
            for (int j = 0; j < order; j++) {
                innerP[i][j] = new TrackKalman(i + 1, X, order, iv);
                innerP[i][j].forward(
                        innerP[i - 1][j].getS(),
                        innerP[i - 1][j].getX(),
                        new Vector(F.value(i, j)));
            }
        }
        // The last step gets its final values set directly, and smoothing starts one step earlier
        // at n - 2. So n must be at least 2; with one point outerP[n - 2] is outerP[-1] and
        // throws.
        outerP[n - 1].setXnToX();
        outerP[n - 1].setSnToS();
        outerP[n - 2].smooth(
                new Vector(order, 0.0),
                new Matrix(order, 0.0),
                outerP[n - 1].getHTRinv(),
                outerP[n - 1].getEps()
        );
        for (int j = 0; j < order; j++) {
            innerP[n - 1][j].setXnToX();
            innerP[n - 2][j].smooth(
                    new Vector(order, 0.0),
                    new Matrix(order, 0.0),
                    innerP[n - 1][j].getHTRinv(),
                    innerP[n - 1][j].getEps()
            );
        }
        // Walks backward from n - 3 to 0, each step taking its inputs from the already smoothed
        // step after it.
        for (int i = n - 3; i >= 0; i--) {
            outerP[i].smooth(
                    outerP[i + 1].geta(),
                    outerP[i + 1].getA(),
                    outerP[i + 1].getHTRinv(),
                    outerP[i + 1].getEps()
            );
            for (int j = 0; j < order; j++) {
                innerP[i][j].smooth(
                        innerP[i + 1][j].geta(),
                        innerP[i + 1][j].getA(),
                        innerP[i + 1][j].getHTRinv(),
                        innerP[i + 1][j].getEps()
                );
            }
        }
        // Xc holds each step's outer result and Xb holds each column of F minus its inner result,
        // both with n rows.
        Matrix Xb = new Matrix(n, order, 0.0);
        Vector Xc = new Vector(n, 0.0);
        for (int i = 0; i < n; i++) {
            Xc.setValue(i, outerP[i].getXn().value(0));
            for (int j = 0; j < order; j++) {
                Xb.setValue(i, j, F.value(i, j) - innerP[i][j].getXn().value(0));
            }
        }
        Vector eY = Xb.trans().times(Y);
        Matrix eX = Xb.trans().times(F).chol(new Matrix(order, 1.0));
        // fit = Xc + Xb * eX * (Xb transposed * Y), which has n entries like Xc.
        Vector fit = Xc.plus(Xb.times(eX.times(eY)));
        System.out.println("trace: The fit");
        System.out.println("trace: " + fit.toString());
        Vector err = new Vector(n, 0.0);
        for (int i = 0; i < n; i++) {
            Vector Xb1 = new Vector(Xb.trans(), i);
            err.setValue(i, outerP[i].getSn().value(0, 0) + Xb1.inner(eX.times(Xb1)));
        }
        System.out.println("trace:  values -> trace .length = " + fit.getData().length);
        System.out.println("trace: " + fit.toString());
        return fit.getData();
    }
}
