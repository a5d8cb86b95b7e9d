/*
 * Drives the plugin end to end through the console host: each run feeds scripted lines to
 * Bukkit.main and returns the printed transcript for assertions. The plugins folder is wiped
 * before each test, so state passes only between runs within one test, through config.yml and the
 * report stores.
 */
package org.lorlevio.reportanvil;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.sql.*;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;
import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReportAnvilTest {
    /**
     * Starts a fresh server and plugin on the lines joined by newlines and returns all printed
     * output; stdout is restored in finally so a failing run does not swallow later output.
     */
    private static String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(out, true));
        try {
            Bukkit.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    private static String report(String reason) {
        // Alice reports Bob, types the reason into the anvil and clicks slot 2, its output slot.
        return "Alice /report Bob\nAlice type " + reason + "\nAlice click 2";
    }

    private static void edit(String from, String to) throws IOException {
        // readString throws unless an earlier run wrote config.yml, so each caller runs the server
        // first.
        Path path = Path.of("plugins/ReportAnvil/config.yml");
        Files.writeString(path, Files.readString(path).replace(from, to));
    }

    @BeforeEach
    void clean() throws IOException {
        FileUtils.deleteDirectory(new File("plugins"));
    }

    @Test
    void enablesAnswersAndChecksCommandsAndDisables() throws Exception {
        // Lines after stop are never read, so the final Alice /ra adds nothing.
        assertEquals("""
                [console] [ReportAnvil] Plugin was enabled!
                [console] [ReportAnvil] Loaded 0 reports!
                [Alice] /report <culprit> - Reports the given player
                [Alice] /ra manage - Manages all reports
                [Alice] /ra reload - Reloads the configuration
                """ + "[Alice] [ReportAnvil] You do not have permission!\n".repeat(2) + "[console] [ReportAnvil] Only a player can do this!\n".repeat(2)
                + "[console] [ReportAnvil] Plugin was disabled!\n",
                run("join Alice", "Alice /report", "Alice /ra", "Alice /reportanvil manage", "Alice /ra reload", "/report Bob", "/ra manage", "stop", "Alice /ra"));
    }

    @Test
    void reportIsNoticedAndKept() throws Exception {
        // Staff is an operator and Alice holds report.notice; only Staff may hear the sound, and
        // Other gets no plugin message.
        String out = run("join Staff op", "join Other", "join Alice report.notice", report("can't"));
        assertTrue(out.contains("0 PAPER Reason | Type the reason, take the result\n[Alice] [ReportAnvil] Your report was sent!\n[Staff] [ReportAnvil] New report #"), out);
        assertTrue(out.contains("\n[Staff] sound ENTITY_PLAYER_LEVELUP\n[Alice] closes Repairing\n") && !out.contains("[Other] [") && !out.contains("[Alice] sound"), out);
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:plugins/ReportAnvil/reports.db")) {
            // BEGIN IMMEDIATE keeps SQLite's write lock through the next run, which must still
            // load and list only the earlier report; [^#]* forbids any later id.
            db.createStatement().execute("BEGIN IMMEDIATE");
            assertTrue(run("join Staff op", "join Alice", report("lost"), "Staff /ra manage").matches("(?s).*Loaded 1 reports!.*0 BOOK #\\w{10} \\| Owner: Alice \\| Culprit: Bob \\| Reason: can't \\| Date: 20[^#]*"));
        }
    }

    @Test
    void manageMenuPagesOpensAndRemoves() throws Exception {
        run("join Alice\n" + (report("r") + "\n").repeat(46));
        // The 46 reports make a full page of 45 plus one. Clicks: Next, Next on the last page,
        // which opens nothing, Prev, open, Back, open, Remove, Close.
        String[] screens = run("join Staff op", "Staff /ra manage", "Staff click 52", "Staff click 52", "Staff click 46", "Staff click 0", "Staff click 8", "Staff click 0", "Staff click 0", "Staff click 49").split("\\[Staff\\] opens ");
        // Offset 25 of the first page's text is the ten-character id of the report in slot 0.
        String id = screens[1].substring(25, 35);
        assertEquals("[45, 1, 45, 0, 45, 0, 45]", Arrays.stream(screens).skip(1).map(screen -> screen.split(" BOOK ").length - 1).toList().toString());
        assertTrue(screens[1].contains("46 ARROW Prev\n49 BARRIER Close\n52 ARROW Next") && screens[4].startsWith("Report manage >> #" + id + "\n0 LAVA_BUCKET Remove\n8 BARRIER Back"));
        // The id is gone after Remove, and a fresh run loading 45 shows the removal was stored.
        assertTrue(!screens[7].contains(id) && screens[7].contains("closes Report manage >>") && run().contains("Loaded 45 reports!"));
    }

    @Test
    void mysqlStorageReloadsAndKeepsReasonsAsTyped() throws Exception {
        run("join Alice", report("old"));
        // Needs a local MySQL database reportanvil with that user and password; dropping the table
        // starts it empty.
        try (Connection db = DriverManager.getConnection("jdbc:mysql://localhost/reportanvil", "reportanvil", "reportanvil")) {
            db.createStatement().execute("DROP TABLE IF EXISTS report_anvil");
        }
        edit("load_data_type: sqlite\nsave_data_type: sqlite", "load_data_type: mysql\nsave_data_type: mysql");
        // Two reports go to MySQL, the console reloads, then Staff removes slot 0; the quote and
        // backslash must show exactly as typed.
        String out = run("join Staff op", "join Alice", report("it's a \\ test"), report("kept"), "/ra reload", "Staff /ra manage", "Staff click 0", "Staff click 0");
        assertTrue(out.matches("(?s).*Loaded 0 reports!.*Closing the storage...\n.*Loading again...\n.*Reloaded!\n.*Reason: it's a \\\\ test \\|.*"), out);
        edit("load_data_type: mysql", "load_data_type: sqlite");
        assertTrue(run("join Staff op", "join Alice", report("new"), "Staff /ra manage").contains("Reason: old"));
        edit("load_data_type: sqlite", "load_data_type: mysql");
        // MySQL keeps kept and new, with the removed report gone, so 2 load.
        assertTrue(run().contains("Loaded 2 reports!"));
    }

    @Test
    void operatorsAreToldOfANewerBuild() throws Exception {
        String[] answer = {"1900000000"};
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(answer[0].getBytes());
            exchange.close();
        });
        http.start();
        run();
        edit("update_url: ''", "update_url: http://localhost:" + http.getAddress().getPort());
        // The host joins async tasks before each line, so the fetch ends before Staff joins.
        String out = run("join Staff op", "join Alice");
        assertTrue(out.contains("[Staff] [ReportAnvil] A newer version of ReportAnvil is out!") && !out.contains("[Alice]"), out);
        answer[0] = "1500000000";
        // Both answers pass only if the running build is at least 1500000000 and below 1900000000.
        assertTrue(!run("join Staff op").contains("newer"));
        http.stop(0);
    }
}
