/*
 * Tests that its boolean operand is TRUE, giving TRUE only for TRUE and FALSE for both FALSE and
 * null, so the result is never null. The value is cast to Boolean, so a non-boolean operand throws
 * ClassCastException.
 */
package com.mileren.jdbc.calcite.model.impl.expression.predicate;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.UniExpression;

public final class IsTruePredicate extends UniExpression<Boolean> {

    public IsTruePredicate(IExpression<?> operand) {
        super(operand, boolean.class);
    }

    @Override
    public Boolean eval(IRow row) {
        Boolean value = (Boolean) operand.eval(row);
        return value != null && value;
    }

    @Override
    public String getName() {
        return "IS_TRUE";
    }

    @Override
    public String explain(boolean verbose) {
        return "IS_TRUE(" + operand.explain(verbose) + ")";
    }
}
