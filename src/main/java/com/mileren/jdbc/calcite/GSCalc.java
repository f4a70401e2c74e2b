/*
 * A Calcite Calc node in the GS plan: its RexProgram holds the filter condition and the
 * projections over one input, and accept routes it to onCalc.
 */
package com.mileren.jdbc.calcite;

import com.mileren.jdbc.calcite.model.GSNodeVisitor;

import com.google.common.collect.ImmutableList;

import org.apache.calcite.plan.RelOptCluster;
import org.apache.calcite.plan.RelTraitSet;
import org.apache.calcite.rel.RelNode;
import org.apache.calcite.rel.core.Calc;
import org.apache.calcite.rex.RexProgram;

public class GSCalc extends Calc implements GSRelNode {

    public GSCalc(RelOptCluster cluster, RelTraitSet traits, RelNode input, RexProgram program) {
        super(cluster, traits, ImmutableList.of(), input, program);
    }

    @Override
    public Calc copy(RelTraitSet traitSet, RelNode child, RexProgram program) {
        // Copies keep the cluster and stay GSCalc nodes.
        return new GSCalc(getCluster(), traitSet, child, program);
    }

    @Override
    public <T> T accept(GSNodeVisitor<T> gsNodeVisitor) {
        return gsNodeVisitor.onCalc(this);
    }
}
