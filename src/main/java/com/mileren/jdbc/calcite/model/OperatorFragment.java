/*
 * Base for one-input fragments. execute and executeExplainPlan first run the input fragment, then
 * pass its result to the subclass's operate or operateExplainPlan, so a chain of operators is
 * evaluated bottom-up. The input must be set through setInput before either call, and setLimit
 * does nothing here.
 */
package com.mileren.jdbc.calcite.model;

import java.sql.SQLException;

public abstract class OperatorFragment implements IFragment {
    protected IFragment input;

    public OperatorFragment setInput(IFragment input) {
        this.input = input;
        return this;
    }

    public IFragment getInput() {
        return input;
    }

    public abstract IResult<? extends IRow> operate(IResult<? extends IRow> input) throws SQLException;
    public abstract IExplainPlanResult operateExplainPlan(IExplainPlanResult input, boolean verbose) throws SQLException;

    @Override
    public IResult<? extends IRow> execute() throws SQLException {
        return operate(input.execute());
    }

    @Override
    public IExplainPlanResult executeExplainPlan(boolean verbose) throws SQLException {
        return operateExplainPlan(input.executeExplainPlan(verbose), verbose);
    }

    @Override
    public void setLimit(Integer limit) {
    }

    @Override
    public FragmentType getType() {
        return FragmentType.OPERATOR;
    }

}
