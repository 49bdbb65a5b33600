/*
 * Tests the proof-of-blocking beans: requesting proofs behind a confirmation popup, listing stored
 * monitoring responses, and showing the proof entries inside one of them. Helpers persist
 * Monitoring rows holding a response as zipped JSON whose proof data is itself a gzip-compressed
 * list. The list bean's lazy model and its load method read these rows back. The list query reuses
 * the sort and filter helpers of SperrlistenTest.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import de.lorberex.pvlight.dataaccess.dao.MonitoringDao;
import de.lorberex.pvlight.dataaccess.model.Monitoring;
import de.lorberex.pvlight.dataaccess.model.MonitoringView;
import de.lorberex.pvlight.share.util.JSONUtil;
import de.lorberex.pvlight.share.util.UtilAllgemein;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.model.table.SortCriteria;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

import vdv.ka.kose._2.TXSNAWListRespType;
import vdv.ka.kose._2.TXSNAWNLDATAType;
import vdv.ka.kose.attachments._2.TXNLAPPType;
import vdv.ka.kose.attachments._2.TXNLBERType;
import vdv.ka.kose.attachments._2.TXSNAWListRespNLType;
import vdv.ka.kose.types._2.SperrlistenErgebnisCode;

/**
 * Sperrnachweise: anfordern mit Rückfrage, gespeicherte Antworten listen, Nachweise einer Antwort.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class SperrnachweiseTest {

    private static final ActionEvent EVENT = new ActionEvent(mock(UIComponent.class));

    @Autowired
    private ApplicationContext context;

    @Autowired
    private MonitoringDao monitoringDao;

    @Test
    public void sperrnachweiseMitRueckfrageAnfordern() {
        SperrnachweiseBean bean = context.getBean(SperrnachweiseBean.class);
        // Cancelling closes the popup. A second popUpShow reopens it, and confirming with
        // sperrnachweiseLaden closes it and reports success.
        bean.popUpShow(EVENT);
        assertTrue(bean.isSperrNachweiseLadenPopUpVisible());
        bean.abbrechen(EVENT);
        assertFalse(bean.isSperrNachweiseLadenPopUpVisible());
        bean.popUpShow(EVENT);
        bean.sperrnachweiseLaden(EVENT);
        assertFalse(bean.isSperrNachweiseLadenPopUpVisible());
        assertTrue(bean.isShowSuccessMessage());
        bean.hideMessages(EVENT);
        // A repeated request is refused with an error mentioning 'bereits'.
        bean.sperrnachweiseLaden(EVENT);
        assertTrue(bean.isShowErrorMessage() && bean.getErrorMessage().contains("bereits"));
    }

    /** Speichert einen Monitoring-Eintrag, wie ihn das Backend schreibt. */
    private Long antwort(String transaktion, byte[] responseJsonZip) {
        // responseJsonZip may be null, as for the entries without an answer below. The generated
        // ID is read only after persist.
        Monitoring m = new Monitoring();
        m.setTransactionName(transaktion);
        m.setResponseJsonZip(responseJsonZip);
        monitoringDao.persist(m);
        return m.getId();
    }

    /** Sperrnachweis-Antwort mit einem TXNLAPP- und zwei TXNLBER-Einträgen, gepackt wie gespeichert. */
    private static byte[] gespeicherteAntwort() throws Exception {
        TXSNAWListRespNLType liste = new TXSNAWListRespNLType();
        liste.getTxnlappOrTxnlber().add(new TXNLAPPType());
        liste.getTxnlappOrTxnlber().add(new TXNLBERType());
        liste.getTxnlappOrTxnlber().add(new TXNLBERType());
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        // Try-with-resources closes the GZIPOutputStream before toByteArray is called, which
        // writes the remaining compressed data and the gzip trailer into the buffer.
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(UtilAllgemein.marshall(liste, false).getBytes("UTF-8"));
        }
        TXSNAWNLDATAType daten = new TXSNAWNLDATAType();
        daten.setDaten(gz.toByteArray());
        TXSNAWListRespType resp = new TXSNAWListRespType();
        // The gzipped list becomes the proof data of a response with result code VALUE_1, and
        // JSONUtil turns the whole response into zipped JSON.
        resp.setErgebnis(SperrlistenErgebnisCode.VALUE_1);
        resp.setNachweise(daten);
        return JSONUtil.fromObjectToZip(resp);
    }

    @Test
    public void gespeicherteAntwortenUndIhreNachweise() throws Exception {
        Long mitNachweisen = antwort("TXSNAWList", gespeicherteAntwort());
        // This transaction name differs from the first only in case and has no stored response;
        // the next entry belongs to another transaction.
        Long ohneAntwort = antwort("TXSNAWLIST", null);
        Long andere = antwort("TXSLNM", gespeicherteAntwort());
        SperrnachweiseListeBean bean = context.getBean(SperrnachweiseListeBean.class);

        List<MonitoringView> zeilen = bean.getLazyModel().load(0, 100,
                new SortCriteria[] {SperrlistenTest.sortierung("id", true)}, SperrlistenTest.filter());
        // The test expects both spellings to be listed and the TXSLNM entry to be left out.
        assertTrue(zeilen.stream().anyMatch(z -> z.getId().equals(mitNachweisen)));
        assertTrue(zeilen.stream().anyMatch(z -> z.getId().equals(ohneAntwort)));
        assertFalse(zeilen.stream().anyMatch(z -> z.getId().equals(andere)));

        assertFalse(bean.hasDetails(ohneAntwort));
        // The entry with a stored response has details; the one without a response has none.
        assertTrue(bean.hasDetails(mitNachweisen));
        assertEquals("sperrnachweiseDetails", bean.load(mitNachweisen));
        // Of the three stored entries, two are expected as details, and the first is named
        // TXNLBER, so the TXNLAPP entry is not among them.
        assertEquals(2, bean.getDetails().size());
        assertEquals("TXNLBER", bean.getDetails().get(0).getTransactionName());
    }

    @Test
    public void leereAntwortZeigtKeineNachweiseDerVorigen() throws Exception {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            // Hand-built gzip JSON that names the response type but has a null data field.
            out.write(("{\"type\":\"" + TXSNAWListRespType.class.getName() + "\",\"data\":null}").getBytes("UTF-8"));
        }
        Long leer = antwort("TXSNAWList", gz.toByteArray());
        SperrnachweiseListeBean bean = context.getBean(SperrnachweiseListeBean.class);
        // A full response is loaded first, so loading the empty one must clear its details rather
        // than keep them.
        bean.load(antwort("TXSNAWList", gespeicherteAntwort()));
        assertEquals("sperrnachweiseDetails", bean.load(leer));
        assertTrue(bean.getDetails().isEmpty());
    }

    @Test
    public void unlesbareAntwortZeigtFehler() throws Exception {
        SperrnachweiseListeBean bean = context.getBean(SperrnachweiseListeBean.class);
        bean.load(antwort("TXSNAWList", gespeicherteAntwort()));
        // An entry without a stored response still leads to the detail view, with an error message
        // shown and the previous details cleared.
        assertEquals("sperrnachweiseDetails", bean.load(antwort("TXSNAWList", null)));
        assertTrue(bean.isShowErrorMessage() && bean.getDetails().isEmpty());
    }
}
