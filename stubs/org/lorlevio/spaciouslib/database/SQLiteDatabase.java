// spaciouslib replacement.
package org.lorlevio.spaciouslib.database;

import java.io.File;
import java.sql.*;

public class SQLiteDatabase extends Database {
    public void connect(File file) throws SQLException {
        connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
    }
}
