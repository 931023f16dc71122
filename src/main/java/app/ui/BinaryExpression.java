/*
 * Evaluates a two-sided expression tree to a string, resolving each side to either a number or a
 * text value before combining them. Each side may be a nested BinaryExpression (evaluated
 * recursively), a UnaryOperand literal, a FormulaBinding looked up through a DataSource, or null.
 * The EvalContext supplies normalization, number checks, optional formatting and the quote
 * character. Numeric results travel upward as Double.toString text, so a parent can parse them
 * back into numbers, while quoted or other text stays a string.
 */
package app.ui;

public final class BinaryExpression {
    /**
     * Operands may be a BinaryExpression, UnaryOperand, FormulaBinding or null; evaluate throws
     * DataException for any other type.
     */
    private Object left = null;
    private Object right = null;
    /**
     * binaryOp combines the two sides; unaryOp, when set, is applied afterwards to the combined
     * number or to a lone left number.
     */
    private Evaluator binaryOp = null;
    private Evaluator unaryOp = null;
    /**
     * Shared context used for normalize, isNumber, format, formatEnabled and quoteChar, and passed
     * to each FormulaBinding lookup.
     */
    private EvalContext evaluator = null;



    public BinaryExpression(EvalContext ctx, Object l, Object r, Evaluator bop, Evaluator uop) {
        evaluator = ctx;
        left = l;
        right = r;
        binaryOp = bop;
        unaryOp = uop;
    }

    /**
     * Resolves left into val1 or str1 and right into val2 or str2, then picks a combination by
     * which of these are set; isString is passed down to nested expressions and decides whether
     * string lookup results get quoted.
     */
    public final String evaluate(boolean isString) throws DataException {
        Double val1 = null;
        String str1 = null;
        String fld = null;

        // A nested result that parses as a Double becomes val1; otherwise it stays in str1 as
        // text.
        if (left instanceof BinaryExpression) {
            BinaryExpression binex = (BinaryExpression)left;
            str1 = binex.evaluate(isString);
            try {
                 val1 = new Double(str1);
                 str1 = null;
            } catch(NumberFormatException e) {
            }

        } else
        if (left instanceof UnaryOperand) {
            UnaryOperand operand = (UnaryOperand)left;
            fld = operand.text;
            str1 = evaluator.normalize(fld);

            // When isNumber reports false, the text must parse as a Double or evaluation fails;
            // when it reports true, the text stays a string and any unary operator on it is
            // rejected.
            if (!evaluator.isNumber(str1)) {
                try {
                     val1 = new Double(str1);
                } catch(NumberFormatException e) {
                    throw new DataException("Expression is invalid.", e);
                }
                str1 = null;
                if (operand.unaryOp != null) {
                   val1 = new Double(operand.unaryOp.applyUnary(val1.doubleValue()));
                }
            } else
            if (operand.unaryOp != null) {
                throw new DataException("Invalid operand for unary operator.");
            }
        } else
        if (left instanceof FormulaBinding) {
            FormulaBinding binding = (FormulaBinding)left;
            DataSource function = binding.function;
            fld = binding.name;
            fld = evaluator.normalize(fld);
            if (evaluator.formatEnabled) {
                fld = evaluator.format(fld);
            }
            try {
                EvalResult result = function.lookup(evaluator, fld);
                str1 = result.value;
                // 0: numeric result, 1: string result
                if (result.type == 0) {
                    Double number = new Double(str1);
                    if (binding.args != null) {
                        number = new Double(binding.args.applyUnary(number.doubleValue()));
                    }
                    str1 = number.toString();
                } else
                if (result.type == 1) {
                    // Quoting only under isString means a quoted value can never parse as a Double
                    // later, so it stays a string in this and any parent expression.
                    if (isString) {
                        str1 = evaluator.quoteChar + str1 + evaluator.quoteChar;
                    }
                    if (binding.args != null) {
                        throw new DataException("Invalid operand for unary operator.");
                    }
                }
            }
            catch(FunctionException e) {
                throw new DataException(e.getMessage(), e);
            }

            // The same isNumber rule as for a UnaryOperand decides whether the looked-up text is
            // treated as a number.
            if (!evaluator.isNumber(str1)) {
                try {
                     val1 = new Double(str1);
                     str1 = null;
                }
                catch(NumberFormatException e) {
                    throw new DataException("Expression is invalid.", e);
                }
            }
        } else
        if (left != null) {
            throw new DataException("Expression is invalid.");
        }

        Double val2 = null;
        String str2 = null;

        // The right side is resolved exactly like the left, into val2 or str2.
        if (right instanceof BinaryExpression) {
            BinaryExpression binex = (BinaryExpression)right;
            str2 = binex.evaluate(isString);
            try {
                val2 = new Double(str2);
                str2 = null;
            } catch(NumberFormatException e) {
            }

        } else
        if (right instanceof UnaryOperand) {
            UnaryOperand operand = (UnaryOperand)right;
            fld = ((UnaryOperand)right).text;
            str2 = evaluator.normalize(fld);

            if (!evaluator.isNumber(str2)) {
                try {
                     val2 = new Double(str2);
                } catch(NumberFormatException e) {
                    throw new DataException("Expression is invalid.", e);
                }
                str2 = null;
                if (operand.unaryOp != null) {
                   val2 = new Double(operand.unaryOp.applyUnary(val2.doubleValue()));
                }
            } else
            if (operand.unaryOp != null) {
                throw new DataException("Invalid operand for unary operator.");
            }
        } else

        if (right instanceof FormulaBinding) {
            FormulaBinding binding = (FormulaBinding)right;
            DataSource function = binding.function;
            fld = binding.name;
            fld = evaluator.normalize(fld);
            if (evaluator.formatEnabled) {
                fld = evaluator.format(fld);
            }
            try {
                EvalResult result = function.lookup(evaluator, fld);
                str2 = result.value;
                // 0: numeric result, 1: string result
                if (result.type == 0) {
                    Double number = new Double(str2);
                    if (binding.args != null) {
                        number = new Double(binding.args.applyUnary(number.doubleValue()));
                    }
                    str2 = number.toString();
                } else
                if (result.type == 1) {
                    if (isString) {
                        str2 = evaluator.quoteChar + str2 + evaluator.quoteChar;
                    }
                    if (binding.args != null) {
                        throw new DataException("Invalid operand for unary operator.");
                    }
                }

            }
            catch(FunctionException e) {
                throw new DataException(e.getMessage(), e);
            }

            if (!evaluator.isNumber(str2)) {
                try {
                    val2 = new Double(str2);
                    str2 = null;
                }
                catch(NumberFormatException e) {
                    throw new DataException("Expression is invalid.", e);
                }
            }
        } else
        if (right != null) {
            throw new DataException("Expression is invalid.");
        }

        String result = null;

        // Two numbers use applyBinary, two strings use the string evaluate, and a left number
        // without a right number uses unaryOp alone; every other mix is invalid.
        if (val1 != null && val2 != null) {
            double value = binaryOp.applyBinary(val1.doubleValue(), val2.doubleValue());
            if (unaryOp != null) {
                value = unaryOp.applyUnary(value);
            }
            // For example, left "2" and right "3" parse to 2.0 and 3.0; if applyBinary returns 5.0
            // and unaryOp is null, the result is "5.0".
            result = new Double(value).toString();
        } else if (str1 != null && str2 != null) {
            result = binaryOp.evaluate(str1, str2);
        } else if (val1 != null && val2 == null) {
            if (unaryOp != null) {
                double value = unaryOp.applyUnary(val1.doubleValue());
                result = new Double(value).toString();
            } else {
                throw new DataException("Expression is invalid.");
            }
        } else throw new DataException("Expression is invalid.");
        return result;
    }

}
