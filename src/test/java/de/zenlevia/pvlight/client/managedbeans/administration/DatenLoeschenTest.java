/*
 * Runs the delete-data bean against the Spring context and the real database, the same way the
 * page drives it: pick a scope, set the id range or filter fields, start the run, then read the
 * task bean's log. setUp installs a FacesContext that the tests stub and verify with Mockito. Its
 * external context returns an application map holding the root web application context and a
 * mocked PushContext. speichern commits test rows in their own transactions, so the delete runs on
 * other threads can see them. starten joins those threads before any assertion. Some tests swap a
 * service inside a task for a mock through reflection and put the original back in finally.
 */
package de.zenlevia.pvlight.client.managedbeans.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.lorberex.jaws.model.meldewesen.Meldung;
import de.lorberex.jaws.model.meldewesen.MeldungKonfig;
import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;
import de.lorberex.pvlight.dataaccess.model.MonitoringView;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.dataaccess.model.register.Kontrolldaten;
import de.lorberex.pvlight.dataaccess.model.register.NutzungsdatenKopf;
import de.lorberex.pvlight.dataaccess.model.register.Statusaenderung;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionRegistriert;
import de.zenlevia.pvlight.client.FacesKontext;
import de.zenlevia.pvlight.client.managedbeans.administration.DeleteDataBean.DeleteScope;
import de.zenlevia.pvlight.client.services.MonitoringService;
import de.zenlevia.pvlight.client.services.NutzungsdatenKopfService;
import de.zenlevia.pvlight.client.services.TransaktionsregisterService;
import de.zenlevia.pvlight.client.services.impl.DeleteRegisterException;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIInput;
import javax.faces.component.behavior.AjaxBehavior;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.icefaces.ace.event.DateTextChangeEvent;
import org.icefaces.impl.event.BridgeSetup;
import org.icepush.PushContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.WebApplicationContext;
import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Daten löschen, wie die Seite datenLoeschen DeleteDataBean aufruft.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class DatenLoeschenTest {

    @Autowired
    private WebApplicationContext context;

    @Autowired
    private PlatformTransactionManager transactionManager;

    @PersistenceContext
    private EntityManager em;

    private FacesContext faces;

    private DeleteDataBean bean;

    @Before
    public void setUp() {
        // faces is stubbed with when and checked with verify below, so FacesKontext.setzen must
        // return a Mockito mock installed as the current context; tearDown removes it again.
        faces = FacesKontext.setzen();
        ExternalContext external = mock(ExternalContext.class);
        when(faces.getExternalContext()).thenReturn(external);
        Map<String, Object> application = new HashMap<>();
        // The application map holds the Spring root context and a PushContext mock under their
        // usual keys. Because it is a plain HashMap, a test can later read the same PushContext
        // mock back out to verify calls on it.
        application.put(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
        application.put(PushContext.class.getName(), mock(PushContext.class));
        when(external.getApplicationMap()).thenReturn(application);
        bean = context.getBean(DeleteDataBean.class);
        // The page binds these input components; the test gives each binding an empty UIInput so
        // none of them is null when the bean uses it.
        bean.setBerechtigungBeginText(new UIInput());
        bean.setBerechtigungEndText(new UIInput());
        bean.setMeldungdateText(new UIInput());
        bean.setMonitoringtypText(new UIInput());
        bean.setMonitoringdateText(new UIInput());
        bean.setNutzungBeginText(new UIInput());
        bean.setNutzungEndText(new UIInput());
        bean.setTransaktionBeginText(new UIInput());
        bean.setTransaktionEndText(new UIInput());
        bean.setMonitoringFehlerstatusBeliebig(new UIInput());
        bean.setMonitoringRichtungBeliebig(new UIInput());
    }

    @After
    public void tearDown() {
        FacesKontext.entfernen();
    }

    /**
     * Sends the same value-change event the scope selector would send, with null as the old value
     * and the chosen scope as the new one.
     */
    private void bereichWaehlen(DeleteScope scope) {
        bean.updateSelection(new ValueChangeEvent(new UIInput(), null, scope));
    }

    /**
     * Persists and commits in a separate transaction. The delete threads can therefore read the
     * row, and later em.find calls find it. Returns the same instance, which now carries its
     * generated id.
     */
    private <T> T speichern(T entity) {
        new TransactionTemplate(transactionManager).execute(s -> {
            em.persist(entity);
            return null;
        });
        return entity;
    }

    /**
     * Current time minus the given number of days, with the time of day kept. For example, 60
     * gives a point two months back and 1 gives yesterday.
     */
    private static Calendar vorTagen(int tage) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -tage);
        return cal;
    }

    /**
     * First stores the authorization with the given validity end, withdrawal time and number. Then
     * it stores one Statusaenderung with log sequence 1 and the given status. The status row comes
     * second because it refers to the authorization's generated id.
     */
    private BerechtigungRegistriert berechtigung(int status, Calendar ende, Calendar ruecknahme, long nummer) {
        BerechtigungRegistriert ber = new BerechtigungRegistriert();
        ber.setGueltigkeitsEnde(ende);
        ber.setRuecknahme(ruecknahme);
        BerechtigungIDType berId = new BerechtigungIDType();
        berId.setBerechtigungNummer(nummer);
        berId.setKvpID(1300L);
        ber.setBerechtigungID(berId);
        speichern(ber);
        Statusaenderung st = new Statusaenderung();
        st.setBerechtigungRegistriertId(ber.getId());
        st.setBerStatus(status);
        st.setBerLogSeqNummer(1);
        speichern(st);
        return ber;
    }

    private Monitoring monitoring(MonitoringStatus status, Monitoring.Richtung richtung, Date empfang, long typ) {
        Monitoring m = new Monitoring();
        m.setMonitoringStatus(status);
        m.setRichtung(richtung);
        m.setEmpfangszeit(empfang);
        m.setTransTransaktionstyp(typ);
        return speichern(m);
    }

    /** Wartet, bis die Löschläufe der Tasks auf ihren eigenen Threads beendet sind. */
    private void abwarten() throws InterruptedException {
        // Goes through every live thread and joins each one whose class is nested in a DeleteTask
        // subtype. Threads that have already ended are no longer listed, so calling this after
        // start is enough, and if no run was started there is nothing to wait for.
        for (Thread lauf : Thread.getAllStackTraces().keySet()) {
            Class<?> task = lauf.getClass().getEnclosingClass();
            if (task != null && DeleteTask.class.isAssignableFrom(task)) {
                lauf.join();
            }
        }
    }

    private void starten() throws InterruptedException {
        // start only launches the run; waiting afterwards lets the assertions see the final log
        // and database state.
        bean.start();
        abwarten();
    }

    @Test
    public void berechtigungenNachAblaufDerFristLoeschen() throws Exception {
        // The three rows get ascending ids, so the range from alt to aktiv covers all of them.
        // Only alt may go: jung's validity ended just a day ago, and aktiv has status 1 and no
        // end.
        BerechtigungRegistriert alt = berechtigung(7, vorTagen(60), null, 1L);
        BerechtigungRegistriert jung = berechtigung(19, vorTagen(1), null, 2L);
        BerechtigungRegistriert aktiv = berechtigung(1, null, null, 3L);
        bereichWaehlen(DeleteScope.Berechtigungsregister);
        bean.setBerechtigungBeginId(alt.getId());
        bean.setBerechtigungEndId(aktiv.getId());
        starten();
        String log = bean.getBean().getLog();
        // The log is passed as the assertion message, so a failure prints the whole log.
        assertTrue(log, log.contains("Berechtigung mit ID " + jung.getId() + " wurde nicht gelöscht. Das Gültigkeitsende"));
        assertTrue(log, log.contains("Berechtigung mit ID " + aktiv.getId() + " wurde nicht gelöscht. Die Berechtigung mit dem Status 1"));
        assertTrue(log, log.endsWith("Es wurden 1 Berechtigungen gelöscht.\n"));
        assertNull(em.find(BerechtigungRegistriert.class, alt.getId()));
        assertNotNull(em.find(BerechtigungRegistriert.class, jung.getId()));
    }

    @Test
    public void transaktionenUndNutzungsdatenImIdBereichLoeschen() throws Exception {
        // t1 is linked to a Monitoring row and t2 is not. Deleting the range must remove both
        // transactions and also t1's Monitoring row.
        TransaktionRegistriert t1 = new TransaktionRegistriert();
        t1.setMonitoring(monitoring(MonitoringStatus.OK, Monitoring.Richtung.EIN, new Date(), 1L));
        speichern(t1);
        TransaktionRegistriert t2 = speichern(new TransaktionRegistriert());
        bereichWaehlen(DeleteScope.Transaktionsregister);
        bean.setTransaktionBeginId(t1.getId());
        bean.setTransaktionEndId(t2.getId());
        starten();
        assertEquals("Es wurden 2 Transaktionen gelöscht.\n", bean.getBean().getLog());
        assertNull(em.find(TransaktionRegistriert.class, t2.getId()));
        assertNull(em.find(Monitoring.class, t1.getMonitoring().getId()));

        NutzungsdatenKopf zurueck = new NutzungsdatenKopf();
        // This usage record's authorization was withdrawn a day ago, so it may be deleted. The
        // next one's authorization was never withdrawn, so it must stay.
        zurueck.setBerechtigungID(berechtigung(5, null, vorTagen(1), 11L).getBerechtigungID());
        speichern(zurueck);
        NutzungsdatenKopf offen = new NutzungsdatenKopf();
        offen.setBerechtigungID(berechtigung(1, null, null, 12L).getBerechtigungID());
        speichern(offen);
        bereichWaehlen(DeleteScope.Nutzungsregister);
        bean.setNutzungBeginId(zurueck.getId());
        bean.setNutzungEndId(offen.getId());
        starten();
        // The exact text fixes the order: each refusal is written first and the total count comes
        // last.
        assertEquals("Nutzungsdaten mit ID " + offen.getId() + " wurden nicht gelöscht. Berechtigung wurde nicht zurückgenommen\n"
                + "Es wurden 1 Nutzungsdaten gelöscht.\n", bean.getBean().getLog());
        assertNull(em.find(NutzungsdatenKopf.class, zurueck.getId()));
    }

    @Test(expected = DeleteRegisterException.class)
    public void unbekannteTransaktionLoeschenMeldetFehler() throws Exception {
        // Deleting id -1, which no row can have, directly through the service must throw
        // DeleteRegisterException.
        context.getBean(TransaktionsregisterService.class).delete(-1L);
    }

    @Test(expected = DeleteRegisterException.class)
    public void unbekanntesMonitoringLoeschenMeldetFehler() throws Exception {
        context.getBean(MonitoringService.class).delete(-1L);
    }

    private Meldung meldung(int jahr, int monat, int tag, int stunde) {
        Calendar cal = Calendar.getInstance();
        // Calendar months count from zero, hence monat - 1. Minutes and seconds are set to zero,
        // while milliseconds keep their current value.
        cal.set(jahr, monat - 1, tag, stunde, 0, 0);
        Meldung m = new Meldung();
        m.setZeitstempel(cal.getTime());
        // Reuses an existing MeldungKonfig row looked up by its fixed id.
        m.setMeldungKonf(em.find(MeldungKonfig.class, 603L));
        return speichern(m);
    }

    @Test
    public void meldungenBisEinschliesslichDatumLoeschen() throws Exception {
        // One message lies well before the cutoff day, one late on the cutoff day and one on the
        // next morning. Deleting up to and including the day must remove the first two.
        Meldung alt = meldung(2000, 6, 1, 8);
        Meldung amTag = meldung(2001, 1, 1, 23);
        Meldung danach = meldung(2001, 1, 2, 8);
        bereichWaehlen(DeleteScope.Meldungen);
        // A date text that no calendar has makes start put a message on the meldungen_datum
        // component and start no run, so getBean stays null. That is why plain start is used here
        // without waiting.
        bean.dateTextMeldungChangeListener(new DateTextChangeEvent(new UIInput(), new AjaxBehavior(), "31.02.2001", new Date()));
        bean.start();
        verify(faces).addMessage(eq("meldungen_datum"), any(FacesMessage.class));
        assertNull(bean.getBean());

        bean.dateTextMeldungChangeListener(new DateTextChangeEvent(new UIInput(), new AjaxBehavior(), "01.01.2001", new Date()));
        // The page delivers both the text event and the parsed Date, so both are set before the
        // valid run.
        bean.setMeldungenDatum(new GregorianCalendar(2001, Calendar.JANUARY, 1).getTime());
        starten();
        assertEquals("Es wurden 2 Meldungen gelöscht.\n", bean.getBean().getLog());
        assertNull(em.find(Meldung.class, alt.getId()));
        assertNull(em.find(Meldung.class, amTag.getId()));
        assertNotNull(em.find(Meldung.class, danach.getId()));
        // This class is not transactional, so the surviving message is deleted by hand to keep it
        // out of later tests.
        new TransactionTemplate(transactionManager).execute(s -> {
            em.remove(em.find(Meldung.class, danach.getId()));
            return null;
        });
    }

    @Test
    public void monitoringNachFilternLoeschenKontrolldatenBleiben() throws Exception {
        Date gestern = vorTagen(1).getTime();
        // All three match on direction, date and type. kontrolliert has a Kontrolldaten row
        // pointing at it, and anderer has status OK. The filter therefore leaves only weg to
        // delete.
        Monitoring weg = monitoring(MonitoringStatus.Fehler, Monitoring.Richtung.AUS, gestern, 1313L);
        Monitoring kontrolliert = monitoring(MonitoringStatus.Fehler, Monitoring.Richtung.AUS, gestern, 1313L);
        Monitoring anderer = monitoring(MonitoringStatus.OK, Monitoring.Richtung.AUS, gestern, 1313L);
        Kontrolldaten kd = new Kontrolldaten();
        kd.setMonitoringId(kontrolliert.getId());
        speichern(kd);
        bereichWaehlen(DeleteScope.Monitoring);
        bean.setMonitoringStatus(MonitoringStatus.Fehler);
        bean.setRichtung(Monitoring.Richtung.AUS);
        bean.setMonitoringDatum(gestern);
        bean.setMonitoringTyp(1313L);
        // Seeing weg in the view before the run makes the later null check on the view meaningful.
        assertNotNull(em.find(MonitoringView.class, weg.getId()));
        starten();
        assertEquals("Es wurden 1 Monitoringdatensätze gelöscht.\n", bean.getBean().getLog());
        assertNull(em.find(Monitoring.class, weg.getId()));
        assertNull(em.find(MonitoringView.class, weg.getId()));
        assertNotNull(em.find(Monitoring.class, kontrolliert.getId()));
        assertNotNull(em.find(Monitoring.class, anderer.getId()));
        // Kontrolldaten ohne Kopf kennt das Kontrolldatenregister nicht: nicht liegen lassen.
        new TransactionTemplate(transactionManager).execute(s -> {
            em.remove(em.find(Kontrolldaten.class, kd.getId()));
            return null;
        });
    }

    @Test
    public void monitoringLoeschenTrotzKontrolldatenOhneMonitoring() throws Exception {
        Date gestern = vorTagen(1).getTime();
        // Its own type number keeps rows from other tests out of the filter. The Kontrolldaten row
        // without a monitoring id must not stop the deletion.
        Monitoring weg = monitoring(MonitoringStatus.Fehler, Monitoring.Richtung.AUS, gestern, 1414L);
        Kontrolldaten ohne = speichern(new Kontrolldaten());
        bereichWaehlen(DeleteScope.Monitoring);
        bean.setMonitoringStatus(MonitoringStatus.Fehler);
        bean.setRichtung(Monitoring.Richtung.AUS);
        bean.setMonitoringDatum(gestern);
        bean.setMonitoringTyp(1414L);
        starten();
        assertEquals("Es wurden 1 Monitoringdatensätze gelöscht.\n", bean.getBean().getLog());
        assertNull(em.find(Monitoring.class, weg.getId()));
        new TransactionTemplate(transactionManager).execute(s -> {
            em.remove(em.find(Kontrolldaten.class, ohne.getId()));
            return null;
        });
    }

    @Test
    public void loeschenLaeuftNebenDerAnfrageUndLaesstSichAbbrechen() throws Exception {
        // Unwraps the Spring proxy so that reflection reads and writes the field on the task
        // object behind it.
        DeleteTransaktionsregisterTask task = AopTestUtils.getUltimateTargetObject(context.getBean(DeleteTransaktionsregisterTask.class));
        Object dienst = ReflectionTestUtils.getField(task, "transaktionsregisterService");
        TransaktionsregisterService probe = mock(TransaktionsregisterService.class);
        // geloescht opens as soon as the first delete call begins. weiter holds that call for up
        // to one second, which gives the test time to call stop while id 1 is still being deleted.
        // After that the run must not go on to ids 2 and 3, so the count is 1.
        CountDownLatch geloescht = new CountDownLatch(1);
        CountDownLatch weiter = new CountDownLatch(1);
        when(probe.idsForRange(1L, 3L)).thenReturn(Arrays.asList(1L, 2L, 3L));
        when(probe.delete(anyLong())).thenAnswer(aufruf -> {
            geloescht.countDown();
            weiter.await(1, TimeUnit.SECONDS);
            return 1;
        });
        ReflectionTestUtils.setField(task, "transaktionsregisterService", probe);
        try {
            bereichWaehlen(DeleteScope.Transaktionsregister);
            bean.setTransaktionBeginId(1L);
            bean.setTransaktionEndId(3L);
            bean.start();
            assertTrue(geloescht.await(5, TimeUnit.SECONDS));
            bean.getBean().stop(null);
            weiter.countDown();
            abwarten();
            assertEquals("Es wurden 1 Transaktionen gelöscht.\n", bean.getBean().getLog());
        } finally {
            // The task comes from the shared Spring context, so the real service is put back even
            // if an assertion fails.
            ReflectionTestUtils.setField(task, "transaktionsregisterService", dienst);
        }
    }

    @Test
    public void fehlerBeimLoeschenStehtImProtokoll() throws Exception {
        DeleteNutzungsregisterTask task = AopTestUtils.getUltimateTargetObject(context.getBean(DeleteNutzungsregisterTask.class));
        Object dienst = ReflectionTestUtils.getField(task, "nutzungsdatenService");
        NutzungsdatenKopfService probe = mock(NutzungsdatenKopfService.class);
        when(probe.idsForRange(1L, 2L)).thenReturn(Arrays.asList(1L, 2L));
        // The second of the two ids throws. The log must then hold only the abort line with the
        // exception's toString and no count, and the task must no longer report running.
        doThrow(new IllegalStateException("Datenbank nicht erreichbar")).when(probe).delete(2L);
        ReflectionTestUtils.setField(task, "nutzungsdatenService", probe);
        try {
            bereichWaehlen(DeleteScope.Nutzungsregister);
            bean.setNutzungBeginId(1L);
            bean.setNutzungEndId(2L);
            starten();
            assertEquals("Das Löschen wurde wegen eines Fehlers abgebrochen: java.lang.IllegalStateException: Datenbank nicht erreichbar\n",
                    bean.getBean().getLog());
            assertFalse(bean.getBean().isRun());
        } finally {
            ReflectionTestUtils.setField(task, "nutzungsdatenService", dienst);
        }
    }

    @Test
    public void fehlerBeimStartWirdGemeldet() throws Exception {
        bereichWaehlen(DeleteScope.Meldungen);
        // The Meldungen scope with no date set: start raises a message with a null client id, and
        // the task bean's log stays empty.
        starten();
        verify(faces).addMessage(isNull(), any(FacesMessage.class));
        assertEquals("", bean.getBean().getLog());
    }

    @Test
    public void zweiterLaufMeldetSichBeiDerStartendenAnsicht() throws Exception {
        ExternalContext external = faces.getExternalContext();
        PushContext push = (PushContext) external.getApplicationMap().get(PushContext.class.getName());
        Map<String, Object> anfrage = new HashMap<>();
        // The request map carries the view state that the bean reads. The ids -2 to -1 match no
        // rows, so both runs finish at once with a count of 0.
        when(external.getRequestMap()).thenReturn(anfrage);
        bereichWaehlen(DeleteScope.Transaktionsregister);
        anfrage.put(BridgeSetup.ViewState, "ersteAnsicht");
        bean.setTransaktionBeginId(-2L);
        bean.setTransaktionEndId(-1L);
        starten();
        anfrage.put(BridgeSetup.ViewState, "zweiteAnsicht");
        bean.setTransaktionBeginId(-2L);
        bean.setTransaktionEndId(-1L);
        starten();
        // The second start comes from another view, and that view must join the task's push group.
        verify(push).addGroupMember(DeleteTransaktionsregisterTask.PUSH_GROUP, "zweiteAnsicht");
        assertEquals("Es wurden 0 Transaktionen gelöscht.\n", bean.getBean().getLog());
    }
}
