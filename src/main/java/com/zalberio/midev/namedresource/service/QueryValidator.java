/*
 * Checks a query against the repository's named tables. validate parses it with JSqlParser, then
 * getTables walks the tree through this class's visit overrides. Those overrides fill the
 * instance's collections: table paths and aliases, columns, parameters, the column each parameter
 * is compared with, select aliases and the count of selects. Only after that walk does validate
 * look each path up in the session, load its table metadata, resolve every column and type every
 * parameter. Each call builds a fresh validator, so this state is never shared between queries.
 */
package com.zalberio.midev.namedresource.service;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.data.ITableMetadata;
import com.zalberio.midev.feature.IAttributeDefinition;
import com.zalberio.midev.json.AttributeDataTypeUtil;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.namedresource.service.util.NamedResourceServiceUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.service.namedresource.NamedResourceRuntimeException;
import com.zalberio.midev.tabledepot.TableDepot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.JdbcNamedParameter;
import net.sf.jsqlparser.expression.UserVariable;
import net.sf.jsqlparser.expression.operators.relational.Between;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;
import net.sf.jsqlparser.util.TablesNamesFinder;

/**
 * Checks an MI SQL query (a SELECT naming named tables by their paths in double quotes, with
 * parameters as @name or :name) against the named tables' columns, and types its parameters from the
 * columns they are compared with. A query is complex when it reads more than one table, joins,
 * groups or has subqueries or set operations; a simple view may not be.
 */
public final class QueryValidator extends TablesNamesFinder
{
    /** The tables by lower-case path or alias. */
    private final Map<String, String> m_tables = new HashMap<>();
    /**
     * Distinct unquoted table paths in the order met; each is checked and its metadata loaded.
     */
    private final Set<String> m_paths = new LinkedHashSet<>();
    private final List<Column> m_columns = new ArrayList<>();
    /**
     * Parameter names as the parser gives them; a name used twice is kept once, at its first
     * place.
     */
    private final Set<String> m_parameters = new LinkedHashSet<>();
    /**
     * The first column each parameter is compared with; later comparisons do not replace it.
     */
    private final Map<String, Column> m_comparedWith = new HashMap<>();
    private final Set<String> m_selectAliases = new HashSet<>();
    /**
     * Keyed by path in load order, so an unqualified column resolves to the first loaded table
     * that has it.
     */
    private final Map<String, ITableMetadata> m_metadata = new LinkedHashMap<>();
    /**
     * Counts every plain select met, including subqueries, so a value above one marks the query
     * complex.
     */
    private int m_selects;

    /**
     * A null boundParameters list demands no binding: each parameter is then typed only from its
     * compared column, with no value.
     */
    static ValidationInfo validate(String query, List<BoundParameter> boundParameters, boolean isSimpleView, Session session)
    {
        Statement statement;
        QueryValidator validator = new QueryValidator();
        try
        {
            statement = CCJSqlParserUtil.parse(query);
            if (!(statement instanceof Select))
            {
                return error("NamedResourceEx_QueryNotSelect", query);
            }
            // Runs the visitors that fill the collections the checks below read, so it must come
            // first.
            validator.getTables(statement);
        }
        catch (JSQLParserException | UnsupportedOperationException ex)
        {
            String message = String.valueOf(ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage());
            // Keeps only the first paragraph, drops a leading exception class name and collapses
            // whitespace, e.g. "ParseException: Encountered x\n\nWas expecting..." becomes
            // "Encountered x".
            return error("NamedResourceEx_QuerySyntax", message.split("\\R\\s*\\R")[0].replaceFirst("^[\\w.$]+Exception: ", "").replaceAll("\\s+", " ").trim());
        }
        TableDepot depot = new TableDepot();
        for (String path : validator.m_paths)
        {
            // pathExists is checked before getNode, so a missing path is reported rather than
            // read.
            if (!path.startsWith("/") || !session.pathExists(path)
                    || NamedResourceServiceUtilities.getNodeType(session.getNode(path)) != NamedResourceType.NAMED_TABLE)
            {
                return error("NamedResourceEx_QueryTableNotFound", path);
            }
            try
            {
                validator.m_metadata.put(path, ((ITable) session.getResource(path, depot)).getMetadata());
            }
            catch (RuntimeException ex)
            {
                return error("NamedResourceEx_QueryTableNotRead", path, ex.getMessage());
            }
        }
        for (Column column : validator.m_columns)
        {
            // An unresolved column passes only when it is unqualified and names a select alias, as
            // "total" does in "SELECT a AS total ... ORDER BY total".
            if (find(validator.m_tables, validator.m_metadata, column) == null && (column.getTable() != null || !validator.m_selectAliases.contains(lower(column.getColumnName()))))
            {
                return error("NamedResourceEx_QueryColumnNotFound", column.toString());
            }
        }
        List<BoundParameter> parameters = new ArrayList<>();
        for (String name : validator.m_parameters)
        {
            // Matches after stripping one leading @ or :, so a bound "@id" or ":id" both bind
            // parameter id; the first match wins.
            BoundParameter given = boundParameters == null ? null : boundParameters.stream()
                    .filter(p -> p.getName() != null && p.getName().replaceFirst("^[@:]", "").equals(name)).findFirst().orElse(null);
            // When a list is given, every parameter must be in it; extra bound entries are
            // ignored.
            if (boundParameters != null && given == null)
            {
                return error("NamedResourceEx_QueryParameterNotBound", name);
            }
            IAttributeDefinition compared = validator.m_comparedWith.containsKey(name) ? find(validator.m_tables, validator.m_metadata, validator.m_comparedWith.get(name)) : null;
            // The compared column's type wins over the given one. In "WHERE Pop > @min", min takes
            // the type converted from Pop's data type.
            String type = compared != null ? AttributeDataTypeUtil.convertToAttributeDataType(compared.getDataType()).value() : given == null ? null : given.getType();
            parameters.add(new BoundParameter(given == null ? name : given.getName(), type, given == null ? null : given.getValue()));
        }
        // Any Select other than a plain select, such as a set operation, leaves this null and so
        // counts as complex.
        PlainSelect select = statement instanceof PlainSelect ? (PlainSelect) statement : null;
        boolean complex = select == null || validator.m_selects > 1 || validator.m_paths.size() > 1 || select.getGroupBy() != null
                || (select.getJoins() != null && !select.getJoins().isEmpty());
        if (isSimpleView && complex)
        {
            return error("NamedResourceEx_QueryNotSimple", query);
        }
        return new ValidationInfo(parameters, complex);
    }

    /**
     * A failed validation: the message of the key, from the named resource bundle, with its arguments.
     */
    private static ValidationInfo error(String key, Object... args)
    {
        // Both message and key are set, so isValid is false; complexity is reported as false.
        return new ValidationInfo(new NamedResourceRuntimeException(key, args).getLocalizedMessage(), key, args, false);
    }

    /**
     * The attribute a column names: in its qualifier's table, else in the first table having it; the
     * tables' paths are given by lower-case path or alias, their metadata by path.
     */
    public static IAttributeDefinition find(Map<String, String> tables, Map<String, ITableMetadata> metadata, Column column)
    {
        // The qualifier, a table path or an alias, is lower-cased and mapped to its path. A
        // qualifier no table matches yields null below.
        String qualifier = column.getTable() == null || column.getTable().getName() == null ? null : tables.get(lower(column.getTable().getFullyQualifiedName()));
        if (column.getTable() != null && column.getTable().getName() != null && qualifier == null)
        {
            return null;
        }
        for (Map.Entry<String, ITableMetadata> table : metadata.entrySet())
        {
            if (qualifier == null || qualifier.equals(table.getKey()))
            {
                for (IAttributeDefinition attribute : table.getValue().getAttributeDefinitions())
                {
                    // Case-insensitive, and a quoted column name is compared without its quotes.
                    if (attribute.getName().equalsIgnoreCase(unquote(column.getColumnName())))
                    {
                        return attribute;
                    }
                }
            }
        }
        return null;
    }

    public static String unquote(String name)
    {
        // Strips one pair of surrounding double quotes; a lone quote character is left as it is.
        return name.length() > 1 && name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    }

    public static String lower(String name)
    {
        // Locale.ROOT keeps case folding independent of the default locale.
        return unquote(name).toLowerCase(Locale.ROOT);
    }

    @Override
    public void visit(Table table)
    {
        // A quoted path such as "/Data/States" is stored as /Data/States, keyed lower-case.
        String path = unquote(table.getFullyQualifiedName());
        m_paths.add(path);
        m_tables.put(lower(path), path);
        if (table.getAlias() != null)
        {
            // The alias maps to the same path, so columns qualified by either one resolve.
            m_tables.put(lower(table.getAlias().getName()), path);
        }
        super.visit(table);
    }

    @Override
    public void visit(PlainSelect select)
    {
        m_selects++;
        for (SelectItem<?> item : select.getSelectItems())
        {
            if (item.getAlias() != null)
            {
                m_selectAliases.add(lower(item.getAlias().getName()));
            }
        }
        super.visit(select);
    }

    @Override
    public void visit(Column column)
    {
        // the parser reads the literals TRUE and FALSE as columns
        if (column.getTable() != null || !column.getColumnName().matches("(?i)true|false"))
        {
            // A qualified column is kept even when it is named true or false.
            m_columns.add(column);
        }
    }

    @Override
    public void visit(UserVariable parameter)
    {
        m_parameters.add(parameter.getName());
    }

    @Override
    public void visit(JdbcNamedParameter parameter)
    {
        m_parameters.add(parameter.getName());
    }

    @Override
    public void visitBinaryExpression(BinaryExpression expression)
    {
        // Tried both ways so that both "@p = Col" and "Col = @p" link p to Col.
        compare(expression.getLeftExpression(), expression.getRightExpression());
        compare(expression.getRightExpression(), expression.getLeftExpression());
        // Continues into both operands, so nested comparisons and parameters are visited too.
        super.visitBinaryExpression(expression);
    }

    @Override
    public void visit(Between between)
    {
        // In "Col BETWEEN @lo AND @hi", both lo and hi are linked to Col.
        compare(between.getBetweenExpressionStart(), between.getLeftExpression());
        compare(between.getBetweenExpressionEnd(), between.getLeftExpression());
        super.visit(between);
    }

    private void compare(Expression parameter, Expression other)
    {
        String name = parameter instanceof UserVariable ? ((UserVariable) parameter).getName()
                : parameter instanceof JdbcNamedParameter ? ((JdbcNamedParameter) parameter).getName() : null;
        // A parameter is linked only to a bare column: in "Col + 1 > @p", p gets no column.
        if (name != null && other instanceof Column)
        {
            m_comparedWith.putIfAbsent(name, (Column) other);
        }
    }
}
