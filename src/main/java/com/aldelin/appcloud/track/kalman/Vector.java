/*
 * Holds a column of doubles and offers element-wise sum, difference and dot product, each building
 * a new result and leaving both operands unchanged. Constructors copy from an array, another
 * vector or one matrix column, fill every row with one constant, or wrap a single number.
 */
package com.aldelin.appcloud.track.kalman;

import java.util.Arrays;

class Vector
{
    private int rowsNumber;

    private double[] data;

    Vector(double[] v)
    {
        this.rowsNumber = v.length;
        this.data = new double[rowsNumber];
        System.arraycopy(v, 0, data, 0, rowsNumber);
    }

    Vector(Vector v)
    {
        this.rowsNumber = v.getRowsNumber();
        this.data = new double[rowsNumber];
        // Copies the elements, so the new vector shares no storage with v.
        System.arraycopy(v.getData(), 0, data, 0, rowsNumber);
    }

    Vector(int rowsNumber, double c)
    {
        this.rowsNumber = rowsNumber;
        this.data = new double[rowsNumber];
        for (int i = 0; i < rowsNumber; i++)
        {
            data[i] = c;
        }
    }

    /**
     * Takes column j of m, one element per matrix row.
     */
    Vector(Matrix m, int j)
    {
        int rowsNumber = m.getRowsNumber();
        this.rowsNumber = rowsNumber;
        this.data = new double[rowsNumber];
        for (int i = 0; i < rowsNumber; i++)
        {
            data[i] = m.value(i, j);
        }
    }

    Vector(double n)
    {
        this.rowsNumber = 1;
        this.data = new double[1];
        data[0] = n;
    }

    /**
     * 两个行数相同的一维列向量相加
     */
    Vector plus(Vector other)
    {
        // A size mismatch is only printed; the loop still runs over this vector's rows, so a
        // shorter other throws ArrayIndexOutOfBoundsException and extra rows of a longer one are
        // ignored.
        if (this.rowsNumber != other.getRowsNumber())
        {
            System.out.println("Dimensions not compatible");
        }
        Vector result = new Vector(rowsNumber, 0);
        for (int i = 0; i < rowsNumber; i++)
        {
            result.setValue(i, this.data[i] + other.value(i));
        }
        return result;
    }

    /**
     * 两个行数相同的一维列向量相减
     */
    Vector minus(Vector other)
    {
        // Same length handling as plus: this vector's row count drives the loop.
        if (this.rowsNumber != other.getRowsNumber())
        {
            System.out.println("Dimensions not compatible");
        }
        Vector result = new Vector(rowsNumber, 0);
        for (int i = 0; i < rowsNumber; i++)
        {
            result.setValue(i, this.data[i] - other.value(i));
        }
        return result;
    }

    /**
     * 两个行数相同的一维列向量相内积
     */
    double inner(Vector other)
    {
        // Same length handling as plus: this vector's row count drives the loop.
        if (this.rowsNumber != other.getRowsNumber())
        {
            System.out.println("Dimensions not compatible");
        }
        double sum = 0;
        for (int i = 0; i < rowsNumber; i++)
        {
            // E.g. (1,2)·(3,4) = 1·3 + 2·4 = 11.
            sum += this.data[i] * other.value(i);
        }
        return sum;
    }

    int getRowsNumber()
    {
        return rowsNumber;
    }

    double value(int x)
    {
        return data[x];
    }

    void setValue(int x, double n)
    {
        data[x] = n;
    }

    double[] getData()
    {
        // Returns the internal array itself, so writes to it change this vector.
        return data;
    }

    @Override
    public String toString()
    {
        return "Vector{" +
                "rowsNumber=" + rowsNumber +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
