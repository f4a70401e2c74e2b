package com.mileren.jdbc.calcite.model.impl.expression.predicate;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.VariExpression;

import java.util.StringJoiner;

public final class AndPredicate extends VariExpression<Boolean> {

    public AndPredicate(IExpression<?>... operands) {
        super(operands, boolean.class);
    }

    /**
     * Operands are checked in order, and the first FALSE ends evaluation with that result. Later
     * operands are not evaluated. Otherwise a null operand yields null, and no operands yields TRUE.
     */
    @Override
    public Boolean eval(IRow row) {
        Boolean result = Boolean.TRUE;
        for (IExpression<?> operand : operands) {
            Boolean value = (Boolean) operand.eval(row);
            if (value == null)
                result = null;
            else if (!value)
                return Boolean.FALSE;
        }

        return result;
    }

    @Override
    public String getName() {
        return "AND";
    }

    @Override
    public String explain(boolean verbose) {
        StringJoiner sj = new StringJoiner(" AND ", "(", ")");
        for (IExpression<?> operand : operands) {
            sj.add(operand.explain(verbose));
        }
        return sj.toString();
    }
}
