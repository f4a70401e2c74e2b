/*
 * SQL equality of two operands with three-valued logic; it reports boolean as its type and
 * explains itself as EQUALS with both operands' explanations.
 */
package com.mileren.jdbc.calcite.model.impl.expression.predicate;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.BiExpression;

public final class EqualsPredicate extends BiExpression<Boolean> {

    public EqualsPredicate(IExpression<?> operand1, IExpression<?> operand2) {
        super(operand1, operand2, boolean.class);
    }

    /**
     * Null on either side gives null, as an unknown value equals nothing.
     */
    @Override
    public Boolean eval(IRow row) {
        Object value1 = operand1.eval(row);
        Object value2 = operand2.eval(row);
        if (value1 == null || value2 == null)
            return null;
        // Uses Object.equals, so values must be of the same class to match: Integer 10 and Long 10
        // are not equal.
        return value1.equals(value2);
    }

    @Override
    public String getName() {
        return "EQUALS";
    }

    @Override
    public String explain(boolean verbose) {
        return "EQUALS(" + operand1.explain(verbose) + ", " + operand2.explain(verbose) + ")";
    }
}
