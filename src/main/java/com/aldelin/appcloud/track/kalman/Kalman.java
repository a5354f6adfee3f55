package com.aldelin.appcloud.track.kalman;

/**
 * One step t (1-based) of a linear state-space model
 * x_t = F(t-1) x_{t-1} + u, u ~ N(0, Q(t-1)); y_t = H x_t + v, v ~ N(0, W):
 * forward filters it, smooth runs the fixed-interval smoother backwards (de Jong's recursion),
 * taking from step t+1 its H'R⁻¹, its innovation and a = Lᵀr, A = LᵀNL.
 */
abstract class Kalman
{
    protected int t;

    private Matrix S;       // filtered covariance
    private Vector x;       // filtered state
    private Matrix Sn;      // smoothed covariance
    private Vector xn;      // smoothed state
    private Matrix HTRinv;  // H' R^-1 of this step
    private Vector eps;     // innovation y - H x_pred
    private Matrix L;       // F(t) (I - K H), K = S_pred H' R^-1
    private Vector a;       // L' r
    private Matrix A;       // L' N L

    abstract Matrix Q(int i);

    abstract Matrix F(int i);

    abstract Matrix H(int i);

    abstract Matrix W(int i);

    void forward(Matrix sPrev, Vector xPrev, Vector y)
    {
        int i = t - 1;
        Matrix f = F(i);
        Matrix h = H(i);
        Vector xPred = f.times(xPrev);
        Matrix sPred = f.times(sPrev).times(f.trans()).plus(Q(i));
        eps = y.minus(h.times(xPred));
        Matrix r = h.times(sPred).times(h.trans()).plus(W(i));
        Matrix rInv = r.chol(new Matrix(r.getRowsNumber(), 1.0));
        HTRinv = h.trans().times(rInv);
        Matrix k = sPred.times(HTRinv);
        x = xPred.plus(k.times(eps));
        Matrix kh = k.times(h);
        S = sPred.minus(kh.times(sPred));
        Matrix identity = new Matrix(kh.getRowsNumber(), 1.0);
        L = F(t).times(identity.minus(kh));
    }

    void smooth(Vector aNext, Matrix ANext, Matrix HTRinvNext, Vector epsNext)
    {
        Matrix hNext = H(t);
        Vector r = HTRinvNext.times(epsNext).plus(aNext);
        Matrix n = HTRinvNext.times(hNext).plus(ANext);
        Matrix sf = S.times(F(t).trans());
        xn = x.plus(sf.times(r));
        Sn = S.minus(sf.times(n).times(sf.trans()));
        a = L.trans().times(r);
        A = L.trans().times(n).times(L);
    }

    void setXnToX()
    {
        xn = new Vector(x);
    }

    void setSnToS()
    {
        Sn = S;
    }

    Matrix getS() { return S; }

    Vector getX() { return x; }

    Matrix getSn() { return Sn; }

    Vector getXn() { return xn; }

    Matrix getHTRinv() { return HTRinv; }

    Vector getEps() { return eps; }

    Vector geta() { return a; }

    Matrix getA() { return A; }
}
