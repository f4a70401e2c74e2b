package com.mileren.jdbc.calcite.model.impl.expression.string;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.BiExpression;
import com.mileren.jdbc.calcite.model.impl.expression.math.MathFunctionUtils;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;

import java.util.Collections;

/**
 * Implements SQL REPEAT(str, n) by joining n copies of the evaluated string with no separator. The
 * count operand is read as an integer for each row.
 */
public class RepeatFunction extends BiExpression<String> {

    public RepeatFunction(IExpression<?> operand1, IExpression<?> operand2) {
        super(operand1, operand2, String.class);
    }

    @Override
    public String eval(IRow row) {
        String str = StringFunctionUtils.asVarchar(operand1, row);
        // A null string returns null before the count operand is evaluated at all.
        if (str == null) {
            return null;
        }
        Integer num = MathFunctionUtils.asInt(operand2, row);
        if (num == null) {
            // Unlike a null string, a null count throws an exception instead of producing null.
            throw new RuntimeException(getName() + " function - Object %s should be a whole Number");
        }
        // A zero or negative count gives the empty string.
        if (num <= 0) {
            return "";
        }
        // For example, "ab" with a count of 3 becomes "ababab", built from Collections.nCopies.
        return String.join("", Collections.nCopies(num, str));
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.REPEAT.name();
    }

    @Override
    public String explain(boolean verbose) {
        return null;
    }
}
