/*
 * Reports whether its operand evaluates to a non-null value for the row. The value is not cast, so
 * an operand of any type is accepted. The result is always TRUE or FALSE, never null.
 */
package com.mileren.jdbc.calcite.model.impl.expression.predicate;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.UniExpression;

public final class IsNotNullPredicate extends UniExpression<Boolean> {

    public IsNotNullPredicate(IExpression<?> operand) {
        super(operand, boolean.class);
    }

    @Override
    public Boolean eval(IRow row) {
        Object value = operand.eval(row);
        return value != null;
    }

    @Override
    public String getName() {
        return "IS_NOT_NULL";
    }

    @Override
    public String explain(boolean verbose) {
        return "IS_NOT_NULL(" + operand.explain(verbose) + ")";
    }
}
