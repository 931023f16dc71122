package app.ui;

public final class u3aa implements u6c1 {
    @Override
    public final String ˊ() {
        return "toRadians";
    }

    /**
     * Parses the argument as a Double, e.g. "180" gives "3.141592653589793"; any parse failure is
     * rethrown with its cause.
     */
    @Override
    public final u1425 ˊ(u5d2 paramEvalContext, String paramString)
            throws u71d {
        Double d1;
        try {
            d1 = new Double(paramString);
        } catch (Exception e) {
            throw new u71d("Invalid argument.", e);
        }
        Double d2 = new Double(Math.toRadians(d1.doubleValue()));
        return new u1425(d2.toString(), 0);
    }
}
