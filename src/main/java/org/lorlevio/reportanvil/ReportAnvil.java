/*
 * Plugin entry point that wires chat commands to in-game menus for filing and managing player
 * reports. On enable it registers /report, which opens an anvil where the typed text becomes the
 * report reason, and /reportanvil with manage and reload sub-commands. It then calls init to lay
 * out the config files and open storage through ReportAPI. The manage menu pages through
 * ReportAPI's cached reports 45 at a time and opens a screen for each report where it can be
 * removed. The static chat field is shared by every command handler and by ReportAPI, and it is
 * only set inside init, so messaging depends on init having run.
 */
package org.lorlevio.reportanvil;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.lorlevio.reportanvil.api.Report;
import org.lorlevio.reportanvil.api.ReportAPI;
import org.lorlevio.reportanvil.utils.Config;
import org.lorlevio.reportanvil.utils.Updater;
import org.lorlevio.spaciouslib.command.CommandArgument;
import org.lorlevio.spaciouslib.command.CommandBuilder;
import org.lorlevio.spaciouslib.command.CommandRunnable;
import org.lorlevio.spaciouslib.command.SubCommandBuilder;
import org.lorlevio.spaciouslib.inventory.ClickableItemHandler;
import org.lorlevio.spaciouslib.inventory.InventoryManager;
import org.lorlevio.spaciouslib.inventory.ItemManager;
import org.lorlevio.spaciouslib.inventory.anvil.Anvil;
import org.lorlevio.spaciouslib.inventory.anvil.AnvilHandler;
import org.lorlevio.spaciouslib.inventory.anvil.AnvilSlot;
import org.lorlevio.spaciouslib.io.DirectoryManager;
import org.lorlevio.spaciouslib.io.FileManager;
import org.lorlevio.spaciouslib.utils.Chat;
import org.lorlevio.spaciouslib.utils.CommonUtils;
import org.apache.commons.io.IOUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class ReportAnvil extends JavaPlugin {
    /**
     * Static handle to the running plugin, set first thing in onEnable.
     */
    public static ReportAnvil pl;
    /**
     * Prefixed chat helper that each init call rebuilds from the config's prefix, so a reload
     * picks up a changed prefix.
     */
    public static Chat chat;

    @Override
    public void onEnable(){
        pl=this;
        try{
            // The empty-named sub-command handles a bare /report with no culprit and, after the
            // permission check, only prints its usage line.
            new CommandBuilder("report", new SubCommandBuilder("", "&aReports the given player", new CommandRunnable(){
                @Override
                public void run(CommandBuilder builder, SubCommandBuilder subBuilder, CommandSender sender, String[] args, String label){
                    if(!sender.hasPermission("report.use")){
                        chat.sendSender(Config.m.getString("not_have_perm"), sender);
                        return;
                    }

                    sender.sendMessage(builder.getCommandAsString(subBuilder, true));
                }
            }).addArgument("culprit", new CommandRunnable(){
                @Override
                public void run(CommandBuilder builder, SubCommandBuilder subBuilder, CommandSender sender, String[] args, String culprit){
                    if(!sender.hasPermission("report.use")){
                        chat.sendSender(Config.m.getString("not_have_perm"), sender);
                        return;
                    }

                    if(sender instanceof Player){
                        Player p=(Player) sender;
                        // The anvil opens with the configured submit item in the left input; when
                        // the player confirms, the text they typed arrives as value and is saved
                        // as the reason against the culprit captured from the command.
                        new Anvil(p, new AnvilHandler(){
                            @Override
                            public void handle(Player p, String value, ItemStack stack, AnvilSlot slot){
                                // If the database insert fails, addReport throws, so the
                                // confirmation, the notices and the inventory close below are
                                // skipped.
                                Report report = ReportAPI.addReport(p, value, culprit);
                                chat.sendPlayer(Config.m.getString("sent_report"), p);
                                ReportAPI.sendNotice(report, p);
                                p.closeInventory();
                            }
                        }).setItem(AnvilSlot.INPUT_LEFT, ReportAPI.getSubmitItem()).open();
                    }else{
                        chat.sendSender(Config.m.getString("must_be_player"), sender);
                    }
                }
            }, CommandArgument.Type.CUSTOM, false)).buildExecutor(this);

            // With no sub-command, lists the usage line of every registered sub-command; the
            // finished builder is then cloned as ra, so both names run the same handlers.
            new CommandBuilder("reportanvil", new CommandRunnable(){
                @Override
                public void run(CommandBuilder builder, SubCommandBuilder subBuilder, CommandSender sender, String[] args, String label){
                    for(SubCommandBuilder b : builder.getSubCommands()){
                        sender.sendMessage(builder.getCommandAsString(b, true));
                    }
                }
            }).addSubCommand(new SubCommandBuilder("manage", "&aManages all reports", new CommandRunnable(){
                @Override
                public void run(CommandBuilder builder, SubCommandBuilder subBuilder, CommandSender sender, String[] args, String label){
                    if(!sender.hasPermission("report.manage")){
                        chat.sendSender(Config.m.getString("not_have_perm"), sender);
                        return;
                    }

                    if(sender instanceof Player){
                        Player p=(Player) sender;
                        manageMenu(p, 0);
                    }else{
                        chat.sendSender(Config.m.getString("must_be_player"), sender);
                    }
                }
            })).addSubCommand(new SubCommandBuilder("reload", "&aReloads the configuration", new CommandRunnable(){
                @Override
                public void run(CommandBuilder builder, SubCommandBuilder subBuilder, CommandSender sender, String[] args, String label){
                    if(!sender.hasPermission("report.reload")){
                        chat.sendSender(Config.m.getString("not_have_perm"), sender);
                        return;
                    }

                    // Closing the connections before init lets init reconnect with whatever
                    // storage settings the reloaded config now holds; only closeAll can throw
                    // SQLException here, because init catches its own failures.
                    try {
                        chat.sendSender(Config.m.getString("close_db"), sender);
                        ReportAPI.closeAll();
                        chat.sendSender(Config.m.getString("reinit"), sender);
                        init();
                        chat.sendSender(Config.m.getString("reloaded"), sender);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            })).buildExecutor(this).clone("ra").buildExecutor(this);

            // init runs after the commands are built, so the commands are registered even if
            // config or storage setup fails.
            init();
        }catch(Exception e){
            e.printStackTrace();
        }
        chat.sendSender("&aPlugin was enabled!");
        chat.sendSender("&6Loaded "+ReportAPI.getReports().size()+" reports!");

        getServer().getPluginManager().registerEvents(new Updater("1524756738", this), this);
    }

    /**
     * Builds one page of the manage menu: the page index selects up to 45 reports for slots 0 to
     * 44, and the bottom row holds Prev at 46, Close at 49 and Next at 52. Each call builds a
     * fresh inventory, so navigation reopens the menu rather than editing the current one.
     */
    private void manageMenu(Player p, int index){
        InventoryManager inv = new InventoryManager("&c&lReport manage >>", 54);
        List<Report> reports = CommonUtils.getPageItems(ReportAPI.getReports(), index, 45);
        // For a page past the first that has no reports, nothing is opened, so Next on the last
        // page leaves the player where they are; page 0 still opens with no reports at all,
        // showing only the controls. Example: with 50 reports at 45 per page, page 1 holds 5, and
        // Next from there returns here.
        if(reports.size() == 0 && 0 < index) return;
        int i = 0;
        for(Report report : reports){
            // Each lambda captures the report from its own loop pass, so clicking a book opens
            // that report's screen; the hidden enchant only adds a glow, and the date is shown
            // from epoch milliseconds in the configured format.
            inv.set(i, new ItemManager("&8#" + report.getId(), Material.BOOK, 1)
                    .addEnchant(Enchantment.DURABILITY, 1)
                    .addFlag(ItemFlag.HIDE_ENCHANTS)
                    .addLore("&aOwner: &f" + report.getOwner())
                    .addLore("&aCulprit: &f" + report.getCulprit())
                    .addLore("&aReason: &f" + report.getReason())
                    .addLore("&aDate: &f" + new SimpleDateFormat(Config.c.getString("date_format")).format(new Date(report.getDate())))
                    .getItem(), (player, itemStack, clickType, slot, inventoryAction, inventory) -> manageReport(report, player));
            i++;
        }
        inv.set(46, new ItemManager("&aPrev", Material.ARROW, 1).getItem(), new ClickableItemHandler() {
            @Override
            public void run(Player bukkitPlayer, ItemStack stack, ClickType clickType, int slot, InventoryAction action, Inventory bukkitInventory) {
                // Page 0 has no previous page, so Prev is ignored there instead of requesting
                // index -1.
                if(index == 0) return;
                manageMenu(bukkitPlayer, index - 1);
            }
        });
        inv.set(49, new ItemManager("&cClose", Material.BARRIER, 1).getItem(), (player, itemStack, clickType, slot, inventoryAction, inventory) -> player.closeInventory());
        inv.set(52, new ItemManager("&aNext", Material.ARROW, 1).getItem(), (player, itemStack, clickType, slot, inventoryAction, inventory) -> manageMenu(player, index + 1));

        inv.open(p);
    }

    /**
     * Nine-slot screen for one report: Remove deletes it from storage and from the cache, and Back
     * goes back; both return to page 0 rather than to the page the report came from.
     */
    private void manageReport(Report report, Player p){
        InventoryManager inv = new InventoryManager("&c&lReport manage >> &8&l#" + report.getId(), 9);
        inv.set(0, new ItemManager("&6Remove", Material.LAVA_BUCKET, 1).getItem(), (player, itemStack, clickType, slot, action, bukkitInventory) -> {
            ReportAPI.removeReport(report.getId());
            manageMenu(player, 0);
        });
        inv.set(8, new ItemManager("&cBack", Material.BARRIER, 1).getItem(), (player, itemStack, clickType, slot, inventoryAction, inventory) -> manageMenu(player, 0));

        inv.open(p);
    }

    /**
     * Order matters: the config files must exist before Config.reloadConfigs reads them, the chat
     * prefix and the SQLite path come from that config, and ReportAPI must connect both the load
     * and the save storage before loadData, which creates the table through both connections.
     */
    private void init(){
        new DirectoryManager("plugins/ReportAnvil/").mkdirs();
        try {
            // Seeds config.yml and messages.yml from the copies bundled in the plugin jar; an
            // IOException is only printed, and loading continues.
            new FileManager("plugins/ReportAnvil/config.yml").initFile(IOUtils.toByteArray(getClass().getResourceAsStream("/config.yml")));
            new FileManager("plugins/ReportAnvil/messages.yml").initFile(IOUtils.toByteArray(getClass().getResourceAsStream("/messages.yml")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Config.reloadConfigs();
        chat = new Chat(Config.c.getString("prefix"));
        // The SQLite file at the configured path is created whichever storage types are selected.
        new FileManager(Config.c.getString("storage.sqlite")).create();
        try {
            ReportAPI.connectLoadStorage();
            ReportAPI.connectSaveStorage();
            ReportAPI.loadData();
        } catch (SQLException|ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Cancels every scheduler task owned by this plugin.
        Bukkit.getServer().getScheduler().cancelTasks(this);
    }

    @Override
    public void onDisable(){
        try {
            ReportAPI.closeAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        chat.sendSender("&cPlugin was disabled!");
    }
}
