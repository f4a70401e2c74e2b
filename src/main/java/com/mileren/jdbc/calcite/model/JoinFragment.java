/*
 * Base for fragments that combine two child fragments. The constructor copies the join condition
 * and join type from the plan's join node. The left and right children are attached later through
 * the chained setters, and both must be set before execute or executeExplainPlan is called.
 * execute runs both children concurrently and passes their results to the subclass's join, while
 * explain plans merge the children's plans through joinExplainPlan.
 */
package com.mileren.jdbc.calcite.model;

import com.mileren.jdbc.calcite.GSJoin;

import java.sql.SQLException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.calcite.rel.core.JoinRelType;

public abstract class JoinFragment implements IFragment {

    protected IExpression<Boolean> condition;
    protected JoinRelType joinType;
    protected IFragment left;
    protected IFragment right;


    public JoinFragment(GSJoin gsJoin) {
        this.condition = gsJoin.getConditionAsExpression();
        this.joinType = gsJoin.getJoinType();
    }

    /**
     * Returns this so both children can be set in one chain, e.g. new
     * X(join).setLeft(l).setRight(r).
     */
    public JoinFragment setLeft(IFragment left) {
        this.left = left;
        return this;
    }

    public JoinFragment setRight(IFragment right) {
        this.right = right;
        return this;
    }

    public IFragment getLeft() {
        return left;
    }

    public IFragment getRight() {
        return right;
    }

    public abstract IResult<? extends IRow> join(IResult<? extends IRow> left, IResult<? extends IRow> right);

    public abstract IExplainPlanResult joinExplainPlan(IExplainPlanResult left, IExplainPlanResult right, boolean verbose);


    @Override
    public IResult<? extends IRow> execute() throws SQLException {
        // Two threads, so the left and right inputs can run at the same time. Each execution gets
        // its own pool, shut down once both inputs are done so that its threads end.
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        // Each task only calls its child's execute; a SQLException thrown there is held by the
        // Future and comes out of get as ExecutionException.
        Future<IResult<? extends IRow>> leftFuture = executorService.submit(new Callable<IResult<? extends IRow>>() {
            @Override
            public IResult<? extends IRow> call() throws SQLException {
                return left.execute();
            }
        });
        Future<IResult<? extends IRow>> rightFuture = executorService.submit(new Callable<IResult<? extends IRow>>() {
            @Override
            public IResult<? extends IRow> call() throws SQLException {
                return right.execute();
            }
        });
        try {
            // get blocks until each side is done. Left is awaited first, but both sides are
            // already running. A failure on either side is rethrown as a SQLException that wraps
            // the cause.
            return join(leftFuture.get(), rightFuture.get());
        } catch (InterruptedException | ExecutionException e) {
            throw new SQLException(e);
        } finally {
            // Runs on success and on failure. shutdown lets a still-running child task finish but
            // accepts no new tasks.
            executorService.shutdown();
        }
    }

    @Override
    public IExplainPlanResult executeExplainPlan(boolean verbose) throws SQLException {
        // Unlike execute, this runs the children one after the other, computing the left plan
        // before the right.
        return joinExplainPlan(left.executeExplainPlan(verbose), right.executeExplainPlan(verbose), verbose);
    }

    @Override
    public void setLimit(Integer limit) {
    }


    @Override
    public FragmentType getType() {
        return FragmentType.JOIN;
    }
}
