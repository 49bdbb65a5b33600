/*
 * Adapts an Account to Spring Security's UserDetails. The user name and password come straight
 * from the account, and the authorities are derived from the rights of its roles. Only the
 * account's active flag can disable the user, while expiry, lock and credential checks always
 * pass. Every method reads the wrapped account at call time instead of copying its values in the
 * constructor.
 */
package de.lorberex.jaws.model.benutzerverwaltung.impl;

import de.lorberex.jaws.model.benutzerverwaltung.Account;
import de.lorberex.jaws.model.benutzerverwaltung.Recht;
import de.lorberex.jaws.model.benutzerverwaltung.Rolle;
import de.lorberex.jaws.model.benutzerverwaltung.UserDetailsITP;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * UserDetails zu einem Konto: die Authorities sind die Rechte seiner Rollen, gesperrt ist ein
 * nicht aktives Konto.
 */
public class UserDetailsITPImpl implements UserDetailsITP {

    private static final long serialVersionUID = 1L;

    private final Account account;

    public UserDetailsITPImpl(Account account) {
        this.account = account;
    }

    @Override
    public Account getAccount() {
        return account;
    }

    @Override
    public Collection<Rolle> getRollen() {
        return account.getRollen();
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // The LinkedHashSet keeps one authority for a right granted by several roles, in
        // first-seen order; for example, roles A {x, y} and B {y, z} yield x, y, z.
        Set<GrantedAuthority> authorities = new LinkedHashSet<>();
        for (Rolle rolle : account.getRollen()) {
            for (Recht recht : rolle.getRechte()) {
                authorities.add(new SimpleGrantedAuthority(recht.getName()));
            }
        }
        return authorities;
    }

    @Override
    public String getPassword() {
        return account.getPasswort();
    }

    @Override
    public String getUsername() {
        return account.getUsername();
    }

    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        // A false result makes Spring Security refuse the login even when the password matches.
        return account.isAktiv();
    }
}
