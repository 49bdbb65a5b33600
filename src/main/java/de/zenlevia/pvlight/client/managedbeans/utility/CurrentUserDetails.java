/*
 * Wraps the Spring Security principal of the current request and answers identity and rights
 * queries from it. The constructor reads the authentication once. If there is none, or its
 * principal is not a UserDetails, a shared static anonymous placeholder is used instead. Name,
 * role and initial-password lookups cast the principal to UserDetailsITP. Right checks go only
 * through the granted authorities, each compared by exact name.
 */
package de.zenlevia.pvlight.client.managedbeans.utility;

import de.lorberex.jaws.model.benutzerverwaltung.Account;
import de.lorberex.jaws.model.benutzerverwaltung.Person;
import de.lorberex.jaws.model.benutzerverwaltung.Rolle;
import de.lorberex.jaws.model.benutzerverwaltung.UserDetailsITP;
import de.lorberex.jaws.model.benutzerverwaltung.impl.UserDetailsITPImpl;
import de.zenlevia.pvlight.client.managedbeans.privilegien.PVMPrivilege;
import de.zenlevia.pvlight.client.managedbeans.privilegien.UserPrivilege;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.springframework.context.annotation.Scope;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/**
 * Zur Kapselung der aktuellen Benutzerdetails (Zugriff auf Authentication)
 */
@Component
@Scope("request")
public class CurrentUserDetails implements Serializable, UserPrivilege {

    private static final long serialVersionUID = 1L;

    /**
     * Built once when the class loads and shared by every request that has no authenticated
     * principal, so any change to it would be seen by all of those requests.
     */
    private static final UserDetails USER_DETAILS = new UserDetailsITPImpl(getDefaultAccount());

    /**
     * Placeholder account named anonymousUser: inactive, with an empty role list, an empty
     * password and a person whose first and last names are empty, so the name getters return empty
     * strings rather than failing.
     */
    private static Account getDefaultAccount() {
        Account acc = new Account();
        acc.setRollen(new ArrayList<Rolle>());
        acc.setUsername("anonymousUser");
        acc.setPasswort("");
        acc.setAktiv(false);

        Person p = new Person();
        p.setVorname("");
        p.setNachname("");
        acc.setPerson(p);

        return acc;
    }

    private UserDetails userDetails;

    public CurrentUserDetails() {

        // Read at construction, so the bean reflects the authentication present when it is
        // created; request scope gives each request its own instance.
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        if (auth == null || !(auth.getPrincipal() instanceof UserDetails)) {
            // Fallback auf anonymen Benutzer ohne Authentifizierung
            userDetails = USER_DETAILS;
            return;
        }
        this.userDetails = (UserDetails) auth.getPrincipal();
    }

    /**
     * The principal must be a UserDetailsITP, otherwise this cast throws ClassCastException for
     * every caller of the account, person and role getters.
     */
    private UserDetailsITP getExtendedUserDetails() {
        return (UserDetailsITP) userDetails;
    }

    private Person getPerson() {
        return getExtendedUserDetails().getAccount().getPerson();
    }

    public Collection<? extends GrantedAuthority> getAuthorities() {
        return userDetails.getAuthorities();
    }

    public boolean isInitialPassword() {
        return getExtendedUserDetails().getAccount().isInitialPasswort();
    }

    /**
     * True only if some authority is named exactly Administration; the comparison is
     * case-sensitive.
     */
    public boolean isAdmin() {
        for (GrantedAuthority ga : getAuthorities()) {
            if (ga.getAuthority().equals("Administration")) {
                return true;
            }
        }
        return false;
    }

    public String getUserID() {
        return userDetails.getUsername();
    }

    public String getVorname() {
        return getPerson().getVorname();
    }

    public String getNachname() {
        return getPerson().getNachname();
    }

    public Collection<Rolle> getRollen() {
        return getExtendedUserDetails().getRollen();
    }

    /**
     * Scans the granted authorities with exact, case-sensitive equality, so a right "x" does not
     * match an authority "X", and an empty authority collection gives false.
     */
    public boolean userHasRight(String right) {
        for (GrantedAuthority ga : getAuthorities()) {
            if (ga.getAuthority().equals(right)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each privilege check below takes the name of one PVMPrivilege constant and delegates to
     * userHasRight.
     */
    @Override
    public boolean hasPrivilegeWiedervorlage() {
        return userHasRight(PVMPrivilege.WIEDERVORLAGE.getName());
    }

    @Override
    public boolean hasPrivilegeArchivierung() {
        return userHasRight(PVMPrivilege.ARCHIVIERUNG.getName());
    }

    @Override
    public boolean hasPrivilegeAenderungsprotokoll() {
        return userHasRight(PVMPrivilege.AENDERUNGSPROTOKOLL.getName());
    }

    @Override
    public boolean hasPrivilegeJobProtokoll() {
        return userHasRight(PVMPrivilege.JOB_PROTOKOLL.getName());
    }

    @Override
    public boolean hasPrivilegeAnAbmeldeProtokoll() {
        return userHasRight(PVMPrivilege.ANABMELDE_PROTOKOLL.getName());
    }

    @Override
    public boolean hasPrivilegeStammdatenUebernahme() {
        return userHasRight(PVMPrivilege.STAMMDATEN_UEBERNAHME.getName());
    }

    @Override
    public boolean hasPrivilegeAliseTerminalgruppenAnlegen() {
        return userHasRight(PVMPrivilege.ALISE_TERMINALGRUPPEN_ANLEGEN.getName());
    }
}
