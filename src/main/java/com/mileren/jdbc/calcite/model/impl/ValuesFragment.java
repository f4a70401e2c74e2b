/*
 * Serves a fixed set of literal rows, as built from a VALUES node, without reading the space.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.model.FragmentType;
import com.mileren.jdbc.calcite.model.IExplainPlanResult;
import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IFragment;
import com.mileren.jdbc.calcite.model.IResult;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.impl.expression.general.ConstantExpression;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

public class ValuesFragment implements IFragment {
    /**
     * The outer list holds the rows and each inner list holds one row's values in column order.
     */
    private final List<List<? extends IExpression<?>>> constantExpressions;

    public ValuesFragment(List<List<? extends IExpression<?>>> constantExpressions) {
        this.constantExpressions = constantExpressions;
    }

    @Override
    public IResult<? extends IRow> execute() throws SQLException {
        // Entries that are not ConstantExpression are dropped, so a tuple [1, X, 'a'] where X is
        // some other expression yields the row [1, 'a'].
        List<ConcreteRow> rows = constantExpressions.stream().map(list -> ConcreteRow.of(list.stream().filter(x -> x instanceof ConstantExpression).map(x -> ((ConstantExpression) x).getValue()).toArray())).collect(Collectors.toList());
        return new ConcreteResult(rows);
    }

    @Override
    public IExplainPlanResult executeExplainPlan(boolean verbose) throws SQLException {
        // Explaining a VALUES fragment always throws SQLException.
        throw new SQLException("Not Supported yet!");
    }

    @Override
    public void setLimit(Integer limit) {

    }

    @Override
    public FragmentType getType() {
        // VALUES is the type reported for this fragment.
        return FragmentType.VALUES;
    }
}
