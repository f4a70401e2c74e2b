/*
 * Implements the SQL LOWER function as a one-operand expression. eval reads the operand as a
 * string for the row and delegates the case conversion to StringFunctionUtils.lower.
 */
package com.mileren.jdbc.calcite.model.impl.expression.string;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.UniExpression;

public class LowerFunction extends UniExpression<String> {

    public LowerFunction(IExpression<?> operand) {
        super(operand);
    }

    @Override
    public String eval(IRow row) {
        String value = StringFunctionUtils.asVarchar(operand, row);
        return StringFunctionUtils.lower(value);
    }

    @Override
    public Class<?> getType() {
        // The declared result type is String, the type of the lower-cased value that eval returns.
        return String.class;
    }

    @Override
    public String getName() {
        return "LOWER";
    }

    @Override
    public String explain(boolean verbose) {
        // Wraps the operand's explain output in LOWER(...), using the same verbose flag.
        return "LOWER(" + operand.explain(verbose) + ")";
    }
}
