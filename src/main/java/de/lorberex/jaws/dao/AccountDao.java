/*
 * Looks up accounts by user name and serves Spring Security as its UserDetailsService, wrapping a
 * found Account in UserDetailsITPImpl for the login check.
 */
package de.lorberex.jaws.dao;

import de.lorberex.jaws.model.benutzerverwaltung.Account;
import de.lorberex.jaws.model.benutzerverwaltung.impl.UserDetailsITPImpl;

import java.util.List;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Repository;

/**
 * DAO der Benutzerkonten; liefert Spring Security die UserDetails zur Anmeldung.
 */
@Repository("AccountDao")
public class AccountDao extends GenericDao<Account> implements UserDetailsService {

    /**
     * @return das Konto oder null, wenn es den Benutzernamen nicht gibt
     */
    public Account findAccountByUsername(String username) {
        // Uses the generic exact-match lookup. Because username is a unique column, at most one
        // row is expected, and the first one is taken.
        List<Account> accounts = findByField("username", username);
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    @Override
    public UserDetails loadUserByUsername(String username) {
        Account account = findAccountByUsername(username);
        // A UserDetailsService reports an unknown name by throwing rather than by returning null,
        // so a missing account becomes a UsernameNotFoundException carrying the name.
        if (account == null) {
            throw new UsernameNotFoundException(username);
        }
        return new UserDetailsITPImpl(account);
    }
}
