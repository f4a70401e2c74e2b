/*
 * Implements SQL REPLACE(original, from, to). The three operands are read as strings for the row,
 * and the substitution itself is delegated to StringFunctionUtils.replace.
 */
package com.mileren.jdbc.calcite.model.impl.expression.string;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.TriExpression;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;

public class ReplaceFunction extends TriExpression<String> {

    public ReplaceFunction(IExpression<?> original, IExpression<?> from,
                           IExpression<?> to) {
        super(original, from, to, String.class);
    }

    @Override
    public String eval(IRow row) {
        // Operands are evaluated strictly in order. As soon as one of them is null the method
        // returns null, so any later operands are never evaluated for that row.
        String original = StringFunctionUtils.asVarchar(operand1, row);
        if (original == null) {
            return null;
        }
        String from = StringFunctionUtils.asVarchar(operand2, row);
        if (from == null) {
            return null;
        }
        String to = StringFunctionUtils.asVarchar(operand3, row);
        if (to == null) {
            return null;
        }
        // Only three non-null strings reach replace, so it never sees a null argument from this
        // method.
        return StringFunctionUtils.replace(original, from, to);
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.REPLACE.name();
    }

    @Override
    public String explain(boolean verbose) {
        // Explain output lists all three operands in constructor order: original, then from, then
        // to.
        return "REPLACE(" + operand1.explain(verbose) + ", " + operand2.explain(verbose) + ", " +
                operand3.explain(verbose) + ")";
    }
}
