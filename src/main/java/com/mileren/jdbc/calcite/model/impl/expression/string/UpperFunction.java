/*
 * Implements the SQL UPPER function as a one-operand expression. eval reads the operand as a
 * string for the row and delegates the conversion to StringFunctionUtils.upper.
 */
package com.mileren.jdbc.calcite.model.impl.expression.string;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.UniExpression;

public class UpperFunction extends UniExpression<String> {

    public UpperFunction(IExpression<?> operand) {
        // The result type String is passed to the parent constructor, so this class does not
        // override getType.
        super(operand, String.class);
    }

    @Override
    public String eval(IRow row) {
        String value = StringFunctionUtils.asVarchar(operand, row);
        return StringFunctionUtils.upper(value);
    }

    @Override
    public String getName() {
        return "UPPER";
    }

    @Override
    public String explain(boolean verbose) {
        return "UPPER(" + operand.explain(verbose) + ")";
    }
}
