/*
 * A Calcite Sort in the GS plan: the collation gives the order keys, and offset and fetch, either
 * of which may be null, limit the rows; accept routes it to onSort.
 */
package com.mileren.jdbc.calcite;

import com.mileren.jdbc.calcite.model.GSNodeVisitor;

import com.google.common.collect.ImmutableList;

import org.apache.calcite.plan.RelOptCluster;
import org.apache.calcite.plan.RelTraitSet;
import org.apache.calcite.rel.RelCollation;
import org.apache.calcite.rel.RelNode;
import org.apache.calcite.rel.core.Sort;
import org.apache.calcite.rex.RexNode;

public class GSSort extends Sort implements GSRelNode {

    public GSSort(RelOptCluster cluster, RelTraitSet traits, RelNode input, RelCollation collation, RexNode offset,
                  RexNode fetch) {
        super(cluster, traits, ImmutableList.of(), input, collation, offset, fetch);
    }

    @Override
    public Sort copy(RelTraitSet traitSet, RelNode newInput, RelCollation newCollation, RexNode offset,
                     RexNode fetch) {
        // Copies keep the cluster and take the new collation, offset and fetch.
        return new GSSort(getCluster(), traitSet, newInput, newCollation, offset, fetch);
    }

    @Override
    public <T> T accept(GSNodeVisitor<T> gsNodeVisitor) {
        return gsNodeVisitor.onSort(this);
    }
}
