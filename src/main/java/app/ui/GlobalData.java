package app.ui;

/** The shared goods list of prn.\u4e28 (its field \u141d) under the name the lines screen reads it by. */
final class GlobalData {
    static final Goods GoodsCache = new Goods();

    static final class Goods {
        /** The good's row in the shared list, or null. */
        DataRow find(Object goodCode) {
            try {
                return ((FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null)).find(goodCode);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
