package app.ui;

public interface DataSource {
    String getKey();

    /**
     * Resolves a name within the given context. Failures surface as FunctionException.
     */
    EvalResult lookup(EvalContext context, String name) throws FunctionException;
}
