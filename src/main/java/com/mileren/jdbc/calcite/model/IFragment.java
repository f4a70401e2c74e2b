/*
 * An executable piece of a query plan that yields either result rows or explain-plan text. It is
 * also a visitor over plan nodes with Boolean results, and every visit method defaults to false.
 * An implementation therefore overrides only the node kinds it handles. getType reports the
 * fragment family, and setLimit receives a row limit that each shown base class ignores.
 */
package com.mileren.jdbc.calcite.model;

import com.mileren.jdbc.calcite.GSAggregate;
import com.mileren.jdbc.calcite.GSCalc;
import com.mileren.jdbc.calcite.GSExchange;
import com.mileren.jdbc.calcite.GSJoin;
import com.mileren.jdbc.calcite.GSLimit;
import com.mileren.jdbc.calcite.GSRootRel;
import com.mileren.jdbc.calcite.GSSort;
import com.mileren.jdbc.calcite.GSTableModify;
import com.mileren.jdbc.calcite.GSTableScan;
import com.mileren.jdbc.calcite.GSValues;

import java.sql.SQLException;

public interface IFragment extends GSNodeVisitor<Boolean> {

    /**
     * In the shown base classes this also runs the child fragments first, and a failure anywhere
     * below surfaces here as SQLException.
     */
    IResult<? extends IRow> execute() throws SQLException;

    IExplainPlanResult executeExplainPlan(boolean verbose) throws SQLException;

    void setLimit(Integer limit);

    FragmentType getType();

    /**
     * Each default below returns false, so a fragment that ignores a node kind needs no code for
     * it.
     */
    @Override
    default Boolean onSort(GSSort sort) {
        return false;
    }

    @Override
    default Boolean onAggregate(GSAggregate aggregate) {
        return false;
    }

    @Override
    default Boolean onCalc(GSCalc calc) {
        return false;
    }

    @Override
    default Boolean onTableScan(GSTableScan table) {
        return false;
    }

    @Override
    default Boolean onJoin(GSJoin join) {
        return false;
    }

    @Override
    default Boolean onValues(GSValues values) {
        return false;
    }

    @Override
    default Boolean onTableModify(GSTableModify tableModify) {
        return false;
    }

    @Override
    default Boolean onRoot(GSRootRel root) {
        return false;
    }

    @Override
    default Boolean onExchange(GSExchange exchange) {
        return false;
    }

    @Override
    default Boolean onLimit(GSLimit limit) {
        return false;
    }
}
