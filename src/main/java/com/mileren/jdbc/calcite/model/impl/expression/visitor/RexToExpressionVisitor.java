/*
 * Builds an IExpression tree bottom-up from a Rex tree. visitCall converts every operand first,
 * then picks the expression class by the operator's name. Input references become ColumnExpression
 * reads from the input row, local references are looked up in the RexProgram and converted in
 * turn, and literals go to RexToExpression. Only CURRENT_USER receives the session. Every other
 * kind of Rex node throws UnsupportedOperationException, so a converted condition or projection
 * contains only column reads, constants and the listed functions.
 */
package com.mileren.jdbc.calcite.model.impl.expression.visitor;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.impl.expression.general.ColumnExpression;
import com.mileren.jdbc.calcite.model.impl.expression.noop.CurrentCatalogFunction;
import com.mileren.jdbc.calcite.model.impl.expression.noop.CurrentDateFunction;
import com.mileren.jdbc.calcite.model.impl.expression.noop.CurrentPathFunction;
import com.mileren.jdbc.calcite.model.impl.expression.noop.CurrentRoleFunction;
import com.mileren.jdbc.calcite.model.impl.expression.noop.CurrentTimeFunction;
import com.mileren.jdbc.calcite.model.impl.expression.noop.CurrentUserFunction;
import com.mileren.jdbc.calcite.model.impl.expression.noop.GetDateFunction;
import com.mileren.jdbc.calcite.model.impl.expression.noop.OdbcTimestampFunction;
import com.mileren.jdbc.calcite.model.impl.expression.noop.PGGetExprFunction;
import com.mileren.jdbc.calcite.model.impl.expression.noop.SysDateFunction;
import com.mileren.jdbc.calcite.model.impl.expression.predicate.AndPredicate;
import com.mileren.jdbc.calcite.model.impl.expression.predicate.EqualsPredicate;
import com.mileren.jdbc.calcite.model.impl.expression.predicate.IsFalsePredicate;
import com.mileren.jdbc.calcite.model.impl.expression.predicate.IsNotFalsePredicate;
import com.mileren.jdbc.calcite.model.impl.expression.predicate.IsNotNullPredicate;
import com.mileren.jdbc.calcite.model.impl.expression.predicate.IsNotTruePredicate;
import com.mileren.jdbc.calcite.model.impl.expression.predicate.IsNullPredicate;
import com.mileren.jdbc.calcite.model.impl.expression.predicate.IsTruePredicate;
import com.mileren.jdbc.calcite.model.impl.expression.predicate.NotPredicate;
import com.mileren.jdbc.calcite.model.impl.expression.predicate.OrPredicate;
import com.mileren.jdbc.calcite.model.impl.expression.string.AsciiFunction;
import com.mileren.jdbc.calcite.model.impl.expression.string.CharLengthFunction;
import com.mileren.jdbc.calcite.model.impl.expression.string.ConcatFunction;
import com.mileren.jdbc.calcite.model.impl.expression.string.InitcapFunction;
import com.mileren.jdbc.calcite.model.impl.expression.string.LeftFunction;
import com.mileren.jdbc.calcite.model.impl.expression.string.LowerFunction;
import com.mileren.jdbc.calcite.model.impl.expression.string.PositionFunction;
import com.mileren.jdbc.calcite.model.impl.expression.string.RepeatFunction;
import com.mileren.jdbc.calcite.model.impl.expression.string.ReplaceFunction;
import com.mileren.jdbc.calcite.model.impl.expression.string.RightFunction;
import com.mileren.jdbc.calcite.model.impl.expression.string.UpperFunction;
import com.mileren.query.sql.functions.extended.LocalSession;

import java.lang.reflect.Type;

import org.apache.calcite.jdbc.JavaTypeFactoryImpl;
import org.apache.calcite.rex.RexCall;
import org.apache.calcite.rex.RexCorrelVariable;
import org.apache.calcite.rex.RexDynamicParam;
import org.apache.calcite.rex.RexFieldAccess;
import org.apache.calcite.rex.RexInputRef;
import org.apache.calcite.rex.RexLambda;
import org.apache.calcite.rex.RexLambdaRef;
import org.apache.calcite.rex.RexLiteral;
import org.apache.calcite.rex.RexLocalRef;
import org.apache.calcite.rex.RexNode;
import org.apache.calcite.rex.RexNodeAndFieldIndex;
import org.apache.calcite.rex.RexOver;
import org.apache.calcite.rex.RexPatternFieldRef;
import org.apache.calcite.rex.RexProgram;
import org.apache.calcite.rex.RexRangeRef;
import org.apache.calcite.rex.RexSubQuery;
import org.apache.calcite.rex.RexTableInputRef;
import org.apache.calcite.rex.RexVisitor;

/**
 * Converts a Rex node into the expression that evaluates it on a row. A call is recognised by its
 * operator's name: Calcite's own operator where Calcite has one, a GSSqlOtherFunctions name
 * otherwise.
 */
public class RexToExpressionVisitor implements RexVisitor<IExpression<?>> {
    /**
     * A single shared factory, used only to map each input reference's SQL type to a Java class.
     */
    private static final JavaTypeFactoryImpl TYPE_FACTORY = new JavaTypeFactoryImpl();

    /**
     * Read only by visitLocalRef; with a null program, the tree must hold no RexLocalRef.
     */
    private final RexProgram program;
    /**
     * Read only when a CURRENT_USER call is converted.
     */
    private final LocalSession session;

    /**
     * The program resolves local references and may be null where there are none.
     */
    public RexToExpressionVisitor(RexProgram program, LocalSession session) {
        this.program = program;
        this.session = session;
    }

    @Override
    public IExpression<?> visitInputRef(RexInputRef inputRef) {
        // The Java class comes from Calcite's type mapping; when that mapping yields a Type that
        // is not a Class, the column is typed Object.
        Type type = TYPE_FACTORY.getJavaClass(inputRef.getType());
        return new ColumnExpression<>(inputRef.getIndex(), type instanceof Class ? (Class<?>) type : Object.class);
    }

    @Override
    public IExpression<?> visitLocalRef(RexLocalRef localRef) {
        // The local index selects an entry of the program's expression list, which is converted
        // recursively; a local used by several projections is converted once per use, giving
        // separate expression objects.
        return program.getExprList().get(localRef.getIndex()).accept(this);
    }

    @Override
    public IExpression<?> visitLiteral(RexLiteral literal) {
        // Literal conversion and its supported types live in RexToExpression.
        return RexToExpression.convertLiteral(literal);
    }

    @Override
    public IExpression<?> visitCall(RexCall call) {
        // All operands are converted left to right before the name is checked, so an unsupported
        // operand fails before an unsupported operator, and the no-argument functions below simply
        // drop the operands converted here.
        IExpression<?>[] operands = call.getOperands().stream().map(operand -> operand.accept(this))
                .toArray(IExpression<?>[]::new);
        // Names are compared exactly and case-sensitively; Calcite names equality "=" and string
        // concatenation "||".
        String name = call.getOperator().getName();
        switch (name) {
            case "AND":
                // AND and OR take the whole operand array, as Calcite may give them more than two
                // operands.
                return new AndPredicate(operands);
            case "OR":
                return new OrPredicate(operands);
            case "NOT":
                // Operators with a fixed arity read their operands by position; a call with fewer
                // operands than expected throws ArrayIndexOutOfBoundsException.
                return new NotPredicate(operands[0]);
            case "=":
                return new EqualsPredicate(operands[0], operands[1]);
            case "IS NULL":
                return new IsNullPredicate(operands[0]);
            case "IS NOT NULL":
                return new IsNotNullPredicate(operands[0]);
            case "IS TRUE":
                return new IsTruePredicate(operands[0]);
            case "IS NOT TRUE":
                return new IsNotTruePredicate(operands[0]);
            case "IS FALSE":
                return new IsFalsePredicate(operands[0]);
            case "IS NOT FALSE":
                return new IsNotFalsePredicate(operands[0]);
            case "UPPER":
                return new UpperFunction(operands[0]);
            case "LOWER":
                return new LowerFunction(operands[0]);
            case "INITCAP":
                return new InitcapFunction(operands[0]);
            case "CHAR_LENGTH":
            case "CHARACTER_LENGTH":
                // Both spellings map to the same function.
                return new CharLengthFunction(operands[0]);
            case "ASCII":
                return new AsciiFunction(operands[0]);
            case "CONCAT":
            case "||":
                // CONCAT and || share one function over all operands.
                return new ConcatFunction(operands);
            case "LEFT":
                return new LeftFunction(operands[0], operands[1]);
            case "RIGHT":
                return new RightFunction(operands[0], operands[1]);
            case "REPEAT":
                return new RepeatFunction(operands[0], operands[1]);
            case "REPLACE":
                return new ReplaceFunction(operands[0], operands[1], operands[2]);
            // For POSITION('b' IN 'abc') Calcite gives ['b', 'abc'], so the function gets 'abc',
            // 'b' and a null start.
            case "POSITION":
                // Calcite gives the substring first, then the string and the optional start.
                return new PositionFunction(operands[1], operands[0], operands.length > 2 ? operands[2] : null);
            // The no-argument functions ignore the operands converted above.
            case "CURRENT_DATE":
                return new CurrentDateFunction();
            case "CURRENT_TIME":
                return new CurrentTimeFunction();
            case "CURRENT_USER":
                // The session is passed as held, null when the visitor was built without one, as
                // GSJoin builds it.
                return new CurrentUserFunction(session);
            case "CURRENT_ROLE":
                return new CurrentRoleFunction();
            case "CURRENT_PATH":
                return new CurrentPathFunction();
            case "CURRENT_CATALOG":
                return new CurrentCatalogFunction();
            case "SYSDATE":
                return new SysDateFunction();
            case "GETDATE":
                return new GetDateFunction();
            case "ODBC_TIMESTAMP":
                return new OdbcTimestampFunction();
            case "PG_GET_EXPR":
                return new PGGetExprFunction(operands[0], operands[1]);
            default:
                // Any other operator, including comparisons such as < or arithmetic such as +, is
                // rejected with its name in the message.
                throw new UnsupportedOperationException("Unsupported operator [" + name + "]");
        }
    }

    /**
     * Declared to return a value only so each visit method can return its call; it always throws.
     */
    private IExpression<?> unsupported(RexNode node) {
        throw new UnsupportedOperationException("Unsupported expression [" + node.getKind() + "]: " + node);
    }

    @Override
    public IExpression<?> visitOver(RexOver over) {
        // Window calls reach visitOver, not visitCall, so OVER expressions are rejected here.
        return unsupported(over);
    }

    @Override
    public IExpression<?> visitCorrelVariable(RexCorrelVariable correlVariable) {
        // Correlation variables, used by correlated subqueries, are rejected.
        return unsupported(correlVariable);
    }

    @Override
    public IExpression<?> visitDynamicParam(RexDynamicParam dynamicParam) {
        // Dynamic parameters, the ? placeholders, cannot be converted; their values are not known
        // to this visitor.
        return unsupported(dynamicParam);
    }

    @Override
    public IExpression<?> visitRangeRef(RexRangeRef rangeRef) {
        return unsupported(rangeRef);
    }

    @Override
    public IExpression<?> visitFieldAccess(RexFieldAccess fieldAccess) {
        // Field access, as on a correlation variable or a structured column, is rejected.
        return unsupported(fieldAccess);
    }

    @Override
    public IExpression<?> visitSubQuery(RexSubQuery subQuery) {
        // Subqueries are rejected; only flat expressions over one input row convert.
        return unsupported(subQuery);
    }

    @Override
    public IExpression<?> visitTableInputRef(RexTableInputRef fieldRef) {
        return unsupported(fieldRef);
    }

    @Override
    public IExpression<?> visitPatternFieldRef(RexPatternFieldRef fieldRef) {
        return unsupported(fieldRef);
    }

    @Override
    public IExpression<?> visitLambda(RexLambda lambda) {
        return unsupported(lambda);
    }

    @Override
    public IExpression<?> visitLambdaRef(RexLambdaRef lambdaRef) {
        return unsupported(lambdaRef);
    }

    @Override
    public IExpression<?> visitNodeAndFieldIndex(RexNodeAndFieldIndex nodeAndFieldIndex) {
        return unsupported(nodeAndFieldIndex);
    }
}
