/*
 * Double-dispatch interface over the plan node classes. A node's accept calls the one method that
 * matches its own class (GSRootRel.accept calls onRoot, for instance), so an implementation can
 * return a different T for each node type. Fragments use it with Boolean results.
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

public interface GSNodeVisitor<T> {
    T onTableScan(GSTableScan table);

    T onJoin(GSJoin join);

    T onCalc(GSCalc calc);

    T onSort(GSSort sort);

    T onAggregate(GSAggregate aggregate);

    T onValues(GSValues values);

    T onTableModify(GSTableModify tableModify);

    T onRoot(GSRootRel root);

    T onExchange(GSExchange exchange);

    T onLimit(GSLimit limit);

}
