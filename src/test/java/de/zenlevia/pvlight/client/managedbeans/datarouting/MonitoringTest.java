/*
 * Tests MonitoringBean and MonitoringDetailsBean on rows built by zeile, which stores a Monitoring
 * entity and reads it back as the MonitoringView with the same id. The tests cover filtered paging
 * and the request and response dialogs, which show either the stored XML or a zipped JSON payload
 * rendered as XML. They also cover resending one or several outgoing transactions, CSV export of
 * an id range, and the view scope's destruction callbacks. bean() fetches MonitoringBean from the
 * context on every call, and the assertions expect dialog state set by one call to be seen by the
 * next.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringStatus;
import de.lorberex.pvlight.dataaccess.model.MonitoringView;
import de.lorberex.pvlight.dataaccess.model.register.SenderRolle;
import de.lorberex.pvlight.dataaccess.model.register.TransaktionsKennung;
import de.lorberex.pvlight.share.util.JSONUtil;
import de.zenlevia.pvlight.client.spring.ViewScope;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.faces.event.AjaxBehaviorEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Monitoring: Liste mit Status- und Richtungsfilter, Details, Nutzdaten, erneutes Senden und CSV-Export.
 */
public class MonitoringTest extends RegisterTestBasis {

    /** Monitoring-Eintrag, wie ihn das Backend schreibt, als Zeile der Monitoring-Sicht. */
    private MonitoringView zeile(String name, Monitoring.Richtung richtung, String xml, byte[] requestZip, byte[] responseZip) {
        Monitoring m = new Monitoring();
        m.setTransactionName(name);
        m.setRichtung(richtung);
        m.setMonitoringStatus(MonitoringStatus.OK);
        // Transaction key 92001, role 3, 1; it shows up again as ";92001;3;1;" in the CSV export.
        m.setTransTransaktionID(new TransaktionsKennung(92001L, new SenderRolle(3L), 1L));
        m.setXml(xml);
        m.setRequestJsonZip(requestZip);
        m.setResponseJsonZip(responseZip);
        return laden(MonitoringView.class, speichern(m).getId());
    }

    private MonitoringView zeile(String name, Monitoring.Richtung richtung) {
        return zeile(name, richtung, null, null, null);
    }

    private static byte[] gepackt(long berechtigungNummer) throws Exception {
        // Builds a BerechtigungIDType with KVP 92001 and the given number and zips its JSON, as
        // the request and response zip columns hold it.
        BerechtigungIDType id = new BerechtigungIDType();
        id.setBerechtigungNummer(berechtigungNummer);
        id.setKvpID(92001L);
        return JSONUtil.fromObjectToZip(id);
    }

    private MonitoringBean bean() {
        return context.getBean(MonitoringBean.class);
    }

    @Test
    public void zeilenFiltern_sortieren_blaetternUndDetailsOeffnen() {
        MonitoringView aus1 = zeile("TXLISTE", Monitoring.Richtung.AUS);
        zeile("TXLISTE", Monitoring.Richtung.EIN);
        MonitoringView aus2 = zeile("TXLISTE", Monitoring.Richtung.AUS);
        // Sorted by id descending with page size 1, the lowercase "txliste" and "Aus" still match
        // and the EIN row is left out. So offset 0 holds aus2 and offset 1 holds aus1.
        List<MonitoringView> seite1 = bean().getLazyModel().load(0, 1, sortierung("id", false),
                filter("transactionName", "txliste", "richtung", "Aus", "monitoringStatus", "_"));
        assertEquals(aus2.getId(), seite1.get(0).getId());
        assertEquals(aus1.getId(), bean().getLazyModel().load(1, 1, sortierung("id", false),
                filter("transactionName", "txliste", "richtung", "Aus", "monitoringStatus", "OK")).get(0).getId());

        MonitoringDetailsBean details = context.getBean(MonitoringDetailsBean.class);
        assertEquals("monitoringDetails", details.load(aus1.getId()));
        assertEquals(Monitoring.Richtung.AUS, details.getMonitoring().getRichtung());
    }

    @Test
    public void anfrageUndAntwortAlsXmlZeigen() throws Exception {
        MonitoringView xml = zeile("TXNUTZ", Monitoring.Richtung.EIN, "<TXNUTZ/>", null, gepackt(4711));
        MonitoringView json = zeile("TXNUTZ", Monitoring.Richtung.EIN, null, gepackt(4712), null);
        // The xml row has an XML string and a response zip, while the json row has only a request
        // zip, so it has no response.
        assertTrue(bean().hasRequest(xml) && bean().hasResponse(xml) && !bean().hasResponse(json));

        bean().showRequestRowDialog(xml);
        assertTrue(bean().isRequestRowDialogVisible());
        assertEquals("<TXNUTZ/>", bean().getXmlString());
        bean().setRequestRowDialogVisible(false);
        // resetXml is called after the dialog was hidden, and the dialog must stay hidden.
        bean().resetXml(mock(AjaxBehaviorEvent.class));
        assertFalse(bean().isRequestRowDialogVisible());

        bean().showResponseRowDialog(xml);
        // The xml row's response zip is rendered as XML containing 4711. The json row has no XML
        // string, so its request zip is rendered instead, containing 4712.
        assertTrue(bean().getResponseXmlString().contains("<BerechtigungNummer>4711</BerechtigungNummer>"));
        bean().showRequestRowDialog(json);
        assertTrue(bean().getXmlString().contains("<BerechtigungNummer>4712</BerechtigungNummer>"));
    }

    @Test
    public void ausgehendeTransaktionErneutSenden() {
        MonitoringView aus = zeile("TXEBER", Monitoring.Richtung.AUS);
        // An incoming TXEBER row and an outgoing "Import TXKKPRODLIST" row may not be resent; a
        // plain outgoing TXEBER row may.
        assertFalse(bean().enableResendTransaction(zeile("TXEBER", Monitoring.Richtung.EIN)));
        assertFalse(bean().enableResendTransaction(zeile("Import TXKKPRODLIST", Monitoring.Richtung.AUS)));
        assertTrue(bean().enableResendTransaction(aus));
        bean().showResendTxRowDialog(aus);
        assertTrue(bean().isResendTxRowDialogVisible());
        // Resending the current row returns "monitoring" and closes the dialog.
        assertEquals("monitoring", bean().resendTransaction(bean().getCurrentRow()));
        assertFalse(bean().isResendTxRowDialogVisible());
    }

    @Test
    public void mehrereIdsSendenUndUebersprungeneNennen() {
        Long aus = zeile("TXEBER", Monitoring.Richtung.AUS).getId();
        Long ein = zeile("TXEBER", Monitoring.Richtung.EIN).getId();
        // Outgoing id, incoming id and an id that was never stored, separated by spaces with a
        // trailing space.
        bean().setTx(aus + " " + ein + " 99999999 ");
        assertEquals("monitoring", bean().resendMultipleTX());
        assertTrue(bean().isShowTxErrorPopup());
        // Only the outgoing id is sent. The skipped ones are listed, each after a space, e.g. "
        // <ein> 99999999".
        assertEquals(" " + ein + " 99999999", bean().getTxError());
        bean().hidePopups();
        assertFalse(bean().isShowTxErrorPopup());
    }

    @Test
    public void idBereichAlsCsv() throws Exception {
        Long von = zeile("TXEXPORT", Monitoring.Richtung.AUS).getId();
        Long bis = zeile("TXEXPORT", Monitoring.Richtung.EIN).getId();
        bean().setExportVonId(von.toString());
        bean().setExportBisId(bis.toString());
        assertEquals("monitoring", bean().export());
        // export returns "monitoring" and clears the start id field; exportAbrufen then fetches
        // the file.
        assertEquals("", bean().getExportVonId());

        MockHttpServletResponse antwort = exportAbrufen();
        assertEquals("attachment; filename=\"monitoring.csv\"", antwort.getHeader("Content-disposition"));
        String[] zeilen = antwort.getContentAsString().split("\n");
        assertEquals(3, zeilen.length);
        assertTrue(zeilen[1], zeilen[1].startsWith(von + ";") && zeilen[1].contains(";AUS;"));
        assertTrue(zeilen[2], zeilen[2].contains(";EIN;") && zeilen[2].contains(";92001;3;1;"));
    }

    @Test
    public void abbauDerSichtLaeuftAuchNachGarbageCollection() {
        ViewScope scope = new ViewScope();
        AtomicBoolean abgebaut = new AtomicBoolean();
        scope.registerDestructionCallback("monitoringBean", () -> abgebaut.set(true));
        // System.gc() is only a request. The assertion requires the callback registered before it
        // to still run when progressCallbacks gets the conversation id followed by "-".
        System.gc();
        ViewScope.progressCallbacks(scope.getConversationId() + "-");
        assertTrue(abgebaut.get());
    }
}
