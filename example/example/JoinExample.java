/*
 * Fills an in-memory space with four Person and two City entries, then builds the plan bottom-up:
 * two table scans, a LEFT join on Person.cityId = City.id, and a GSCalc whose RexProgram holds the
 * filter and the three projections. The root's row type supplies the result metadata.
 * NodeToFragmentVisitor turns the finished plan into one fragment over the same space, which is
 * executed and then explained, each result printed as a header line plus one line per row.
 */
package example;

import com.j_spaces.core.InMemorySpace;
import com.j_spaces.jdbc.ResultEntry;
import com.j_spaces.jdbc.SQLUtil;
import com.mileren.jdbc.calcite.GSCalc;
import com.mileren.jdbc.calcite.GSJoin;
import com.mileren.jdbc.calcite.GSRootRel;
import com.mileren.jdbc.calcite.GSTable;
import com.mileren.jdbc.calcite.GSTableScan;
import com.mileren.jdbc.calcite.model.IFragment;
import com.mileren.jdbc.calcite.model.SqlColumnMetadata;
import com.mileren.jdbc.calcite.model.SqlResult;
import com.mileren.jdbc.calcite.model.SqlRowMetadata;
import com.mileren.jdbc.calcite.model.impl.NodeToFragmentVisitor;
import com.mileren.jdbc.calcite.model.impl.Utils;
import com.mileren.query.sql.functions.extended.LocalSession;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.calcite.jdbc.JavaTypeFactoryImpl;
import org.apache.calcite.plan.RelOptCluster;
import org.apache.calcite.plan.RelOptTable;
import org.apache.calcite.plan.hep.HepPlanner;
import org.apache.calcite.plan.hep.HepProgram;
import org.apache.calcite.prepare.RelOptTableImpl;
import org.apache.calcite.rel.core.JoinRelType;
import org.apache.calcite.rex.RexBuilder;
import org.apache.calcite.rex.RexNode;
import org.apache.calcite.rex.RexProgramBuilder;
import org.apache.calcite.sql.fun.SqlStdOperatorTable;

/**
 * Does the caller's part of this layer: puts entries in an in-memory space, builds a GS plan by hand
 * (SELECT p.id, UPPER(p.name), c.name FROM Person p LEFT JOIN City c ON p.cityId = c.id
 * WHERE NOT(p.name = 'Dave')), executes it and explains it.
 */
public class JoinExample {

    public static void main(String[] args) throws Exception {
        InMemorySpace space = new InMemorySpace();
        space.registerType("Person", new String[]{"id", "name", "cityId"},
                new Class<?>[]{Integer.class, String.class, Integer.class}, "id");
        space.registerType("City", new String[]{"id", "name"}, new Class<?>[]{Integer.class, String.class}, "id");
        space.write("Person", 1, "Alice", 10);
        space.write("Person", 2, "Bob", 20);
        // Carol's cityId 99 matches no City, so the LEFT join keeps her with a null city name.
        space.write("Person", 3, "Carol", 99);
        // Dave passes the join, sharing city 10 with Alice, but the WHERE condition drops him; the
        // expected rows are 1 ALICE Paris, 2 BOB Rome and 3 CAROL null.
        space.write("Person", 4, "Dave", 10);
        space.write("City", 10, "Paris");
        space.write("City", 20, "Rome");

        JavaTypeFactoryImpl typeFactory = new JavaTypeFactoryImpl();
        RexBuilder rexBuilder = new RexBuilder(typeFactory);
        // The planner's program is empty: it only lets the cluster be created, and no rule
        // rewrites the hand-built GS nodes.
        RelOptCluster cluster = RelOptCluster.create(new HepPlanner(HepProgram.builder().build()), rexBuilder);

        GSTableScan person = new GSTableScan(cluster, cluster.traitSet(), table(space, "Person", typeFactory));
        GSTableScan city = new GSTableScan(cluster, cluster.traitSet(), table(space, "City", typeFactory));
        // The join's columns: Person.id, name, cityId, then City.id, name.
        RexNode onCity = rexBuilder.makeCall(SqlStdOperatorTable.EQUALS,
                rexBuilder.makeInputRef(person, 2), rexBuilder.makeInputRef(city.getRowType().getFieldList().get(0).getType(), 3));
        // Calcite builds the join's row type by appending City's two columns to Person's three,
        // and the references below rely on that order.
        GSJoin join = new GSJoin(cluster, cluster.traitSet(), person, city, onCity, JoinRelType.LEFT);

        RexProgramBuilder program = new RexProgramBuilder(join.getRowType(), rexBuilder);
        program.addProject(rexBuilder.makeInputRef(join, 0), "id");
        program.addProject(rexBuilder.makeCall(SqlStdOperatorTable.UPPER, rexBuilder.makeInputRef(join, 1)), "name");
        // Index 4 is City.name in the combined row; it is null for Carol.
        program.addProject(rexBuilder.makeInputRef(join, 4), "city");
        // The condition reads input column 1, the raw name, not the UPPER projection, so it
        // compares against 'Dave' rather than 'DAVE'.
        program.addCondition(rexBuilder.makeCall(SqlStdOperatorTable.NOT, rexBuilder.makeCall(SqlStdOperatorTable.EQUALS,
                rexBuilder.makeInputRef(join, 1), rexBuilder.makeLiteral("Dave"))));
        GSRootRel root = new GSRootRel(new GSCalc(cluster, cluster.traitSet(), join, program.getProgram()));

        // Column names and Java classes come from the root's row type, here id, name and city; the
        // cast assumes each type maps to a Class.
        SqlRowMetadata rowMetadata = new SqlRowMetadata(root.getRowType().getFieldList().stream()
                .map(field -> new SqlColumnMetadata(field.getName(), (Class<?>) typeFactory.getJavaClass(field.getType())))
                .collect(Collectors.toList()));
        IFragment fragment = root.accept(new NodeToFragmentVisitor(rowMetadata, space, new LocalSession("example")));

        print(Utils.convertToResultArrays((SqlResult) fragment.execute()));
        System.out.println();
        print(Utils.convertEntriesToResultArrays(fragment.executeExplainPlan(false)));
    }

    private static RelOptTable table(InMemorySpace space, String name, JavaTypeFactoryImpl typeFactory) throws Exception {
        // The space URL's custom properties decide GSTable's column order, so the scan indexes
        // used above depend on them.
        GSTable table = new GSTable(name, SQLUtil.checkTableExistence(name, space), space.getURL().getCustomProperties());
        // The table's row type uses the caller's type factory, the same one that maps the result
        // types in main.
        return RelOptTableImpl.create(null, table.getRowType(typeFactory), List.of(name), table, context -> null);
    }

    private static void print(ResultEntry entry) {
        System.out.println(String.join(" | ", entry.getFieldNames()));
        for (Object[] row : entry.getFieldValues()) {
            // String.valueOf prints a null value, such as Carol's city, as null.
            System.out.println(Arrays.stream(row).map(String::valueOf).collect(Collectors.joining(" | ")));
        }
    }
}
