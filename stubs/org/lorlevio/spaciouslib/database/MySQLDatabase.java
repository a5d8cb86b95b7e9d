// spaciouslib replacement.
package org.lorlevio.spaciouslib.database;

import java.sql.*;

public class MySQLDatabase extends Database {
    public void connect(String host, int port, String database, boolean ssl, String user, String pass) throws SQLException {
        connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=" + ssl, user, pass);
    }
}
