/*
 * Declares seven boolean checks, one for each of the seven PVMPrivilege constants; only the method
 * name ties a check to its constant.
 */
package de.zenlevia.pvlight.client.managedbeans.privilegien;

/**
 * Each check corresponds to a PVMPrivilege constant.
 */
public interface UserPrivilege {

    boolean hasPrivilegeWiedervorlage();

    boolean hasPrivilegeArchivierung();

    boolean hasPrivilegeAenderungsprotokoll();

    boolean hasPrivilegeJobProtokoll();

    boolean hasPrivilegeAnAbmeldeProtokoll();

    boolean hasPrivilegeStammdatenUebernahme();

    boolean hasPrivilegeAliseTerminalgruppenAnlegen();
}
