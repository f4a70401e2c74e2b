/*
 * Implements the SQL CHAR_LENGTH function as a one-operand expression. For each row, eval reads
 * the operand as a string and returns the count that StringFunctionUtils.charLength produces.
 */
package com.mileren.jdbc.calcite.model.impl.expression.string;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.UniExpression;

public class CharLengthFunction extends UniExpression<Integer> {

    public CharLengthFunction(IExpression<?> operand) {
        super(operand);
    }

    @Override
    public Integer eval(IRow row) {
        String value = StringFunctionUtils.asVarchar(operand, row);
        return StringFunctionUtils.charLength(value);
    }

    @Override
    public Class<?> getType() {
        // The declared result type is primitive int, while eval returns a boxed Integer.
        return int.class;
    }

    @Override
    public String getName() {
        return "CHAR_LENGTH";
    }

    @Override
    public String explain(boolean verbose) {
        // Nests the operand's explain text, with the same verbose flag, inside CHAR_LENGTH(...).
        return "CHAR_LENGTH(" + operand.explain(verbose) + ")";
    }
}
