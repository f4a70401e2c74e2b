/*
 * Makes a single input relation the top node of a plan, in the input's cluster with an empty trait
 * set, and sends visitors to onRoot.
 */
package com.mileren.jdbc.calcite;

import com.mileren.jdbc.calcite.model.GSNodeVisitor;

import org.apache.calcite.plan.RelTraitSet;
import org.apache.calcite.rel.RelNode;
import org.apache.calcite.rel.SingleRel;

public class GSRootRel extends SingleRel implements GSRelNode {

    public GSRootRel(RelNode input) {
        super(input.getCluster(), RelTraitSet.createEmpty(), input);
    }

    @Override
    public <T> T accept(GSNodeVisitor<T> gsNodeVisitor) {
        return gsNodeVisitor.onRoot(this);
    }
}
