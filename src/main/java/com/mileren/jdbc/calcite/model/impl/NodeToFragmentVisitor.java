/*
 * Builds a tree of executable fragments from a tree of GS relational nodes by visiting it
 * bottom-up. A shared stack carries results between callbacks. A node with inputs first visits
 * them, and each input visit pushes its fragment. The node then pops those fragments, wraps them
 * in its own fragment and pushes that, returning it as well. For calc, sort and aggregate nodes,
 * the node may accept its input fragment, and in that case the input is pushed back as the node's
 * result. The stack is never cleared, so the fragment built for the last visited node stays on
 * top.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.GSAggregate;
import com.mileren.jdbc.calcite.GSCalc;
import com.mileren.jdbc.calcite.GSExchange;
import com.mileren.jdbc.calcite.GSJoin;
import com.mileren.jdbc.calcite.GSLimit;
import com.mileren.jdbc.calcite.GSRelNode;
import com.mileren.jdbc.calcite.GSRootRel;
import com.mileren.jdbc.calcite.GSSort;
import com.mileren.jdbc.calcite.GSTable;
import com.mileren.jdbc.calcite.GSTableModify;
import com.mileren.jdbc.calcite.GSTableScan;
import com.mileren.jdbc.calcite.GSValues;
import com.mileren.jdbc.calcite.model.GSNodeVisitor;
import com.mileren.jdbc.calcite.model.IFragment;
import com.mileren.jdbc.calcite.model.SqlRowMetadata;
import com.mileren.jdbc.calcite.model.TableFragment;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.RexToExpression;
import com.mileren.query.sql.functions.extended.LocalSession;
import com.j_spaces.core.IJSpace;

import java.util.Stack;
import java.util.stream.Collectors;

import org.apache.calcite.plan.RelOptTable;
import org.apache.calcite.rel.RelNode;

public class NodeToFragmentVisitor implements GSNodeVisitor<IFragment> {
    /**
     * Children push their fragments here and the parent pops them, so a node with n inputs finds
     * its n fragments on top, the last input's fragment uppermost.
     */
    Stack<IFragment> fragmentStack = new Stack<>();
    private final SqlRowMetadata rowMetadata;
    private final IJSpace space;
    private final LocalSession session;

    public NodeToFragmentVisitor(SqlRowMetadata rowMetadata, IJSpace space, LocalSession session) {
        this.rowMetadata = rowMetadata;
        this.space = space;
        this.session = session;
    }

    @Override
    public IFragment onTableScan(GSTableScan gsTableScan) {
        RelOptTable relOptTable = gsTableScan.getTable();
        // The planner table is unwrapped to the GS table only to get its name; the
        // TableScanFragment constructor resolves that name against the space and throws
        // TypeNotFoundException for an unknown table.
        GSTable gsTable = relOptTable.unwrap(GSTable.class);
        TableFragment tableFragment = new TableScanFragment(gsTable.getName(), space);
        // Stack.push returns its argument, so the pushed fragment is also this method's result.
        return fragmentStack.push(tableFragment);
    }

    @Override
    public IFragment onJoin(GSJoin gsJoin) {
        // Inputs are visited left then right, so the right fragment ends up on top and must be
        // popped first.
        visitChildren(gsJoin);
        IFragment rightInput = fragmentStack.pop();
        IFragment leftInput = fragmentStack.pop();
        IFragment joinFragment = null;
        if (gsJoin.getJoinInfo().isEqui()) {
        }
        // The join fragment keeps the join node plus both inputs in their original left/right
        // order.
        joinFragment = new NestedLoopJoinFragment(gsJoin).setLeft(leftInput).setRight(rightInput);
        return fragmentStack.push(joinFragment);
    }

    @Override
    public IFragment onCalc(GSCalc gsCalc) {
        visitChildren(gsCalc);
        IFragment input = fragmentStack.pop();
        // When accept returns true, the input fragment is pushed back as this node's result and no
        // CalcFragment is added to the tree.
        if (gsCalc.accept(input)) return fragmentStack.push(input);
        // Projections and the condition are converted with the session; the condition is null when
        // the program has none.
        return fragmentStack.push(new CalcFragment(Utils.getProjections(gsCalc.getProgram(), session), Utils.getCondition(gsCalc.getProgram(), session)).setInput(input));
    }

    @Override
    public IFragment onSort(GSSort gsSort) {
        visitChildren(gsSort);
        IFragment input = fragmentStack.pop();
        if (gsSort.accept(input)) return fragmentStack.push(input);
        return fragmentStack.push(new SortFragment().setInput(input));
    }

    @Override
    public IFragment onAggregate(GSAggregate gsAggregate) {
        visitChildren(gsAggregate);
        IFragment input = fragmentStack.pop();
        if (gsAggregate.accept(input)) return fragmentStack.push(input);
        return fragmentStack.push(new AggregateFragment().setInput(input));
    }

    @Override
    public IFragment onValues(GSValues gsValues) {
        // Each tuple becomes one list of expressions built by convertLiteral, keeping tuple order
        // and column order.
        return fragmentStack.push(new ValuesFragment(
                gsValues.tuples.stream()
                        .map(tuple -> tuple.stream()
                                .map(RexToExpression::convertLiteral).collect(Collectors.toList())).collect(Collectors.toList())
        ));
    }

    @Override
    public IFragment onTableModify(GSTableModify gsTableModify) {
        visitChildren(gsTableModify);
        // The input's fragment is popped and dropped, so the TableModifyFragment that replaces it
        // has no input.
        fragmentStack.pop();
        return fragmentStack.push(new TableModifyFragment());
    }

    @Override
    public IFragment onRoot(GSRootRel gsRootRel) {
        visitChildren(gsRootRel);
        // The root wraps its single input and attaches the row metadata passed to this visitor's
        // constructor.
        return fragmentStack.push(new RootOperatorFragment().setRowMetaData(rowMetadata).setInput(fragmentStack.pop()));
    }

    @Override
    public IFragment onExchange(GSExchange gsExchange) {
        visitChildren(gsExchange);
        // An exchange wraps its single input fragment in a new ExchangeFragment.
        return fragmentStack.push(new ExchangeFragment().setInput(fragmentStack.pop()));
    }

    @Override
    public IFragment onLimit(GSLimit gsLimit) {
        return null;
    }

    /**
     * Each input is cast to GSRelNode before dispatch, so a plain Calcite input would throw
     * ClassCastException.
     */
    private void visitChildren(GSRelNode gsRelNode) {
        for (RelNode input : gsRelNode.getInputs()) {
            ((GSRelNode) input).accept(this);
        }
    }

}
