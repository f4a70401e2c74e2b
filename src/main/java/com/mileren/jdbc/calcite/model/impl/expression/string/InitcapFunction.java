/*
 * Implements the SQL INITCAP function as a one-operand expression. eval reads the operand as a
 * string for the row and returns whatever StringFunctionUtils.initcap makes of it.
 */
package com.mileren.jdbc.calcite.model.impl.expression.string;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.UniExpression;

public class InitcapFunction extends UniExpression<String> {

    public InitcapFunction(IExpression<?> operand) {
        super(operand);
    }

    @Override
    public String eval(IRow row) {
        String value = StringFunctionUtils.asVarchar(operand, row);
        return StringFunctionUtils.initcap(value);
    }

    @Override
    public Class<?> getType() {
        // The result type is String, which matches the capitalised text that eval returns.
        return String.class;
    }

    @Override
    public String getName() {
        return "INITCAP";
    }

    @Override
    public String explain(boolean verbose) {
        // Wraps the operand's explain output in INITCAP(...), forwarding the verbose flag.
        return "INITCAP(" + operand.explain(verbose) + ")";
    }
}
