/*
 * Tests whether its single boolean operand is FALSE and never returns null. The operand's value is
 * cast to Boolean, and null counts as not false. The result is TRUE only for FALSE and is FALSE
 * for both TRUE and null.
 */
package com.mileren.jdbc.calcite.model.impl.expression.predicate;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.UniExpression;

public final class IsFalsePredicate extends UniExpression<Boolean> {

    public IsFalsePredicate(IExpression<?> operand) {
        super(operand, boolean.class);
    }

    @Override
    public Boolean eval(IRow row) {
        Boolean value = (Boolean) operand.eval(row);
        return value != null && !value;
    }

    @Override
    public String getName() {
        return "IS_FALSE";
    }

    @Override
    public String explain(boolean verbose) {
        return "IS_FALSE(" + operand.explain(verbose) + ")";
    }
}
