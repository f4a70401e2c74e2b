/*
 * Tests that its boolean operand is not FALSE, mapping null to TRUE so the result is never null.
 * TRUE and null give TRUE, and FALSE gives FALSE. On all three inputs it is the exact complement
 * of IsFalsePredicate.
 */
package com.mileren.jdbc.calcite.model.impl.expression.predicate;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.UniExpression;

public final class IsNotFalsePredicate extends UniExpression<Boolean> {

    public IsNotFalsePredicate(IExpression<?> operand) {
        super(operand, boolean.class);
    }

    @Override
    public Boolean eval(IRow row) {
        Boolean value = (Boolean) operand.eval(row);
        return value == null || value;
    }

    @Override
    public String getName() {
        return "IS_NOT_FALSE";
    }

    @Override
    public String explain(boolean verbose) {
        return "IS_NOT_FALSE(" + operand.explain(verbose) + ")";
    }
}
