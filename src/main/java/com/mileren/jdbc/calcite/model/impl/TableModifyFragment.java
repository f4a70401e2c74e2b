/*
 * Fragment placed by NodeToFragmentVisitor for a table modification. It holds no input, and both
 * execute and executeExplainPlan throw SQLException, so a modify plan fails when run or explained.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.model.FragmentType;
import com.mileren.jdbc.calcite.model.IExplainPlanResult;
import com.mileren.jdbc.calcite.model.IFragment;
import com.mileren.jdbc.calcite.model.IResult;
import com.mileren.jdbc.calcite.model.IRow;

import java.sql.SQLException;

public class TableModifyFragment implements IFragment {
    @Override
    public IResult<? extends IRow> execute() throws SQLException {
        throw new SQLException("Not Supported yet!");
    }

    @Override
    public IExplainPlanResult executeExplainPlan(boolean verbose) throws SQLException {
        throw new SQLException("Not Supported yet!");
    }

    @Override
    public void setLimit(Integer limit) {

    }

    @Override
    public FragmentType getType() {
        return null;
    }
}
