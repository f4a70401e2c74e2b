/*
 * Negates its boolean operand with three-valued logic: TRUE gives FALSE, FALSE gives TRUE, and
 * null stays null instead of being coerced. Unlike the IS_ predicates, it passes no type to the
 * UniExpression constructor and reports boolean by overriding getType.
 */
package com.mileren.jdbc.calcite.model.impl.expression.predicate;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.UniExpression;

public final class NotPredicate extends UniExpression<Boolean> {

    public NotPredicate(IExpression<?> operand) {
        super(operand);
    }

    @Override
    public Boolean eval(IRow row) {
        Boolean value = (Boolean) operand.eval(row);
        return value == null ? null : !value;
    }

    @Override
    public Class<?> getType() {
        return boolean.class;
    }

    @Override
    public String getName() {
        return "NOT";
    }

    @Override
    public String explain(boolean verbose) {
        return "NOT(" + operand.explain(verbose) + ")";
    }
}
