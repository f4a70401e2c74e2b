/*
 * Final operator of a fragment tree. It attaches the row metadata set by setRowMetaData to the
 * input rows by building a SqlResultImpl, and it passes explain-plan results through unchanged.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.model.IExplainPlanResult;
import com.mileren.jdbc.calcite.model.IResult;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.OperatorFragment;
import com.mileren.jdbc.calcite.model.SqlRowMetadata;

import java.sql.SQLException;

public class RootOperatorFragment extends OperatorFragment {

  private SqlRowMetadata rowMetadata;

  public RootOperatorFragment setRowMetaData(SqlRowMetadata rowMetadata) {
    this.rowMetadata = rowMetadata;
    return this;
  }

  @Override
  public IResult<? extends IRow> operate(IResult<? extends IRow> inputResult) throws SQLException {
    // All input rows are copied here; if setRowMetaData was never called, the result carries null
    // metadata.
    return new SqlResultImpl(rowMetadata,inputResult);
  }

  @Override
  public IExplainPlanResult operateExplainPlan(IExplainPlanResult inputResult, boolean verbose)
      throws SQLException {
    return inputResult;
  }
}
