/*
 * A Calcite TableScan in the GS plan, reading all columns of the given table and routed to
 * onTableScan.
 */
package com.mileren.jdbc.calcite;

import com.mileren.jdbc.calcite.model.GSNodeVisitor;

import com.google.common.collect.ImmutableList;

import org.apache.calcite.plan.RelOptCluster;
import org.apache.calcite.plan.RelOptTable;
import org.apache.calcite.plan.RelTraitSet;
import org.apache.calcite.rel.core.TableScan;

public class GSTableScan extends TableScan implements GSRelNode {

    public GSTableScan(RelOptCluster cluster, RelTraitSet traitSet, RelOptTable table) {
        // Takes its row type from the table, with no hints.
        super(cluster, traitSet, ImmutableList.of(), table);
    }

    @Override
    public <T> T accept(GSNodeVisitor<T> gsNodeVisitor) {
        return gsNodeVisitor.onTableScan(this);
    }
}
