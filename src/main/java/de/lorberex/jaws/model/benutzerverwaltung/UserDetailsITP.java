package de.lorberex.jaws.model.benutzerverwaltung;

import java.util.Collection;

import org.springframework.security.core.userdetails.UserDetails;

/**
 * Die UserDetails eines angemeldeten Benutzers mit seinem Konto und seinen Rollen.
 */
public interface UserDetailsITP extends UserDetails {

    Account getAccount();

    Collection<Rolle> getRollen();
}
