/*
 * Checks that Where builds a WHERE clause from column conditions and binds their values to a JDBC
 * statement. The statement runs against a four-row person table in an in-memory H2 database,
 * created before each test and dropped after. select appends the statement form of the clause to a
 * query, binds the values from parameter index 1 and returns the matching ids in id order. The
 * tests cover AND and OR joins, comparisons, a null value turned into is null, like patterns, and
 * a value refused for its column type.
 */
package com.fr.data;

import com.fr.writex.exception.WriteColumnMismatchException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Where builds a WHERE clause with ? for each value and binds the values, on an in-memory H2
 * database.
 */
public class WhereTest {

    private Connection connection;

    @Before
    public void setUp() throws Exception {
        // With DB_CLOSE_DELAY=-1, H2 keeps the named in-memory database while no connection is
        // open. Dropping the table in tearDown is what lets setUp create it fresh each time.
        connection = DriverManager.getConnection("jdbc:h2:mem:where_test;DB_CLOSE_DELAY=-1");
        Statement st = connection.createStatement();
        st.execute("CREATE TABLE \"person\" (\"id\" INT, \"name\" VARCHAR(20), \"score\" DECIMAL(5,1))");
        // Row 4 has a null name, so conditions on name can show how nulls are handled.
        st.execute("INSERT INTO \"person\" VALUES (1, 'ann', 7.5), (2, 'bob', 3.0), (3, 'ann', 2.0), (4, NULL, 9.0)");
        st.close();
    }

    @After
    public void tearDown() throws Exception {
        connection.createStatement().execute("DROP TABLE \"person\"");
        connection.close();
    }

    private List<Integer> select(Where where) throws Exception {
        // Binding starts at index 1 because the clause holds the query's only placeholders. ORDER
        // BY id keeps the id list stable for the string comparisons.
        PreparedStatement ps = connection.prepareStatement("SELECT \"id\" FROM \"person\"" + where.toStatementSQLString(null) + " ORDER BY \"id\"");
        where.applyColumnTypeValue(null, ps, 1);
        ResultSet rs = ps.executeQuery();
        List<Integer> ids = new ArrayList<Integer>();
        while (rs.next()) {
            ids.add(rs.getInt(1));
        }
        ps.close();
        return ids;
    }

    @Test
    public void buildsPlaceholdersAndBindsValues() throws Exception {
        Where where = new Where();
        where.addColumn("name", Types.VARCHAR, 0, "ann");
        where.addColumn("score", Types.DECIMAL, 2, "5", 0);
        // Both conditions must hold, so only row 1, ann with 7.5, matches. Ann's other row scores
        // 2.0, which is not above 5.
        assertEquals(" WHERE \"name\"=? AND \"score\">?", where.toStatementSQLString(null));
        assertEquals("[1]", select(where).toString());

        Where or = new Where();
        or.addColumn("name", Types.VARCHAR, 0, "bob");
        or.addColumn("score", Types.DECIMAL, 5, "2", 1);
        assertEquals(" WHERE \"name\"=? OR \"score\"<=?", or.toStatementSQLString(null));
        // Row 2 matches by name bob and row 3 by score 2.0 <= 2, giving ids 2 and 3.
        assertEquals("[2, 3]", select(or).toString());
        // The normal form writes the values into the text, quoting the text value and leaving the
        // number bare.
        assertEquals(" WHERE \"name\"='bob' OR \"score\"<=2", or.toNormalSQLString(null));
    }

    @Test
    public void nullValueBecomesIsNullAndIsNotBound() throws Exception {
        Where where = new Where();
        where.addColumn("name", Types.VARCHAR, 0, null);
        where.addColumn("score", Types.DECIMAL, 3, "5", 0);
        // The null condition becomes is null with no placeholder, so the only bound value, 5, goes
        // to index 1. It matches row 4, the null name with score 9.0.
        assertEquals(" WHERE \"name\" is null AND \"score\">=?", where.toStatementSQLString(null));
        assertEquals("[4]", select(where).toString());
        // checkAllNull gives false here, where one condition's value is null and the other's is
        // not.
        assertEquals(false, where.checkAllNull(null));
    }

    @Test
    public void likeBindsTheValueWithItsWildcards() throws Exception {
        Where where = new Where();
        where.addColumn("name", Types.VARCHAR, 6, "an");
        where.addColumn("name", Types.VARCHAR, 9, "b", 0);
        assertEquals(" WHERE \"name\" like ? AND \"name\" not like ?", where.toStatementSQLString(null));
        // Rows 1 and 3 are ann. Row 2, bob, is left out by the not like condition, and row 4's
        // null name matches neither like nor not like.
        assertEquals("[1, 3]", select(where).toString());
    }

    @Test
    public void valueNotFittingItsColumnIsRefused() throws Exception {
        Where where = new Where();
        where.addColumn("id", Types.INTEGER, 0, "abc");
        // The statement is prepared from the clause text first, so the failure comes from binding,
        // not from building the SQL.
        PreparedStatement ps = connection.prepareStatement("SELECT \"id\" FROM \"person\"" + where.toStatementSQLString(null));
        try {
            where.applyColumnTypeValue(null, ps, 1);
            fail("a text in an integer column must be refused");
        } catch (WriteColumnMismatchException e) {
            // The exception carries the value that could not be bound to the integer column.
            assertEquals("abc", e.getDefineValue());
        } finally {
            ps.close();
        }
        // validate gives true for a Where with a condition and false for an empty one.
        assertTrue(Where.validate(where));
        assertTrue(!Where.validate(new Where()));
    }
}
