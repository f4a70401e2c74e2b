/*
 * Implements SQL POSITION(search in text [from start]). Operands are read in order: text, then
 * search, then the optional start. The zero-based index from StringFunctionUtils.search is
 * converted to a one-based SQL position. A null text, search or start makes the result null, and
 * each later operand is evaluated only if the earlier ones were non-null.
 */
package com.mileren.jdbc.calcite.model.impl.expression.string;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.abstraction.TriExpression;
import com.mileren.jdbc.calcite.model.impl.expression.math.MathFunctionUtils;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;

public class PositionFunction extends TriExpression<Integer> {
    /**
     * SQL positions start at 1, while Java indexes start at 0. The value 0 is what SQL uses for
     * "not found", and it is also used below as the zero-based offset to start searching from.
     */
    static final int SQL_START_INDEX = 1;
    static final int SQL_NOT_FOUND = 0;

    public PositionFunction(IExpression<?> text, IExpression<?> search,
                            IExpression<?> start){
        super(text, search, start, int.class);
    }

    @Override
    public Integer eval(IRow row) {
        String text = StringFunctionUtils.asVarchar(operand1, row);
        if (text == null) {
            return null;
        }
        String search = StringFunctionUtils.asVarchar(operand2, row);
        if (search == null) {
            return null;
        }
        // Without a start operand, the search begins at offset 0 and the returned index is shifted
        // up by one.
        if(operand3 == null){
            return SQL_START_INDEX + StringFunctionUtils.search(text, search, SQL_NOT_FOUND);
        }
        Integer start = MathFunctionUtils.asInt(operand3, row);
        if(start == null){
            return null;
        }
        // A start outside 1..text.length() returns 0 without searching. For a 5-character text,
        // start 0 or start 6 gives 0. Start 3 searches from offset 2, and a match at index 3
        // returns 4.
        if (SQL_START_INDEX <= start && start <= text.length()){
            Integer searchResultIndex = StringFunctionUtils.search(text, search, start - SQL_START_INDEX);
            return SQL_START_INDEX + searchResultIndex;
        }
        return SQL_NOT_FOUND;
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.POSITION.name();
    }

    @Override
    public String explain(boolean verbose) {
        // the start operand is optional
        String startExplain = operand3 == null ? "" : ", " + operand3.explain(verbose);
        return "POSITION(" + operand1.explain(verbose) + ", " + operand2.explain(verbose) +
                startExplain + ")";
    }
}
