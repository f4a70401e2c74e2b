package com.mileren.jdbc.calcite;

import com.mileren.jdbc.calcite.model.GSNodeVisitor;

import org.apache.calcite.plan.RelOptCluster;
import org.apache.calcite.plan.RelTraitSet;
import org.apache.calcite.rel.SingleRel;
import org.apache.calcite.rel.RelNode;
import org.apache.calcite.rex.RexNode;

/**
 * LIMIT and OFFSET over one input: fetch rows after skipping offset rows; either may be null.
 */
public class GSLimit extends SingleRel implements GSRelNode {
    public final RexNode offset;
    public final RexNode fetch;

    public GSLimit(RelOptCluster cluster, RelTraitSet traits, RelNode input, RexNode offset, RexNode fetch) {
        super(cluster, traits, input);
        this.offset = offset;
        this.fetch = fetch;
    }

    @Override
    public <T> T accept(GSNodeVisitor<T> gsNodeVisitor) {
        return gsNodeVisitor.onLimit(this);
    }
}
