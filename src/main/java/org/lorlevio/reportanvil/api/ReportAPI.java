/*
 * Static facade that keeps an in-memory map of reports and mirrors every change to a SQL table. It
 * holds two connections, one read at load time and one for writes, and config makes each one MySQL
 * or SQLite on its own, so reports can be read from one store and saved to another. The expected
 * order is connectLoadStorage, connectSaveStorage, then loadData. After that, addReport and
 * removeReport change the save store first and update the map only on success. The map is what the
 * manage menu and the startup count read.
 */
package org.lorlevio.reportanvil.api;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.lorlevio.reportanvil.ReportAnvil;
import org.lorlevio.reportanvil.utils.Config;
import org.lorlevio.spaciouslib.database.Database;
import org.lorlevio.spaciouslib.database.MySQLDatabase;
import org.lorlevio.spaciouslib.database.SQLiteDatabase;
import org.lorlevio.spaciouslib.inventory.ItemManager;
import org.lorlevio.spaciouslib.utils.GameVersion;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ReportAPI {
    /**
     * Insertion-ordered and keyed by report id, so listings show loaded reports first, then newly
     * added ones.
     */
    private static LinkedHashMap<String, Report> data = new LinkedHashMap<>();
    private static Database db_load;
    private static Database db_save;

    /**
     * Builds the anvil's submit item from config; the material name is upper-cased before
     * Material.valueOf, so an unknown name throws IllegalArgumentException.
     */
    public static ItemStack getSubmitItem(){
        return new ItemManager(Config.c.getString("submit_item.name"),
                Material.valueOf(Config.c.getString("submit_item.material").toUpperCase()), 1)
                .setLores(Config.c.getStringList("submit_item.lores"))
                .getItem();
    }

    // escapes a value for use inside a single-quoted SQL literal of the save storage
    private static String escape(String value){
        // Null passes through unchanged; single quotes are doubled for both backends, e.g. it's
        // becomes it''s.
        if(value == null) return null;
        String escaped = value.replace("'", "''");
        if(Config.c.getString("save_data_type").equalsIgnoreCase("mysql")){
            // MySQL also treats backslash as an escape character inside string literals, so it is
            // doubled too, e.g. a\b becomes a\\b.
            escaped = escaped.replace("\\", "\\\\");
        }
        return escaped;
    }

    public static Report addReport(Player owner, String reason, String culprit){
        // The id is the first ten hex characters of a random UUID, which fits the varchar(20)
        // column and contains no quote, so it is inserted unescaped.
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        Report report = new Report(id, owner.getName(), reason, culprit, System.currentTimeMillis());
        try {
            db_save.update("INSERT INTO `report_anvil`(`id`, `owner`, `reason`, `culprit`, `date`) VALUES ('" +
                    report.getId() + "','" +
                    escape(report.getOwner()) + "','" +
                    escape(report.getReason()) + "','" +
                    escape(report.getCulprit()) + "'," +
                    report.getDate() + ");");
            // The cache is updated only after the insert succeeds; a failed insert is rethrown
            // unchecked and nothing is cached.
            data.put(id, report);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        return report;
    }

    public static void removeReport(String id){
        try {
            db_save.update("DELETE FROM `report_anvil` WHERE `id`='" + id + "';");
            // If the delete fails, the exception is printed and the report stays in the cache.
            data.remove(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static List<Report> getReports(){
        // Returns a new list on each call, so paging over it does not touch the map.
        return new ArrayList<>(data.values());
    }

    public static void connectLoadStorage() throws SQLException, ClassNotFoundException {
        // Any earlier connection is dropped first, so reconnecting on reload does not leave the
        // old one open.
        if(db_load != null) db_load.disconnect();
        if(Config.c.getString("load_data_type").equalsIgnoreCase("mysql")){
            MySQLDatabase m = new MySQLDatabase();
            m.connect(
                    Config.c.getString("storage.mysql.host"),
                    Config.c.getInt("storage.mysql.port"),
                    Config.c.getString("storage.mysql.database"),
                    false,
                    Config.c.getString("storage.mysql.user"),
                    Config.c.getString("storage.mysql.pass")
            );
            db_load = m;
        }else{
            SQLiteDatabase m = new SQLiteDatabase();
            m.connect(new File(Config.c.getString("storage.sqlite")));
            db_load = m;
        }
    }

    public static void loadData() throws SQLException {
        // Replaces the whole map, so reports cached before a reload that are absent from the load
        // store are dropped.
        data = new LinkedHashMap<>();
        createTable();
        ResultSet result = db_load.query("SELECT * FROM `report_anvil`;");
        while(result.next()){
            data.put(result.getString("id"), new Report(
                    result.getString("id"),
                    result.getString("owner"),
                    result.getString("reason"),
                    result.getString("culprit"),
                    result.getLong("date")));
        }
        result.close();
    }

    public static void connectSaveStorage() throws SQLException, ClassNotFoundException {
        if(db_save != null) db_save.disconnect();
        if(Config.c.getString("save_data_type").equalsIgnoreCase("mysql")){
            MySQLDatabase m = new MySQLDatabase();
            m.connect(
                    Config.c.getString("storage.mysql.host"),
                    Config.c.getInt("storage.mysql.port"),
                    Config.c.getString("storage.mysql.database"),
                    false,
                    Config.c.getString("storage.mysql.user"),
                    Config.c.getString("storage.mysql.pass")
            );
            db_save = m;
        }else{
            SQLiteDatabase m = new SQLiteDatabase();
            m.connect(new File(Config.c.getString("storage.sqlite")));
            db_save = m;
        }
    }

    /**
     * The table is created on both connections because they may point at different databases, so
     * both must be connected first.
     */
    private static void createTable() throws SQLException {
        db_save.update("CREATE TABLE IF NOT EXISTS `report_anvil` (" +
                "  `id` varchar(20) NOT NULL," +
                "  `owner` text NOT NULL," +
                "  `reason` mediumtext NOT NULL," +
                "  `culprit` text NOT NULL," +
                "  `date` bigint NOT NULL" +
                ");");
        db_load.update("CREATE TABLE IF NOT EXISTS `report_anvil` (" +
                "  `id` varchar(20) NOT NULL," +
                "  `owner` text NOT NULL," +
                "  `reason` mediumtext NOT NULL," +
                "  `culprit` text NOT NULL," +
                "  `date` bigint NOT NULL" +
                ");");
    }

    public static void closeAll() throws SQLException {
        if(db_load != null) db_load.disconnect();
        if(db_save != null) db_save.disconnect();
    }

    public static void sendNotice(Report report, Player reporter){
        for(Player p : Bukkit.getServer().getOnlinePlayers()){
            // Everyone with report.notice is told the new id except the reporter, who has already
            // had a confirmation.
            if(p.hasPermission("report.notice") && !p.equals(reporter)){
                ReportAnvil.chat.sendPlayer(Config.m.getString("notice").replace("{id}", report.getId()), p);
                // The level-up sound is played only on 1.9 and later; the two numbers after the
                // location are volume and pitch.
                if(GameVersion.is1_9Above()) p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 4, 5);
            }
        }
    }
}
