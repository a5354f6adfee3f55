package com.aldelin.appcloud.track.kalman;

/**
 * A dense real matrix for the trace smoother.
 */
class Matrix
{
    private final int rowsNumber;
    private final int columnsNumber;
    private final double[][] data;

    /**
     * An n×n matrix with c on the diagonal (0: zero matrix, 1: identity).
     */
    Matrix(int n, double c)
    {
        this(n, n, 0);
        for (int i = 0; i < n; i++)
        {
            data[i][i] = c;
        }
    }

    /**
     * A rows×columns matrix with every entry c.
     */
    Matrix(int rows, int columns, double c)
    {
        this.rowsNumber = rows;
        this.columnsNumber = columns;
        this.data = new double[rows][columns];
        for (int i = 0; i < rows; i++)
        {
            for (int j = 0; j < columns; j++)
            {
                data[i][j] = c;
            }
        }
    }

    /**
     * The polynomial basis at the points x: entry (i, j) is x_i^j / j!, j < order.
     */
    Matrix(Vector x, int order)
    {
        this(x.getRowsNumber(), order, 0);
        for (int i = 0; i < rowsNumber; i++)
        {
            double fac = 1;
            for (int j = 0; j < order; j++)
            {
                if (j > 0)
                {
                    fac *= j;
                }
                data[i][j] = Math.pow(x.value(i), j) / fac;
            }
        }
    }

    int getRowsNumber()
    {
        return rowsNumber;
    }

    int getColumnsNumber()
    {
        return columnsNumber;
    }

    double value(int i, int j)
    {
        return data[i][j];
    }

    void setValue(int i, int j, double v)
    {
        data[i][j] = v;
    }

    Matrix trans()
    {
        Matrix r = new Matrix(columnsNumber, rowsNumber, 0);
        for (int i = 0; i < rowsNumber; i++)
        {
            for (int j = 0; j < columnsNumber; j++)
            {
                r.data[j][i] = data[i][j];
            }
        }
        return r;
    }

    Matrix plus(Matrix o)
    {
        Matrix r = new Matrix(rowsNumber, columnsNumber, 0);
        for (int i = 0; i < rowsNumber; i++)
        {
            for (int j = 0; j < columnsNumber; j++)
            {
                r.data[i][j] = data[i][j] + o.data[i][j];
            }
        }
        return r;
    }

    Matrix minus(Matrix o)
    {
        Matrix r = new Matrix(rowsNumber, columnsNumber, 0);
        for (int i = 0; i < rowsNumber; i++)
        {
            for (int j = 0; j < columnsNumber; j++)
            {
                r.data[i][j] = data[i][j] - o.data[i][j];
            }
        }
        return r;
    }

    Matrix times(double c)
    {
        Matrix r = new Matrix(rowsNumber, columnsNumber, 0);
        for (int i = 0; i < rowsNumber; i++)
        {
            for (int j = 0; j < columnsNumber; j++)
            {
                r.data[i][j] = data[i][j] * c;
            }
        }
        return r;
    }

    Matrix times(Matrix o)
    {
        Matrix r = new Matrix(rowsNumber, o.columnsNumber, 0);
        for (int i = 0; i < rowsNumber; i++)
        {
            for (int k = 0; k < columnsNumber; k++)
            {
                double a = data[i][k];
                if (a == 0)
                {
                    continue;
                }
                for (int j = 0; j < o.columnsNumber; j++)
                {
                    r.data[i][j] += a * o.data[k][j];
                }
            }
        }
        return r;
    }

    Vector times(Vector v)
    {
        Vector r = new Vector(rowsNumber, 0);
        for (int i = 0; i < rowsNumber; i++)
        {
            double s = 0;
            for (int j = 0; j < columnsNumber; j++)
            {
                s += data[i][j] * v.value(j);
            }
            r.setValue(i, s);
        }
        return r;
    }

    /**
     * Solves this · Z = b for Z (this square); a singular system gives NaN entries.
     */
    Matrix chol(Matrix b)
    {
        int n = rowsNumber;
        double[][] a = new double[n][];
        double[][] z = new double[n][];
        for (int i = 0; i < n; i++)
        {
            a[i] = data[i].clone();
            z[i] = b.data[i].clone();
        }
        int m = b.columnsNumber;
        for (int col = 0; col < n; col++)
        {
            int piv = col;
            for (int i = col + 1; i < n; i++)
            {
                if (Math.abs(a[i][col]) > Math.abs(a[piv][col]))
                {
                    piv = i;
                }
            }
            double[] t = a[col]; a[col] = a[piv]; a[piv] = t;
            t = z[col]; z[col] = z[piv]; z[piv] = t;
            double p = a[col][col];
            if (p == 0)
            {
                return new Matrix(n, m, Double.NaN);
            }
            for (int i = col + 1; i < n; i++)
            {
                double f = a[i][col] / p;
                if (f == 0)
                {
                    continue;
                }
                for (int j = col; j < n; j++)
                {
                    a[i][j] -= f * a[col][j];
                }
                for (int j = 0; j < m; j++)
                {
                    z[i][j] -= f * z[col][j];
                }
            }
        }
        Matrix r = new Matrix(n, m, 0);
        for (int j = 0; j < m; j++)
        {
            for (int i = n - 1; i >= 0; i--)
            {
                double s = z[i][j];
                for (int k = i + 1; k < n; k++)
                {
                    s -= a[i][k] * r.data[k][j];
                }
                r.data[i][j] = s / a[i][i];
            }
        }
        return r;
    }

    /**
     * The outer product u · vᵀ.
     */
    static Matrix outer(Vector u, Vector v)
    {
        Matrix r = new Matrix(u.getRowsNumber(), v.getRowsNumber(), 0);
        for (int i = 0; i < u.getRowsNumber(); i++)
        {
            for (int j = 0; j < v.getRowsNumber(); j++)
            {
                r.data[i][j] = u.value(i) * v.value(j);
            }
        }
        return r;
    }
}
