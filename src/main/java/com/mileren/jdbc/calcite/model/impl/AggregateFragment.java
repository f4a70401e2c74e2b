/*
 * Operator fragment in the aggregate slot. Both operate and operateExplainPlan end in a
 * SQLException. That exception reaches the caller only after the input fragment has already run,
 * because OperatorFragment evaluates the input first.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.model.IExplainPlanResult;
import com.mileren.jdbc.calcite.model.IResult;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.OperatorFragment;

import java.sql.SQLException;

public class AggregateFragment extends OperatorFragment {
    @Override
    public IResult<? extends IRow> operate(IResult<? extends IRow> inputResult) throws SQLException {
        throw new SQLException("Not Supported yet!");
    }

    @Override
    public IExplainPlanResult operateExplainPlan(IExplainPlanResult inputResult, boolean verbose) throws SQLException {
        throw new SQLException("Not Supported yet!");
    }
}
