// spaciouslib replacement.
package org.lorlevio.spaciouslib.database;

import java.sql.*;

public abstract class Database {
    protected Connection connection;

    public void update(String sql) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate(sql);
        }
    }

    public ResultSet query(String sql) throws SQLException {
        Statement statement = connection.createStatement();
        statement.closeOnCompletion();
        return statement.executeQuery(sql);
    }

    public void disconnect() throws SQLException {
        connection.close();
    }
}
