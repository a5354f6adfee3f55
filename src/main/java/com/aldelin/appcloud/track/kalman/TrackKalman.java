/*
 * Supplies the per-step model matrices of a Kalman filter for an m-dimensional state observed as
 * one scalar. Step i uses the gap between consecutive tau times (tau[0] itself for step 0) to
 * build the transition F and the noise Q. H and W do not depend on i.
 */
package com.aldelin.appcloud.track.kalman;

class TrackKalman extends Kalman
{
    /**
     * m in this class means the dimension of the state.
     */
    private int m;

    private double lam;

    private Vector tau;

    /**
     * Copies tau so later changes to the caller's vector do not shift the step times; alpha
     * becomes lam, the divisor of every Q entry.
     */
    TrackKalman(int t, Vector tau, int m, double alpha)
    {
        this.t = t;
        this.tau = new Vector(tau);
        this.m = m;
        this.lam = alpha;
    }

    @Override
    Matrix Q(int i)
    {
        double tauT = 0;

        if (i == 0)
        {
            tauT = tau.value(0);
        }
        if (i != 0)
        {
            tauT = tau.value(i) - tau.value(i - 1);
        }
        Matrix m1 = new Matrix(m, 0);
        for (int j = 0; j < m; j++)
        {
            for (int k = 0; k < m; k++)
            {
                // Entry is tauT^(2m-1-j-k) / (lam·(m-1-j)!·(m-1-k)!·(2m-1-j-k)); e.g. m=2,
                // tauT=0.5, lam=1 gives 0.0417, 0.125 off the diagonal, and 0.5.
                m1.setValue(j, k, Math.pow(tauT, 2 * m - 1 - j - k) / lam / (fac(m - j - 1) * fac(m - 1 - k) * (2 * m - 1 - j - k)));
            }
        }
        return m1;
    }

    @Override
    Matrix F(int i)
    {
        Matrix mp;

        // An index one past the last tau has no interval, so a matrix built with 0 is returned
        // instead.
        if (i == tau.getRowsNumber())
        {
            mp = new Matrix(m, 0);
        }
        else
        {
            double tauT = 0;
            if (i == 0)
            {
                tauT = tau.value(0);
            }
            if (i != 0)
            {
                tauT = tau.value(i) - tau.value(i - 1);
            }
            mp = new Matrix(m, 1);
            if (m != 1)
            {
                for (int j = 0; j < m - 1; j++)
                {
                    for (int k = j + 1; k < m; k++)
                    {
                        // Fills the upper triangle with tauT^(k-j)/(k-j)!; e.g. m=3, tauT=2 gives
                        // 2, 2 and 2.
                        mp.setValue(j, k, Math.pow(tauT, k - j) / fac(k - j));
                    }
                }
            }
        }
        return mp;
    }

    @Override
    Matrix H(int i)
    {
        Matrix H = new Matrix(1, m, 0);
        H.setValue(0,0, 1);
        return H;
    }

    @Override
    Matrix W(int i)
    {
        return new Matrix(1, 1, 1);
    }

    private static double fac(int j)
    {
        double fac = 1;
        if (j != 0)
        {
            for (int k = 1; k <= j; k++)
            {
                fac *= k;
            }
        }
        return fac;
    }
}
