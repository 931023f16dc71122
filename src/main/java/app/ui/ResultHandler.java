/*
 * Single-method callback that receives an EvalContext to act on.
 */
package app.ui;

public interface ResultHandler {


	void handle(EvalContext ctx);
}
