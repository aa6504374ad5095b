/*
 * Stores a cubic polynomial's four float coefficients and evaluates it at a point.
 */
package app.table;

final class CubicPolynomial {
    float constantTerm;
    float linearTerm;
    float quadraticTerm;
    float cubicTerm;

    /**
     * Constructor, which takes all four coefficients of the polynomial.
     */
    public CubicPolynomial(float constantTerm, float linearTerm, float quadraticTerm, float cubicTerm) {
        this.constantTerm = constantTerm;
        this.linearTerm = linearTerm;
        this.quadraticTerm = quadraticTerm;
        this.cubicTerm = cubicTerm;
    }

    /**
     * Horner form: coefficients 1,2,3,4 at f=2 give 2*(2*(2*4+3)+2)+1 = 49.
     */
    public float evaluate(float f) {
        return f * (f * (f * cubicTerm + quadraticTerm) + linearTerm) + constantTerm;
    }
}
