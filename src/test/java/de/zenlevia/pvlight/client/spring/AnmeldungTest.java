/*
 * Sends login and page requests straight through the Spring Security filter chain, with a
 * MockFilterChain at its end, and checks where each response redirects. Correct admin credentials
 * lead to the start page, and a wrong password leads back to the login page with error=true. A
 * page request without login is sent to the login page.
 */
package de.zenlevia.pvlight.client.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Anmeldung durch die Filterkette von Spring Security gegen das Konto aus den Stammdaten.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class AnmeldungTest {

    @Autowired
    @Qualifier("springSecurityFilterChain")
    private Filter springSecurityFilterChain;

    /**
     * Posts username and password as form parameters to /login. The servlet path is set too,
     * because the mock request does not derive it from the URI and the chain's path matching reads
     * it.
     */
    private MockHttpServletResponse anmelden(String benutzer, String passwort) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/login");
        request.setServletPath("/login");
        request.addParameter("username", benutzer);
        request.addParameter("password", passwort);
        MockHttpServletResponse response = new MockHttpServletResponse();
        springSecurityFilterChain.doFilter(request, response, new MockFilterChain());
        return response;
    }

    @Test
    public void richtigesPasswortFuehrtZurStartseite() throws Exception {
        assertEquals("/pages/start.xhtml", anmelden("admin", "admin").getRedirectedUrl());
    }

    @Test
    public void falschesPasswortBleibtAufDerAnmeldung() throws Exception {
        assertEquals("/login.xhtml?error=true", anmelden("admin", "falsch").getRedirectedUrl());
    }

    @Test
    public void seiteOhneAnmeldungFuehrtZurAnmeldung() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/pages/start.xhtml");
        request.setServletPath("/pages/start.xhtml");
        MockHttpServletResponse response = new MockHttpServletResponse();
        springSecurityFilterChain.doFilter(request, response, new MockFilterChain());
        // Only the end of the redirect is checked, so the test holds whether the target comes as a
        // path or as a full URL.
        assertTrue(response.getRedirectedUrl().endsWith("/login.xhtml"));
    }
}
