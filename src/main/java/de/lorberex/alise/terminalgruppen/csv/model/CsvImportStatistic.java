/*
 * Serializable result of one CSV import that the import methods fill through the setters. The
 * counts start at 0, and the message text is never null because the setter replaces null.
 */
package de.lorberex.alise.terminalgruppen.csv.model;

import java.io.Serializable;

/**
 * Ergebnis eines CSV-Imports (Terminalgruppen, Produktzuordnungen oder Berechtigungen): Zeilen in
 * der Tabelle vorher und nachher, eingefügte, geänderte, gelöschte und ungültige Zeilen und ein Text
 * mit Einzelheiten.
 */
public class CsvImportStatistic implements Serializable {

    /**
     * Fixed serialization version. Objects of this class are returned by the control service's
     * import methods.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Row count of the table before the import. It is set apart from rowsAfter, so the two can be
     * compared with inserts and deletes.
     */
    private int rowsBefore;

    private int inserts;

    private int updates;

    private int deletes;

    /**
     * Number of CSV rows rejected. Their details belong in message.
     */
    private int invalid;

    private int rowsAfter;

    private String message = "";

    public CsvImportStatistic() {
    }

    public int getRowsBefore() {
        return rowsBefore;
    }

    public void setRowsBefore(int rowsBefore) {
        this.rowsBefore = rowsBefore;
    }

    public int getInserts() {
        return inserts;
    }

    public void setInserts(int inserts) {
        this.inserts = inserts;
    }

    public int getUpdates() {
        return updates;
    }

    public void setUpdates(int updates) {
        this.updates = updates;
    }

    public int getDeletes() {
        return deletes;
    }

    public void setDeletes(int deletes) {
        this.deletes = deletes;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public int getRowsAfter() {
        return rowsAfter;
    }

    public void setRowsAfter(int rowsAfter) {
        this.rowsAfter = rowsAfter;
    }

    /**
     * Einzelheiten zum Import (etwa die ungültigen Zeilen); nie null.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        // Null is stored as empty text, so getMessage never returns null.
        this.message = message != null ? message : "";
    }

    @Override
    public String toString() {
        // Gives only the six counts on one line, for example CsvImportStatistic[rowsBefore=10,
        // inserts=2, updates=0, deletes=1, invalid=0, rowsAfter=11]. The message is left out.
        return "CsvImportStatistic[rowsBefore=" + rowsBefore + ", inserts=" + inserts + ", updates=" + updates
                + ", deletes=" + deletes + ", invalid=" + invalid + ", rowsAfter=" + rowsAfter + "]";
    }
}
