package de.zenlevia.pvlight.client.spring;

import de.lorberex.jaws.dao.LoginOutLogDAO;
import de.lorberex.jaws.model.benutzerverwaltung.LoginOutLog;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.SimpleUrlAuthenticationSuccessHandler;
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;

/**
 * Schreibt jede An- und Abmeldung über das Formular bzw. /logout als LoginOutLog-Zeile und leitet
 * danach weiter: nach der Anmeldung zum Ziel des Handlers, nach der Abmeldung zu abmeldeZiel.
 * In security.xml als Erfolgs-Handler von form-login und logout eingetragen.
 */
public class AnAbmeldeProtokollierung extends SimpleUrlAuthenticationSuccessHandler implements LogoutSuccessHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(AnAbmeldeProtokollierung.class);

    public static final String ANMELDUNG = "Anmeldung";
    public static final String ABMELDUNG = "Abmeldung";

    @Autowired
    private LoginOutLogDAO loginOutLogDAO;

    private String abmeldeZiel;

    @Override
    public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response,
            Authentication authentication) throws IOException, ServletException {
        // Die Sitzung, in der Spring Security die Anmeldung gleich ablegt.
        schreiben(authentication.getName(), ANMELDUNG, request, request.getSession().getId());
        super.onAuthenticationSuccess(request, response, authentication);
    }

    @Override
    public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response,
            Authentication authentication) throws IOException, ServletException {
        // Ohne Anmeldung (Sitzung abgelaufen) gibt es niemanden abzumelden.
        if (authentication != null) {
            schreiben(authentication.getName(), ABMELDUNG, request, request.getRequestedSessionId());
        }
        getRedirectStrategy().sendRedirect(request, response, abmeldeZiel);
    }

    private void schreiben(String username, String ereignis, HttpServletRequest request, String sessionId) {
        LoginOutLog eintrag = new LoginOutLog();
        eintrag.setUsername(username);
        eintrag.setZeitpunkt(new Date());
        eintrag.setEreignis(ereignis);
        eintrag.setIpAdresse(request.getRemoteAddr());
        eintrag.setSessionId(sessionId);
        loginOutLogDAO.persist(eintrag);
        LOGGER.info("{} von {}", ereignis, username);
    }

    public void setAbmeldeZiel(String abmeldeZiel) {
        this.abmeldeZiel = abmeldeZiel;
    }
}
