/*
 * Exercises the change-log, login/logout and job-log beans through their lazy models, using rows
 * written directly with the EntityManager. Because the class is @Transactional, each test's
 * inserts are rolled back afterwards, while the beans still see them within the same transaction.
 * zeilen reads up to 100 rows with at most one filter. Login and logout run through the real
 * Spring Security filter chain so that they create their own log entries.
 */
package de.zenlevia.pvlight.client.managedbeans.protokoll;

import static org.junit.Assert.assertEquals;

import de.lorberex.jaws.client.datachange.DataChangeLog;
import de.lorberex.jaws.model.benutzerverwaltung.LoginOutLog;
import de.lorberex.jaws.model.logging.JobProtokollRegister;
import de.lorberex.jaws.model.logging.logback.LoggingEvent;
import de.lorberex.jaws.model.logging.logback.LoggingEventProperty;
import de.lorberex.jaws.model.logging.logback.LoggingEventPropertyId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.servlet.Filter;
import javax.servlet.http.HttpSession;

import org.icefaces.ace.model.table.LazyDataModel;
import org.icefaces.ace.model.table.SortCriteria;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * Änderungs-, An-/Abmelde- und Job-Protokoll, wie die Seiten die Beans aufrufen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class ProtokolleTest {

    @Autowired
    private ApplicationContext context;

    @PersistenceContext
    private EntityManager em;

    /**
     * The Spring Security filter chain bean is called directly, so login and logout pass through
     * the same filters as a real request.
     */
    @Autowired
    @Qualifier("springSecurityFilterChain")
    private Filter springSecurityFilterChain;

    /**
     * A null field means no filter, which gives an empty map; otherwise the map has one entry.
     * Only the first 100 rows are read, with no sort.
     */
    private static <T> List<T> zeilen(LazyDataModel<T> model, String feld, String wert) {
        Map<String, String> filter = feld == null ? Collections.<String, String>emptyMap() : Collections.singletonMap(feld, wert);
        return model.load(0, 100, new SortCriteria[0], filter);
    }

    /**
     * Persists one change record with the given before and after text under the entity name
     * ProtokolleTest, so that a test can filter down to its own rows.
     */
    private DataChangeLog aenderung(String vorher, String nachher) {
        DataChangeLog log = new DataChangeLog();
        log.setChangedate(new Date());
        log.setEntityname("ProtokolleTest");
        log.setPrechangedata(vorher);
        log.setPostchangedata(nachher);
        em.persist(log);
        return log;
    }

    @Test
    public void aenderungsprotokollZeigtDenStatusJeZeile() {
        // The four pairs cover each status: no before value is new, differing text is changed,
        // equal text is unchanged, and an empty after value is deleted.
        aenderung(null, "name=Ulm");
        aenderung("name=Ulm", "name=Neu-Ulm");
        aenderung("name=Ulm", "name=Ulm");
        aenderung("name=Ulm", "");
        AenderungsProtokollBean bean = context.getBean(AenderungsProtokollBean.class);
        bean.refresh();
        List<String> status = new ArrayList<>();
        // The filter value is lowercase while the entity name is ProtokolleTest, so the
        // entity-name filter ignores case.
        for (DataChangeLog row : zeilen(bean.getLazyModel(), "entityname", "protokolletest")) {
            status.add(AenderungsProtokollBean.status(row));
        }
        // Sorting the statuses makes the assertion independent of the order the model returns rows
        // in.
        Collections.sort(status);
        assertEquals("[changed, deleted, new, unchanged]", status.toString());
    }

    @Test
    public void aenderungsdetailsZeigenVorherNachherUndMarkierenGeaenderte() {
        // Before and after are pipe-separated name=value lists. The detail bean pairs them by
        // attribute: name is equal, ort differs, plz exists only afterwards (before is null), and
        // tel exists only before (after is null).
        DataChangeLog log = aenderung("name=Stadtwerke|ort=Ulm|tel=1", "name=Stadtwerke|ort=Neu-Ulm|plz=89231");
        AenderungsProtokollDetailBean bean = context.getBean(AenderungsProtokollDetailBean.class);
        assertEquals("aenderungsProtokollDetails", bean.load(log.getId()));
        // A TreeMap orders the attributes by name, so the expected string does not depend on the
        // order of the tuples.
        Map<String, String> attribute = new TreeMap<>();
        for (AenderungsProtokollDetailBean.NamedValueTupel t : bean.getDataChangeLogTupels()) {
            attribute.put(t.getAttributeName(), t.getPreChangeValue() + ">" + t.getPostChangeValue() + " " + t.getChanged());
        }
        assertEquals("{name=Stadtwerke>Stadtwerke unchanged, ort=Ulm>Neu-Ulm changed, plz=null>89231 changed, tel=1>null changed}",
                attribute.toString());
    }

    @Test
    public void anUndAbmeldungDurchDieFilterketteStehenImProtokoll() throws Exception {
        MockHttpServletRequest anmeldung = new MockHttpServletRequest("POST", "/login");
        anmeldung.setServletPath("/login");
        anmeldung.addParameter("username", "admin");
        anmeldung.addParameter("password", "admin");
        // A POST to /login with the admin credentials passes through the filter chain, which logs
        // in and leaves the session that is read next.
        springSecurityFilterChain.doFilter(anmeldung, new MockHttpServletResponse(), new MockFilterChain());
        HttpSession sitzung = anmeldung.getSession(false);

        MockHttpServletRequest abmeldung = new MockHttpServletRequest("POST", "/logout");
        abmeldung.setServletPath("/logout");
        // The logout request reuses that session and its id, so both log entries carry one session
        // id; the chain then redirects to /login.xhtml.
        abmeldung.setSession(sitzung);
        abmeldung.setRequestedSessionId(sitzung.getId());
        MockHttpServletResponse antwort = new MockHttpServletResponse();
        springSecurityFilterChain.doFilter(abmeldung, antwort, new MockFilterChain());
        assertEquals("/login.xhtml", antwort.getRedirectedUrl());

        AnAbmeldeProtokollBean bean = context.getBean(AnAbmeldeProtokollBean.class);
        bean.refresh();
        List<String> eintraege = new ArrayList<>();
        // Only rows whose session id matches exactly are kept; the expected order is the login
        // followed by the logout.
        for (LoginOutLog row : zeilen(bean.getLazyModel(), "sessionId", sitzung.getId())) {
            if (row.getSessionId().equals(sitzung.getId())) {
                eintraege.add(row.getUsername() + " " + row.getEreignis());
            }
        }
        assertEquals("[admin Anmeldung, admin Abmeldung]", eintraege.toString());
    }

    /**
     * Persists a job header and, for each message, a logging event plus a job.ref property holding
     * the header id, which links the event to its header. The event is persisted before the
     * property because the property's key uses the event id.
     */
    private JobProtokollRegister kopf(String job, String... meldungen) {
        JobProtokollRegister kopf = new JobProtokollRegister();
        kopf.setJobName(job);
        em.persist(kopf);
        for (String meldung : meldungen) {
            LoggingEvent event = new LoggingEvent();
            event.setTimestmp(System.currentTimeMillis());
            event.setFormattedMessage(meldung);
            event.setLoggerName("job");
            event.setLevelString("INFO");
            em.persist(event);
            LoggingEventProperty property = new LoggingEventProperty();
            property.setLoggingEventPropertyId(new LoggingEventPropertyId(event.getEventId(), "job.ref"));
            property.setMappedValue(kopf.getId().toString());
            em.persist(property);
        }
        return kopf;
    }

    @Test
    public void jobProtokollZeigtKoepfeUndDieLogeintraegeEinesKopfs() {
        JobProtokollRegister erster = kopf("Aktionslisten", "gestartet", "beendet");
        JobProtokollRegister zweiter = kopf("Sperrlisten", "Datei fehlt");
        // The headers come back newest first, so the header created last is at index 0.
        List<JobProtokollRegister> koepfe = zeilen(context.getBean(JobProtokollBean.class).getLazyModel(), null, null);
        assertEquals(zweiter.getId(), koepfe.get(0).getId());
        assertEquals(erster.getId(), koepfe.get(1).getId());

        JobProtokollDetailsBean details = context.getBean(JobProtokollDetailsBean.class);
        assertEquals("jobProtokollRegisterDetails", details.load(erster.getId()));
        assertEquals("Aktionslisten", details.getJobProtokollRegister().getJobName());
        List<String> meldungen = new ArrayList<>();
        // The details model lists only the events whose job.ref points at the loaded header, so
        // Datei fehlt from the other header does not appear.
        for (LoggingEvent event : zeilen(details.getLoggingEventLazyModel(), null, null)) {
            meldungen.add(event.getFormattedMessage());
        }
        Collections.sort(meldungen);
        assertEquals("[beendet, gestartet]", meldungen.toString());
    }
}
