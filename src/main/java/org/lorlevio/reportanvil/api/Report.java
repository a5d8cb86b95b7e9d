/*
 * Holds one report: its short id, the reporter's name, the free-text reason, the reported player's
 * name and the creation time in epoch milliseconds, all set once in the constructor and exposed
 * only through getters.
 */
package org.lorlevio.reportanvil.api;

public class Report {
    private String id;
    private String owner;
    private String reason;
    private String culprit;
    private long date;

    public Report(String id, String owner, String reason, String culprit, long date){
        this.id = id;
        this.owner = owner;
        this.reason = reason;
        this.culprit = culprit;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getOwner() {
        return owner;
    }

    public String getReason() {
        return reason;
    }

    public String getCulprit() {
        return culprit;
    }

    public long getDate() {
        return date;
    }
}
