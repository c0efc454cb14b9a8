package Automation.BDaq;

/**
 * One piece of a scale table: a polynomial of Degree with its coefficients, valid up to
 * UpperLimit. Size is the piece's byte length as Utils reads and writes it: Size, Degree,
 * UpperLimit and the coefficients.
 */
public class MapFuncPiece {
    public int Size;
    public int Degree;
    public double UpperLimit;
    public double[] Coef;

    public MapFuncPiece(int coefLen) {
        Coef = new double[coefLen];
        Size = 4 + 4 + 8 + 8 * coefLen;
    }

    /**
     * The number of coefficients that a piece of byteLen bytes holds.
     */
    public static int bytesToCoefLen(int byteLen) {
        return Math.max(0, (byteLen - 16) / 8);
    }
}
