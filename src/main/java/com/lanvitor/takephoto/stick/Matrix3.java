/*
 * Holds a 3x3 float matrix as nine row-major values, with copying, in-place multiplication and a
 * simplified inverse. getValues always returns a fresh nine-element array, so multiply can
 * overwrite data while still reading the operands' original values.
 */
package com.lanvitor.takephoto.stick;

/**
 * 定义一个3阶矩阵
 * |X0 X1 X2|
 * |Y0 Y1 Y2|
 * |Z0 Z1 Z2|
 *
 */
public class Matrix3 {
    // 当前的矩阵值
    private float[] data;

    /**
     * 初始化一个3阶矩阵
     */
    public Matrix3() {
        this.data = new float[9];
    }

    public Matrix3(float[] newData) {
        this();
        setValues(newData);
    }

    /**
     * 设置当前矩阵的值
     *
     */
    public void setValues(float[] newData) {
        // Copies only newData.length entries. A shorter array leaves the remaining values
        // untouched, and a longer one throws ArrayIndexOutOfBoundsException.
        for (int i = 0, l = newData.length; i < l; i++) {
            this.data[i] = newData[i];
        }
    }

    /**
     * 返回当前矩阵的值
     *
     */
    public float[] getValues() {
        float[] values = new float[9];
        System.arraycopy(data, 0, values, 0, 9);
        return values;
    }

    /**
     * 克隆当前矩阵到一个新的矩阵
     *
     */
    public Matrix3 copy() {
        return new Matrix3(getValues());
    }

    /**
     * 当前矩阵乘以一个传进来的矩阵
     *
     */
    public void multiply(Matrix3 aMatrix) {
        // copy current matrix
        Matrix3 matrix = copy();
        float[] arr1 = matrix.getValues();
        float[] arr2 = aMatrix.copy().getValues();

        // Computes this = this × aMatrix with row-major indices, where entry (r,c) is row r of
        // arr1 dotted with column c of arr2. arr1 must come from a copy taken before data is
        // overwritten, including when aMatrix is this.
        data[0] = arr1[0] * arr2[0] + arr1[1] * arr2[3] + arr1[2] * arr2[6];
        data[1] = arr1[0] * arr2[1] + arr1[1] * arr2[4] + arr1[2] * arr2[7];
        data[2] = arr1[0] * arr2[2] + arr1[1] * arr2[5] + arr1[2] * arr2[8];

        data[3] = arr1[3] * arr2[0] + arr1[4] * arr2[3] + arr1[5] * arr2[6];
        data[4] = arr1[3] * arr2[1] + arr1[4] * arr2[4] + arr1[5] * arr2[7];
        data[5] = arr1[3] * arr2[2] + arr1[4] * arr2[5] + arr1[5] * arr2[8];

        data[6] = arr1[6] * arr2[0] + arr1[7] * arr2[3] + arr1[8] * arr2[6];
        data[7] = arr1[6] * arr2[1] + arr1[7] * arr2[4] + arr1[8] * arr2[7];
        data[8] = arr1[6] * arr2[2] + arr1[7] * arr2[5] + arr1[8] * arr2[8];
    }

    /**
     * 获取某矩阵的逆矩阵
     *
     */
    public Matrix3 inverseMatrix() {
        // 获取当前矩阵的值
        float[] matrix = copy().getValues();
        // Reads only the scales at 0 and 4 and the translations at 2 and 5, inverting a
        // scale-plus-translate matrix. For example, scale 2 with translation 10 gives 0.5 and -5.
        // A zero scale yields Infinity or NaN from float division.
        float xScale = matrix[0];
        float yScale = matrix[4];

        // 计算逆矩阵
        float[] inverseMatrix = new float[]{
                1 / xScale, 0, matrix[2] / xScale * -1,
                0, 1 / yScale, matrix[5] / yScale * -1,
                0, 0, 1
        };

        // 返回逆矩阵
        return new Matrix3(inverseMatrix);
    }
}
