package com.mileren.jdbc.calcite.model.impl.expression.predicate;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.VariExpression;

import java.util.StringJoiner;

public final class OrPredicate extends VariExpression<Boolean> {

    public OrPredicate(IExpression<?>... operands) {
        super(operands, boolean.class);
    }

    /**
     * Operands are checked in order, and the first TRUE ends evaluation with that result. Later
     * operands are not evaluated. Otherwise a null operand yields null, and no operands yields FALSE.
     */
    @Override
    public Boolean eval(IRow row) {
        Boolean result = Boolean.FALSE;
        for (IExpression<?> operand : operands) {
            Boolean value = (Boolean) operand.eval(row);
            if (value == null)
                result = null;
            else if (value)
                return Boolean.TRUE;
        }

        return result;
    }

    @Override
    public String getName() {
        return "OR";
    }

    @Override
    public String explain(boolean verbose) {
        StringJoiner sj = new StringJoiner(" OR ", "(", ")");
        for (IExpression<?> operand : operands) {
            sj.add(operand.explain(verbose));
        }
        return sj.toString();
    }
}
