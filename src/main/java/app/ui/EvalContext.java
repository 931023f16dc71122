package app.ui;

import java.util.HashMap;
import java.util.Stack;

/**
 * The formula engine: parses an expression of numbers, quoted strings, variables written as
 * #{name}, operators, parentheses and functions, and evaluates it. For example "2 * (3 + sqrt(16))"
 * gives "14.0" and "'ab' + 'c'" gives "'abc'".
 */
public final class EvalContext {
    /** Encloses a string value, in the expression and in a string result. */
    char quoteChar = '\'';

    /** When set, each function argument is evaluated before the function sees it. */
    boolean formatEnabled = true;

    private HashMap<String, DataSource> functions = new HashMap<String, DataSource>();

    private HashMap<String, String> variables = new HashMap<String, String>();

    private final Operator openParen = new OpenParenOperator();

    private final Operator closeParen = new Operator(")", 0) {
    };

    // A longer symbol comes before the shorter one it starts with ("<=" before "<").
    private final Operator[] operators = { openParen, closeParen, new AdditionOperator(),
            new MinusOperator(), new MultiplyOperator(), new DivideOperator(), new EqualsOperator(),
            new NotEqualsOperator(), new LessOrEqualOperator(), new LessThanOperator(),
            new GreaterOrEqualOperator(), new GreaterOperator(), new LogicalAndOperator(),
            new LogicalNotOperator(), new ModuloOperator() };

    public EvalContext() {
        variables.put("E", Double.toString(Math.E));
        variables.put("PI", Double.toString(Math.PI));
        register(new AcosFunction());
        register(new AtanFunction());
        register(new Atan2Function());
        register(new CeilFunction());
        register(new CosFunction());
        register(new ExpFunction());
        register(new MaxFunction());
        register(new MinFunction());
        register(new PowFunction());
        register(new RandomFunction());
        register(new RintFunction());
        register(new RoundFunction());
        register(new SinFunction());
        register(new SqrtFunction());
        register(new TanFunction());
        register(new ToDegreesFunction());
        register(new ToRadiansFunction());
        new FunctionRegistry().handle(this);
    }

    /**
     * Evaluates a formula that must give a number, such as a good's bibformula: "10" gives 10.0.
     */
    public static double evaluateNumber(String formula) throws DataException {
        String result = new EvalContext().evaluate(formula);
        try {
            return Double.parseDouble(result);
        } catch (NumberFormatException e) {
            throw new DataException("Expression does not produce a number.", e);
        }
    }

    /**
     * A function of the same key replaces the one registered before.
     */
    public final void register(DataSource function) {
        functions.put(function.getKey(), function);
    }

    /**
     * Returns the result as text: a number in Double form, a string with its quote characters.
     */
    public final String evaluate(String expression) throws DataException {
        Stack<Object> operands = new Stack<Object>();
        Stack<OperandPair> pending = new Stack<OperandPair>();
        try {
            parse(expression, operands, pending);
        } catch (DataException e) {
            throw e;
        } catch (Exception e) {
            throw new DataException(e.getMessage(), e);
        }
        while (!pending.isEmpty()) {
            reduce(operands, pending);
        }
        if (operands.size() != 1) {
            throw new DataException("Expression is invalid.");
        }
        return result(operands.pop());
    }

    private void parse(String expression, Stack<Object> operands, Stack<OperandPair> pending)
            throws DataException {
        boolean haveOperand = false;
        Operator unaryOp = null;
        int index = 0;
        while (index < expression.length()) {
            if (Character.isWhitespace(expression.charAt(index))) {
                index++;
                continue;
            }
            int operatorIndex = nextOperator(expression, index);
            if (operatorIndex != index) {
                // Everything up to the next operator is one operand.
                int end = operatorIndex < 0 ? expression.length() : operatorIndex;
                String text = expression.substring(index, end).trim();
                operands.push(new UnaryOperand(text, unaryOp));
                index = end;
                haveOperand = true;
                unaryOp = null;
                continue;
            }
            Operator operator = operatorAt(expression, index);
            if (haveOperand && operator == openParen) {
                // An open parenthesis right after a name calls that function; the call is an
                // operand.
                index = pushFunction(expression, index, operands) + 1;
            } else if (!haveOperand && operator.isRightAssociative()) {
                if (unaryOp != null) {
                    throw new DataException("Consecutive unary operators are not allowed (index=" + index + ").");
                }
                unaryOp = operator;
                index += operator.arity();
            } else {
                pushOperator(operator, operands, pending, unaryOp);
                unaryOp = null;
                index += operator.arity();
                if (operator != closeParen) {
                    haveOperand = false;
                }
            }
        }
    }

    /**
     * Operators wait on the stack until one of no higher precedence or a closing parenthesis
     * comes; then they are joined with their operands into a BinaryExpression.
     */
    private void pushOperator(Operator operator, Stack<Object> operands, Stack<OperandPair> pending,
            Operator unaryOp) throws DataException {
        if (operator == openParen) {
            pending.push(new OperandPair(operator, unaryOp));
        } else if (operator == closeParen) {
            while (!pending.isEmpty() && pending.peek().first != openParen) {
                reduce(operands, pending);
            }
            if (pending.isEmpty()) {
                throw new DataException("Expression is invalid.");
            }
            OperandPair open = pending.pop();
            if (open.second != null) {
                operands.push(new BinaryExpression(this, operands.pop(), null, null, open.second));
            }
        } else {
            while (!pending.isEmpty() && pending.peek().first.precedence() >= operator.precedence()) {
                reduce(operands, pending);
            }
            pending.push(new OperandPair(operator, unaryOp));
        }
    }

    /**
     * Replaces the function name on the operand stack by the call, up to its closing parenthesis,
     * and returns that parenthesis' index.
     */
    private int pushFunction(String expression, int index, Stack<Object> operands) throws DataException {
        int depth = 1;
        int close = index;
        while (depth > 0) {
            close = nextOperator(expression, close + 1);
            if (close < 0) {
                throw new DataException("Function is not closed.");
            }
            Operator operator = operatorAt(expression, close);
            if (operator == openParen) {
                depth++;
            } else if (operator == closeParen) {
                depth--;
            }
        }
        UnaryOperand name = (UnaryOperand) operands.pop();
        DataSource function = functions.get(name.text);
        if (function == null) {
            throw new DataException("A function is not defined (index=" + index + ").");
        }
        operands.push(new FormulaBinding(function, expression.substring(index + 1, close), name.unaryOp));
        return close;
    }

    private void reduce(Stack<Object> operands, Stack<OperandPair> pending) {
        Object right = operands.isEmpty() ? null : operands.pop();
        Object left = operands.isEmpty() ? null : operands.pop();
        operands.push(new BinaryExpression(this, left, right, pending.pop().first, null));
    }

    /**
     * The value of what is left on the operand stack. A lone operand or function call follows the
     * same rules as one side of a BinaryExpression.
     */
    private String result(Object operand) throws DataException {
        if (operand instanceof BinaryExpression) {
            return ((BinaryExpression) operand).evaluate(true);
        }
        String text;
        Evaluator unaryOp;
        if (operand instanceof UnaryOperand) {
            text = normalize(((UnaryOperand) operand).text);
            unaryOp = ((UnaryOperand) operand).unaryOp;
        } else {
            FormulaBinding binding = (FormulaBinding) operand;
            String arguments = normalize(binding.name);
            if (formatEnabled) {
                arguments = format(arguments);
            }
            EvalResult result;
            try {
                result = binding.function.lookup(this, arguments);
            } catch (FunctionException e) {
                throw new DataException(e.getMessage(), e);
            }
            text = result.type == 1 ? quoteChar + result.value + quoteChar : result.value;
            unaryOp = binding.args;
        }
        if (isNumber(text)) {
            if (unaryOp != null) {
                throw new DataException("Invalid operand for unary operator.");
            }
            return text;
        }
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new DataException("Expression is invalid.", e);
        }
        return Double.toString(unaryOp != null ? unaryOp.applyUnary(value) : value);
    }

    /**
     * Index of the first operator at or after start and outside quotes, or -1.
     */
    private int nextOperator(String expression, int start) {
        boolean quoted = false;
        for (int index = start; index < expression.length(); index++) {
            if (expression.charAt(index) == quoteChar) {
                quoted = !quoted;
            }
            if (!quoted && operatorAt(expression, index) != null) {
                return index;
            }
        }
        return -1;
    }

    private Operator operatorAt(String expression, int index) {
        for (Operator operator : operators) {
            if (expression.startsWith(operator.symbol(), index)) {
                return operator;
            }
        }
        return null;
    }

    /**
     * Replaces each #{name} by the variable's value.
     */
    final String normalize(String expression) throws DataException {
        int open = expression.indexOf(Delimiters.prefix);
        while (open >= 0) {
            int close = expression.indexOf(Delimiters.suffix, open);
            if (close < 0) {
                throw new DataException("A variable has not been closed (index=" + open + ").");
            }
            String name = expression.substring(open + Delimiters.prefix.length(), close);
            String value = variables.get(name);
            if (value == null) {
                throw new DataException("Can not resolve variable with name equal to \"" + name + "\".");
            }
            expression = expression.substring(0, open) + value + expression.substring(close + Delimiters.suffix.length());
            open = expression.indexOf(Delimiters.prefix);
        }
        return expression;
    }

    /**
     * True for a quoted string, which is not a number. A quote character anywhere else is an
     * error.
     */
    final boolean isNumber(String text) throws DataException {
        if (text.length() > 1 && text.charAt(0) == quoteChar && text.charAt(text.length() - 1) == quoteChar) {
            return true;
        }
        if (text.indexOf(quoteChar) >= 0) {
            throw new DataException("Invalid use of quotes.");
        }
        return false;
    }

    /**
     * Evaluates each comma-separated function argument, e.g. "1 + 1, 'a'" gives "2.0,'a'".
     */
    final String format(String arguments) throws DataException {
        EvalContext inner = new EvalContext(this);
        ArgumentTokenizer tokenizer = new ArgumentTokenizer(arguments);
        StringBuilder evaluated = new StringBuilder();
        while (tokenizer.hasMoreElements()) {
            if (evaluated.length() > 0) {
                evaluated.append(',');
            }
            evaluated.append(inner.evaluate(tokenizer.nextToken().trim()));
        }
        return evaluated.toString();
    }

    private EvalContext(EvalContext outer) {
        quoteChar = outer.quoteChar;
        formatEnabled = outer.formatEnabled;
        functions = outer.functions;
        variables = outer.variables;
    }
}
