/*
 * Implements the SQL ASCII function as a one-operand expression. For each row, eval reads the
 * operand as a string and returns the integer that StringFunctionUtils.ascii computes from it.
 */
package com.mileren.jdbc.calcite.model.impl.expression.string;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.UniExpression;

public class AsciiFunction extends UniExpression<Integer> {

    public AsciiFunction(IExpression<?> operand) {
        super(operand);
    }

    @Override
    public Integer eval(IRow row) {
        String value = StringFunctionUtils.asVarchar(operand, row);
        return StringFunctionUtils.ascii(value);
    }

    @Override
    public Class<?> getType() {
        // The declared result type is primitive int, even though eval returns the boxed Integer it
        // gets from ascii.
        return int.class;
    }

    @Override
    public String getName() {
        return "ASCII";
    }

    @Override
    public String explain(boolean verbose) {
        // Builds the explain text by wrapping the operand's own explain output, passing the same
        // verbose flag down.
        return "ASCII(" + operand.explain(verbose) + ")";
    }
}
