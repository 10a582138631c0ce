/*
 * A two-argument function taking P1 and P2 and returning R.
 */
package unnamed;

public interface BinaryOperation<P1, P2, R>
{
    R apply(P1 p1, P2 p2);
}
