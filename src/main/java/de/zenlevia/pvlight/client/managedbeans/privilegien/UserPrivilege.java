package de.zenlevia.pvlight.client.managedbeans.privilegien;

/**
 * Six checks correspond to PVMPrivilege constants. hasPrivilegeAliseTerminalgruppenAnlegen has no
 * matching constant there.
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
