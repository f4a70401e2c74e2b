/*
 * A Calcite Exchange node in the GS plan, carrying the distribution for its input's rows and
 * routed to the visitor's onExchange.
 */
package com.mileren.jdbc.calcite;

import com.mileren.jdbc.calcite.model.GSNodeVisitor;

import org.apache.calcite.plan.RelOptCluster;
import org.apache.calcite.plan.RelTraitSet;
import org.apache.calcite.rel.RelDistribution;
import org.apache.calcite.rel.RelNode;
import org.apache.calcite.rel.core.Exchange;

public class GSExchange extends Exchange implements GSRelNode {

    public GSExchange(RelOptCluster cluster, RelTraitSet traitSet, RelNode input, RelDistribution distribution) {
        super(cluster, traitSet, input, distribution);
    }

    @Override
    public Exchange copy(RelTraitSet traitSet, RelNode newInput, RelDistribution newDistribution) {
        // Copies keep the cluster and stay GSExchange nodes, so a planner rewrite does not lose
        // the GS dispatch.
        return new GSExchange(getCluster(), traitSet, newInput, newDistribution);
    }

    @Override
    public <T> T accept(GSNodeVisitor<T> gsNodeVisitor) {
        return gsNodeVisitor.onExchange(this);
    }
}
