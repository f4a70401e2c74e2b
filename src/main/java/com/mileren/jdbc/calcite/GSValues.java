/*
 * A Calcite Values node in the GS plan: literal rows of the given row type, each tuple holding one
 * literal per column; accept routes it to onValues.
 */
package com.mileren.jdbc.calcite;

import com.mileren.jdbc.calcite.model.GSNodeVisitor;

import com.google.common.collect.ImmutableList;

import org.apache.calcite.plan.RelOptCluster;
import org.apache.calcite.plan.RelTraitSet;
import org.apache.calcite.rel.core.Values;
import org.apache.calcite.rel.type.RelDataType;
import org.apache.calcite.rex.RexLiteral;

public class GSValues extends Values implements GSRelNode {

    public GSValues(RelOptCluster cluster, RelDataType rowType, ImmutableList<ImmutableList<RexLiteral>> tuples,
                    RelTraitSet traits) {
        // Passes no hints; the tuples are handed on as given.
        super(cluster, ImmutableList.of(), rowType, tuples, traits);
    }

    @Override
    public <T> T accept(GSNodeVisitor<T> gsNodeVisitor) {
        return gsNodeVisitor.onValues(this);
    }
}
