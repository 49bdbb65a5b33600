package de.lorberex.jaws.client;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Passwort-Hash und angemeldeter Benutzer.
 */
public final class SecurityUtil {

    private SecurityUtil() {
    }

    /**
     * SHA-256 des Passworts als Hex-Text; so stehen die Passwörter in sys_account.
     */
    public static String hashPasswort(String passwort) {
        return DigestUtils.sha256Hex(passwort);
    }

    /**
     * @return der Name des angemeldeten Benutzers oder null ohne Anmeldung
     */
    public static String currentUsername() {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        return auth == null ? null : auth.getName();
    }
}
