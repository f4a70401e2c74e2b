/*
 * Evaluates PG_GET_EXPR over two operands, which it passes to BiExpression along with the String
 * result type. eval ignores both operands and the row and returns an empty string, so neither
 * operand is ever evaluated.
 */
package com.mileren.jdbc.calcite.model.impl.expression.noop;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.BiExpression;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;

/**
 * {@link GSSqlOtherFunctions#PG_GET_EXPR}
 */
public class PGGetExprFunction extends BiExpression<String> {

    public PGGetExprFunction(IExpression<?> operand1, IExpression<?> operand2) {
        super(operand1, operand2, String.class);
    }

    @Override
    public String eval(IRow row) {
        return "";
    }

    @Override
    public Class<?> getType() {
        return String.class;
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.PG_GET_EXPR.name();
    }

    @Override
    public String explain(boolean verbose) {
        return null;
    }
}
