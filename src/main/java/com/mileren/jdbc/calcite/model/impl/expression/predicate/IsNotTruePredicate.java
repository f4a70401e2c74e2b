/*
 * Tests that its boolean operand is not TRUE, treating null as not true: FALSE and null give TRUE,
 * and TRUE gives FALSE. The value is cast to Boolean, so a non-boolean operand throws
 * ClassCastException.
 */
package com.mileren.jdbc.calcite.model.impl.expression.predicate;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.UniExpression;

public final class IsNotTruePredicate extends UniExpression<Boolean> {

    public IsNotTruePredicate(IExpression<?> operand) {
        super(operand, boolean.class);
    }

    @Override
    public Boolean eval(IRow row) {
        Boolean value = (Boolean) operand.eval(row);
        return value == null || !value;
    }

    @Override
    public String getName() {
        return "IS_NOT_TRUE";
    }

    @Override
    public String explain(boolean verbose) {
        return "IS_NOT_TRUE(" + operand.explain(verbose) + ")";
    }
}
