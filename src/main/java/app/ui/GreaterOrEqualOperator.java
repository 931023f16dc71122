/*
 * Greater-or-equal operator that yields 1.0 for true and 0.0 for false, numerically or by string
 * order.
 */
package app.ui;

public final class GreaterOrEqualOperator extends Operator
{
    public GreaterOrEqualOperator()
    {
        super(">=", 4);
    }

    @Override
    public final double applyBinary(double d, double d1)
    {
        double d2;
        if(d >= d1)
            d2 = 1.0D;
        else
            d2 = 0.0D;
        return d2;
    }

    @Override
    public final String evaluate(String s, String s1)
    {
        String s2;
        // String order is lexicographic, so "10" against "9" gives "0.0".
        if(s.compareTo(s1) >= 0)
            s2 = "1.0";
        else
            s2 = "0.0";
        return s2;
    }
}
