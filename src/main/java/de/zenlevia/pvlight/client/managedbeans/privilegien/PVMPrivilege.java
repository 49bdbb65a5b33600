/*
 * Lists the role-level privileges; each constant carries a German display label, and getName
 * returns that label unchanged.
 */
package de.zenlevia.pvlight.client.managedbeans.privilegien;

/**
 * Rechte auf Rollenebene.
 * 
 */
public enum PVMPrivilege {
    WIEDERVORLAGE("Wiedervorlage"),
    ARCHIVIERUNG("Archivierung"),
    AENDERUNGSPROTOKOLL("Änderungsprotokoll"),
    JOB_PROTOKOLL("Job-Protokoll"),
    ANABMELDE_PROTOKOLL("An-/Abmelde-Protokoll"),
    STAMMDATEN_UEBERNAHME("Stammdaten-Übernahme"),
    ALISE_TERMINALGRUPPEN_ANLEGEN("Terminalgruppen-Anlegen");

    /**
     * The display label is set once in the constructor; it differs from the enum's own name(),
     * which yields the identifier, such as ALISE_TERMINALGRUPPEN_ANLEGEN.
     */
    private String name;

    private PVMPrivilege(String name) {
        this.name = name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

}
