/*
 * A Calcite Join in the GS plan that also offers the join's equi-key info and its condition as an
 * evaluable expression, and routes itself to onJoin.
 */
package com.mileren.jdbc.calcite;

import com.mileren.jdbc.calcite.model.GSNodeVisitor;
import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.RexToExpressionVisitor;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import org.apache.calcite.plan.RelOptCluster;
import org.apache.calcite.plan.RelTraitSet;
import org.apache.calcite.rel.RelNode;
import org.apache.calcite.rel.core.Join;
import org.apache.calcite.rel.core.JoinInfo;
import org.apache.calcite.rel.core.JoinRelType;
import org.apache.calcite.rex.RexNode;

public class GSJoin extends Join implements GSRelNode {

    public GSJoin(RelOptCluster cluster, RelTraitSet traitSet, RelNode left, RelNode right, RexNode condition,
                  JoinRelType joinType) {
        // No hints and no correlation variables are passed.
        super(cluster, traitSet, ImmutableList.of(), left, right, condition, ImmutableSet.of(), joinType);
    }

    @Override
    public Join copy(RelTraitSet traitSet, RexNode conditionExpr, RelNode left, RelNode right,
                     JoinRelType joinType, boolean semiJoinDone) {
        // The semiJoinDone flag is not kept; a copy is always a plain GSJoin with the same
        // cluster.
        return new GSJoin(getCluster(), traitSet, left, right, conditionExpr, joinType);
    }

    public JoinInfo getJoinInfo() {
        return joinInfo;
    }

    /**
     * The condition's input references address the combined row: left columns first, then right.
     */
    public IExpression<Boolean> getConditionAsExpression() {
        // Converted with no program and no session; in JoinExample the ON condition becomes
        // EQUALS($2, $3), Person.cityId against City.id.
        return (IExpression<Boolean>) condition.accept(new RexToExpressionVisitor(null, null));
    }

    @Override
    public <T> T accept(GSNodeVisitor<T> gsNodeVisitor) {
        return gsNodeVisitor.onJoin(this);
    }
}
