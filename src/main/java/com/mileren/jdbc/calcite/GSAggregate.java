/*
 * Wraps Calcite's Aggregate as a GS plan node: the grouping columns, grouping sets and aggregate
 * calls are kept by the superclass, and accept routes the node to the visitor's onAggregate.
 */
package com.mileren.jdbc.calcite;

import com.mileren.jdbc.calcite.model.GSNodeVisitor;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.apache.calcite.plan.RelOptCluster;
import org.apache.calcite.plan.RelTraitSet;
import org.apache.calcite.rel.RelNode;
import org.apache.calcite.rel.core.Aggregate;
import org.apache.calcite.rel.core.AggregateCall;
import org.apache.calcite.util.ImmutableBitSet;

public class GSAggregate extends Aggregate implements GSRelNode {

    public GSAggregate(RelOptCluster cluster, RelTraitSet traitSet, RelNode input, ImmutableBitSet groupSet,
                       List<ImmutableBitSet> groupSets, List<AggregateCall> aggCalls) {
        super(cluster, traitSet, ImmutableList.of(), input, groupSet, groupSets, aggCalls);
    }

    @Override
    public Aggregate copy(RelTraitSet traitSet, RelNode input, ImmutableBitSet groupSet,
                          List<ImmutableBitSet> groupSets, List<AggregateCall> aggCalls) {
        // Reuses this node's cluster and builds a GSAggregate, so a planner copy stays a GS node
        // and keeps its visitor dispatch.
        return new GSAggregate(getCluster(), traitSet, input, groupSet, groupSets, aggCalls);
    }

    @Override
    public <T> T accept(GSNodeVisitor<T> gsNodeVisitor) {
        return gsNodeVisitor.onAggregate(this);
    }
}
