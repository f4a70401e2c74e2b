/*
 * Implements SQL RIGHT(str, n). The string operand and the integer operand are evaluated per row,
 * and a suffix is cut from the string with substring. A negative n drops characters from the start
 * instead of keeping them from the end.
 */
package com.mileren.jdbc.calcite.model.impl.expression.string;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.BiExpression;
import com.mileren.jdbc.calcite.model.impl.expression.math.MathFunctionUtils;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;

public class RightFunction extends BiExpression<String> {

    public RightFunction(IExpression<?> operand1, IExpression<?> operand2) {
        super(operand1, operand2, String.class);
    }

    @Override
    public String eval(IRow row) {
        String str = StringFunctionUtils.asVarchar(operand1, row);
        Integer num = MathFunctionUtils.asInt(operand2, row);
        // Both operands are always evaluated, and a null from either one makes the result null.
        if (str == null || num == null) {
            return null;
        }
        // A count of zero always gives the empty string.
        if (num == 0) {
            return "";
        }
        // If the count is longer than the string, a positive n keeps the whole string and a
        // negative n keeps nothing. For "hello", 9 gives "hello" and -9 gives "".
        if (Math.abs(num) > str.length()) {
            return (num < 0) ? "" : str;
        }
        // A positive n keeps the last n characters, so "hello", 2 gives "lo". A negative n drops
        // the first |n| characters, so "hello", -2 gives "llo".
        return (num > 0) ? str.substring(str.length() - num) : str.substring(Math.abs(num));
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.RIGHT.name();
    }

    @Override
    public String explain(boolean verbose) {
        return null;
    }
}
