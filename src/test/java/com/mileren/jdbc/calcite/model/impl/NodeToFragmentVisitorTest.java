/*
 * Builds Calcite plans from GS nodes over an InMemorySpace, wraps each in GSRootRel, turns it into
 * an IFragment with NodeToFragmentVisitor, runs it, and checks the ResultEntry that Utils makes
 * from the SqlResult. The space is rebuilt before each test, so rows written and custom properties
 * set in one test stay in that test. The custom properties on the space URL are handed to each
 * GSTable when it is created, so a test that sets the primary-key-first property must build its
 * scans afterwards to see the new column order.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.j_spaces.core.InMemorySpace;
import com.j_spaces.jdbc.ResultEntry;
import com.j_spaces.jdbc.SQLUtil;
import com.mileren.jdbc.calcite.GSAggregate;
import com.mileren.jdbc.calcite.GSCalc;
import com.mileren.jdbc.calcite.GSExchange;
import com.mileren.jdbc.calcite.GSJoin;
import com.mileren.jdbc.calcite.GSRootRel;
import com.mileren.jdbc.calcite.GSSort;
import com.mileren.jdbc.calcite.GSTable;
import com.mileren.jdbc.calcite.GSTableModify;
import com.mileren.jdbc.calcite.GSTableScan;
import com.mileren.jdbc.calcite.GSValues;
import com.mileren.jdbc.calcite.model.IFragment;
import com.mileren.jdbc.calcite.model.SqlColumnMetadata;
import com.mileren.jdbc.calcite.model.SqlResult;
import com.mileren.jdbc.calcite.model.SqlRowMetadata;
import com.mileren.jdbc.exceptions.TypeNotFoundException;
import com.mileren.query.sql.functions.extended.LocalSession;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.calcite.jdbc.JavaTypeFactoryImpl;
import org.apache.calcite.plan.RelOptCluster;
import org.apache.calcite.plan.RelOptTable;
import org.apache.calcite.plan.RelTraitSet;
import org.apache.calcite.plan.hep.HepPlanner;
import org.apache.calcite.plan.hep.HepProgram;
import org.apache.calcite.prepare.RelOptTableImpl;
import org.apache.calcite.rel.RelCollations;
import org.apache.calcite.rel.RelDistributions;
import org.apache.calcite.rel.RelNode;
import org.apache.calcite.rel.core.JoinRelType;
import org.apache.calcite.rel.core.TableModify;
import org.apache.calcite.rex.RexBuilder;
import org.apache.calcite.rex.RexNode;
import org.apache.calcite.rex.RexProgramBuilder;
import org.apache.calcite.sql.fun.SqlStdOperatorTable;
import org.apache.calcite.sql.type.SqlTypeName;
import org.apache.calcite.util.ImmutableBitSet;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Plans of GS nodes over the in-memory space, turned into fragments and run as the driver does.
 */
class NodeToFragmentVisitorTest {
    private final JavaTypeFactoryImpl typeFactory = new JavaTypeFactoryImpl();
    private final RexBuilder rexBuilder = new RexBuilder(typeFactory);
    /**
     * The HepProgram has no rules, so the planner never rewrites a plan, and each test runs
     * exactly the nodes it builds.
     */
    private final RelOptCluster cluster = RelOptCluster.create(new HepPlanner(HepProgram.builder().build()), rexBuilder);
    private final RelTraitSet traits = cluster.traitSet();
    private InMemorySpace space;

    @BeforeEach
    void writeEntries() {
        // A fresh space per test: tests that write extra rows, register Country or set properties
        // would otherwise change the results of later tests.
        space = new InMemorySpace();
        // The identifier is declared second, so a scan that puts it first moves it.
        space.registerType("Person", new String[]{"name", "id", "cityId"},
                new Class<?>[]{String.class, Integer.class, Integer.class}, "id");
        space.registerType("City", new String[]{"id", "name"}, new Class<?>[]{Integer.class, String.class}, "id");
        space.write("Person", "Alice", 1, 10);
        space.write("Person", "Bob", 2, 20);
        // Carol's cityId 99 matches no City, and City 30 (Oslo) matches no Person, so outer joins
        // have an unmatched row on each side.
        space.write("Person", "Carol", 3, 99);
        space.write("City", 10, "Paris");
        space.write("City", 20, "Rome");
        space.write("City", 30, "Oslo");
    }

    /**
     * The existence check looks up typeName, while the GSTable and the qualified name carry name.
     * So table("Nobody", "Person") passes the check but names a table the space does not hold.
     */
    private RelOptTable table(String name, String typeName) throws SQLException {
        GSTable table = new GSTable(name, SQLUtil.checkTableExistence(typeName, space), space.getURL().getCustomProperties());
        // The row type is read from the GSTable here, so a property set later does not change a
        // table that already exists.
        return RelOptTableImpl.create(null, table.getRowType(typeFactory), List.of(name), table, context -> null);
    }

    private GSTableScan scan(String name) throws SQLException {
        return new GSTableScan(cluster, traits, table(name, name));
    }

    private NodeToFragmentVisitor visitor(RelNode root) {
        // Metadata comes from the root's row type. Each field keeps its name, and getJavaClass
        // gives its Java class, cast from Type to Class.
        SqlRowMetadata rowMetadata = new SqlRowMetadata(root.getRowType().getFieldList().stream()
                .map(field -> new SqlColumnMetadata(field.getName(), (Class<?>) typeFactory.getJavaClass(field.getType())))
                .collect(Collectors.toList()));
        // The session user "alice" is what CURRENT_USER would report inside these plans.
        return new NodeToFragmentVisitor(rowMetadata, space, new LocalSession("alice"));
    }

    private IFragment fragment(RelNode top) {
        // The visitor is built from the GSRootRel's row type, and that type supplies the result's
        // column names.
        GSRootRel root = new GSRootRel(top);
        return root.accept(visitor(root));
    }

    private ResultEntry result(RelNode top) throws SQLException {
        // execute returns a generic result that is cast to SqlResult, so a fragment producing
        // anything else would fail here with ClassCastException.
        return Utils.convertToResultArrays((SqlResult) fragment(top).execute());
    }

    private ResultEntry explain(RelNode top, boolean verbose) throws SQLException {
        return Utils.convertEntriesToResultArrays(fragment(top).executeExplainPlan(verbose));
    }

    /**
     * left JOIN right ON left.leftKey = right.rightKey
     */
    private GSJoin join(String leftName, int leftKey, String rightName, int rightKey, JoinRelType joinType)
            throws SQLException {
        GSTableScan left = scan(leftName);
        GSTableScan right = scan(rightName);
        // The condition indexes the concatenated join row, so the right key is offset by the left
        // field count: Person has 3 fields, so City.id (0) becomes input 3. The type is taken from
        // the right field because makeInputRef with a node argument only covers the left input.
        RexNode condition = rexBuilder.makeCall(SqlStdOperatorTable.EQUALS, rexBuilder.makeInputRef(left, leftKey),
                rexBuilder.makeInputRef(right.getRowType().getFieldList().get(rightKey).getType(),
                        left.getRowType().getFieldCount() + rightKey));
        return new GSJoin(cluster, traits, left, right, condition, joinType);
    }

    private GSJoin personJoinCity(JoinRelType joinType) throws SQLException {
        // Person column 2 is cityId and City column 0 is id in declared order, which holds only
        // while primary-key-first is unset.
        return join("Person", 2, "City", 0, joinType);
    }

    /**
     * SELECT UPPER(name), id FROM Person WHERE NOT(name = 'Bob')
     */
    private GSCalc calcOverPerson() throws SQLException {
        GSTableScan person = scan("Person");
        RexProgramBuilder program = new RexProgramBuilder(person.getRowType(), rexBuilder);
        // Input 0 is name only in declared order. After primary-key-first is set it would be id.
        program.addProject(rexBuilder.makeCall(SqlStdOperatorTable.UPPER, rexBuilder.makeInputRef(person, 0)), "upperName");
        program.addProject(rexBuilder.makeInputRef(person, 1), "id");
        program.addCondition(rexBuilder.makeCall(SqlStdOperatorTable.NOT, rexBuilder.makeCall(SqlStdOperatorTable.EQUALS,
                rexBuilder.makeInputRef(person, 0), rexBuilder.makeLiteral("Bob"))));
        // Projects UPPER(name) and id for rows whose name is not 'Bob'. Bob is dropped, and Alice
        // and Carol come back upper-cased.
        return new GSCalc(cluster, traits, person, program.getProgram());
    }

    @Test
    void tableScanReadsEveryColumnInTheSettingsOrder() throws SQLException {
        // Person declares name first and the identifier second, so the default order follows the
        // declaration and not the key.
        ResultEntry people = result(scan("Person"));
        assertArrayEquals(new String[]{"name", "id", "cityId"}, people.getFieldNames());
        assertArrayEquals(new Object[][]{{"Alice", 1, 10}, {"Bob", 2, 20}, {"Carol", 3, 99}}, people.getFieldValues());

        // The scan itself is the root here, with no GSRootRel, and the metadata comes from a
        // second identical scan. setLimit must be called before execute, and it cuts the three
        // rows to 2.
        IFragment limited = scan("Person").accept(visitor(scan("Person")));
        limited.setLimit(2);
        assertEquals(2, Iterables.size(limited.execute()));

        GSTableScan unknown = new GSTableScan(cluster, traits, table("Nobody", "Person"));
        // The missing table is expected to fail at conversion (accept), not at execute.
        assertThrows(TypeNotFoundException.class, () -> unknown.accept(visitor(unknown)));

        // Scans built after this line put id first. Values move with their names: Alice's row
        // becomes {1, "Alice", 10}.
        space.getURL().getCustomProperties().setProperty("com.gs.jdbc.v3.support.primary_key_first", "true");
        people = result(scan("Person"));
        assertArrayEquals(new String[]{"id", "name", "cityId"}, people.getFieldNames());
        assertArrayEquals(new Object[]{1, "Alice", 10}, people.getFieldValues()[0]);
    }

    @Test
    void calcFiltersAndProjects() throws SQLException {
        assertArrayEquals(new Object[][]{{"ALICE", 1}, {"CAROL", 3}}, result(calcOverPerson()).getFieldValues());
        // A null name makes the condition null, which drops the row.
        space.write("Person", null, 4, 10);
        assertArrayEquals(new Object[][]{{"ALICE", 1}, {"CAROL", 3}}, result(calcOverPerson()).getFieldValues());
    }

    @Test
    void nestedLoopJoinByType() throws SQLException, InterruptedException {
        // A joined row holds the three Person columns followed by the two City columns.
        Object[] alice = {"Alice", 1, 10, 10, "Paris"};
        Object[] bob = {"Bob", 2, 20, 20, "Rome"};
        assertArrayEquals(new Object[][]{alice, bob}, result(personJoinCity(JoinRelType.INNER)).getFieldValues());
        // LEFT keeps Carol (cityId 99) and fills the City side with nulls, after the matched rows.
        assertArrayEquals(new Object[][]{alice, bob, {"Carol", 3, 99, null, null}},
                result(personJoinCity(JoinRelType.LEFT)).getFieldValues());
        // RIGHT lists the matched rows first, then Oslo, with the three Person columns null.
        assertArrayEquals(new Object[][]{alice, bob, {null, null, null, 30, "Oslo"}},
                result(personJoinCity(JoinRelType.RIGHT)).getFieldValues());

        // The other side has no rows: every row still comes back, padded with nulls.
        space.registerType("Country", new String[]{"id", "name"}, new Class<?>[]{Integer.class, String.class}, "id");
        assertArrayEquals(new Object[][]{{"Alice", 1, 10, null, null}, {"Bob", 2, 20, null, null}, {"Carol", 3, 99, null, null}},
                result(join("Person", 2, "Country", 0, JoinRelType.LEFT)).getFieldValues());
        // Country has two columns, so each unmatched City row starts with two nulls.
        assertArrayEquals(new Object[][]{{null, null, 10, "Paris"}, {null, null, 20, "Rome"}, {null, null, 30, "Oslo"}},
                result(join("Country", 0, "City", 0, JoinRelType.RIGHT)).getFieldValues());

        GSJoin full = personJoinCity(JoinRelType.FULL);
        // FULL converts without error, but execution throws.
        assertThrows(UnsupportedOperationException.class, () -> fragment(full).execute());

        // A null key matches no row, so the condition is null and LEFT keeps the row unmatched.
        space.write("Person", "Dave", 4, null);
        // Dave was written fourth, and rows come back in write order, so his row is at index 3
        // after Alice, Bob and Carol.
        assertArrayEquals(new Object[]{"Dave", 4, null, null, null}, result(personJoinCity(JoinRelType.LEFT)).getFieldValues()[3]);

        // Each execution releases the threads that ran its inputs.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The pattern is the default naming of threads from the standard Executors thread
            // factory.
            if (thread.getName().matches("pool-\\d+-thread-\\d+")) {
                // The 1 second timeout makes a thread that is still running fail the assertion
                // instead of hanging the test.
                thread.join(1000);
                assertFalse(thread.isAlive(), thread.getName());
            }
        }
    }

    @Test
    void valuesGiveRowsOfLiterals() throws SQLException {
        // Integer literals are exact BigDecimals and the text column is CHAR(1). The expected Java
        // values are Integer and String.
        GSValues values = new GSValues(cluster,
                typeFactory.builder().add("n", SqlTypeName.INTEGER).add("s", SqlTypeName.CHAR, 1).build(),
                ImmutableList.of(
                        ImmutableList.of(rexBuilder.makeExactLiteral(BigDecimal.ONE), rexBuilder.makeLiteral("x")),
                        ImmutableList.of(rexBuilder.makeExactLiteral(BigDecimal.TEN), rexBuilder.makeLiteral("y"))),
                traits);
        assertArrayEquals(new Object[][]{{1, "x"}, {10, "y"}}, result(values).getFieldValues());
    }

    @Test
    void resultHasTheRootColumnNames() throws SQLException {
        // Names come from the Calc's program projections, not from the Person columns underneath
        // it.
        assertArrayEquals(new String[]{"upperName", "id"}, result(calcOverPerson()).getFieldNames());
    }

    @Test
    void explainPlans() throws SQLException {
        ResultEntry scanPlan = explain(scan("Person"), false);
        assertArrayEquals(new String[]{"Explain Plan"}, scanPlan.getFieldNames());
        // A non-verbose scan plan takes two rows under the "Explain Plan" column: the table and
        // its selected columns, with the child line indented four spaces.
        assertArrayEquals(new Object[][]{{"TableScan: Person"}, {"    Select: name, id, cityId"}},
                scanPlan.getFieldValues());

        // Each level of nesting adds four more spaces: the Calc at the top, its scan at 4, the
        // scan's Select at 8.
        assertArrayEquals(new Object[][]{{"DRIVER ---- Calc"}, {"    TableScan: Person"}, {"        Select: name, id, cityId"}},
                explain(calcOverPerson(), false).getFieldValues());

        ResultEntry joinPlan = explain(personJoinCity(JoinRelType.INNER), true);
        assertArrayEquals(new String[]{"Explain Plan - verbose"}, joinPlan.getFieldNames());
        Object[][] lines = joinPlan.getFieldValues();
        assertEquals("-- Hey! im Join in DRIVER! --", lines[0][0]);
        assertEquals("    TableScan: Person", lines[1][0]);
        assertEquals("    TableScan: City", lines[4][0]);

        space.getURL().getCustomProperties().setProperty("com.gs.jdbc.v3.support.primary_key_first", "true");
        // The property also reorders the columns shown in the plan's Select line.
        assertEquals("    Select: id, name, cityId", explain(scan("Person"), false).getFieldValues()[1][0]);
    }

    @Test
    void unsupportedNodesFail() throws SQLException {
        RelNode person = scan("Person");
        // Sort on column 0 with no offset or fetch, Aggregate grouping on column 0 with no calls,
        // a singleton Exchange, and an INSERT TableModify.
        List<RelNode> plans = List.of(
                new GSSort(cluster, traits, person, RelCollations.of(0), null, null),
                new GSAggregate(cluster, traits, person, ImmutableBitSet.of(0), null, List.of()),
                new GSExchange(cluster, traits, person, RelDistributions.SINGLETON),
                new GSTableModify(cluster, traits, table("Person", "Person"), null, person,
                        TableModify.Operation.INSERT, null, null, false));
        for (RelNode plan : plans) {
            GSRootRel root = new GSRootRel(plan);
            NodeToFragmentVisitor visitor = visitor(root);
            // Converting these nodes succeeds. They only fail when run.
            IFragment fragment = root.accept(visitor);
            // Each node pops its inputs, so only the root fragment is left.
            assertEquals(List.of(fragment), visitor.fragmentStack, plan.toString());
            // Each kind is expected to fail with a SQLException carrying this exact message.
            SQLException e = assertThrows(SQLException.class, fragment::execute, plan.toString());
            assertEquals("Not Supported yet!", e.getMessage());
        }
    }
}
