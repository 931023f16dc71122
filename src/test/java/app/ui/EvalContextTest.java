package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EvalContextTest {

    @Test
    public void formulaWithOperatorsParenthesesFunctionAndVariable() throws Exception {
        // Unary minus, * before +, a nested expression as function argument and #{PI}.
        assertEquals(13 - Math.PI, EvalContext.evaluateNumber("-1 + 2 * (3 + max(4, 1 + 2)) - #{PI}"), 1e-9);
        assertEquals(-5.0, EvalContext.evaluateNumber("-(2 + 3)"), 0);
        assertEquals(1.0, EvalContext.evaluateNumber("10 / 4 >= 2 && !(1 == 2)"), 0);
    }

    @Test
    public void stringResultsKeepQuotesAndFeedOtherFunctions() throws Exception {
        EvalContext context = new EvalContext();
        assertEquals("'ABCd'", context.evaluate("toUpperCase(concat('ab', 'c')) + 'd'"));
        assertEquals("3.0", context.evaluate("indexOf('abcab', 'ab', 1)"));
        assertEquals("1.0", context.evaluate("length(substring('abcdef', 1, 3)) == 2"));
    }

    @Test
    public void malformedFormulasRaiseDataException() {
        for (String formula : new String[] { "2 * (3 + 4", "3 + 4)", "2 +", "2 3", "--2", "foo(1)", "#{rate}", "'a'" }) {
            try {
                EvalContext.evaluateNumber(formula);
                fail(formula);
            } catch (DataException e) {
                // expected
            }
        }
    }

    @Test
    public void functionErrorKeepsItsCause() {
        try {
            new EvalContext().evaluate("sqrt('x')");
            fail();
        } catch (DataException e) {
            assertEquals("Invalid argument.", e.getMessage());
            assertTrue(e.getCause() instanceof FunctionException);
        }
    }
}
