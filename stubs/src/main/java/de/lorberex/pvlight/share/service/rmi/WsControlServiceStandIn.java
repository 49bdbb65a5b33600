/*
 * Stand-in for the remote backend WsControlService (the PV-Light web-service server of the
 * Prüfverbund), which runs elsewhere. It logs each call and answers from its arguments and the
 * database: requests for lists, registrations and tests answer "requested" (VALUE_1; a list requested
 * a second time on the same day answers "already requested in this cycle", VALUE_2), changes of keys
 * and KOSE configuration are applied through the project's repositories and DAOs (deleting a product
 * the organisation has not configured is rejected with a TXA), and calls that only ask the backend to
 * send something are logged.
 */
package de.lorberex.pvlight.share.service.rmi;

import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.pvlight.dataaccess.dao.KontrolldatenDao;
import de.lorberex.pvlight.dataaccess.dao.KoseKonfigurationDao;
import de.lorberex.pvlight.dataaccess.dao.MkpvDao;
import de.lorberex.pvlight.dataaccess.dao.MonitoringDao;
import de.lorberex.pvlight.dataaccess.dao.repository.AsymKeyAnforderungUndAuftragRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.AsymKeyRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.BerechtigungsRegisterRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.SymKeyAnforderungUndAuftragRepo;
import de.lorberex.pvlight.dataaccess.model.register.AsymKey;
import de.lorberex.pvlight.dataaccess.model.register.AsymKeyAnforderungUndAuftrag;
import de.lorberex.pvlight.dataaccess.model.register.Kontrolldaten;
import de.lorberex.pvlight.dataaccess.model.register.Mkpv;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;
import de.lorberex.pvlight.dataaccess.model.register.SymKeyAnforderungUndAuftrag;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.KoseKonfiguration;
import de.lorberex.pvlight.share.dto.efm.EfmDataDto;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.persistence.NoResultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import vdv.ka.ion._2.TXAType;
import vdv.ka.ion._2.TXRETType;
import vdv.ka.kose._2.TXSInfBerRespType;
import vdv.ka.kose._2.TXSInfOrgRespType;
import vdv.ka.kose._2.TXSLDNMRespType;
import vdv.ka.kose._2.TXSLKAsymRespType;
import vdv.ka.kose._2.TXSLKSymRespType;
import vdv.ka.kose._2.TXSLNMRespType;
import vdv.ka.kose._2.TXSLOrgRespType;
import vdv.ka.kose._2.TXSLSamRespType;
import vdv.ka.kose._2.TXSNAWListRespType;
import vdv.ka.kose.types._2.SperrlistenErgebnisCode;
import vdv.ka.zvm.common._1.DiensteAbmeldenRespType;
import vdv.ka.zvm.common._1.DiensteAbmeldenResponseResult;
import vdv.ka.zvm.common._1.DiensteAnmeldenRespType;
import vdv.ka.zvm.common._1.DiensteAnmeldenResponseResult;

/**
 * Stellvertreter des PV-Light-Backends für den Betrieb ohne Webservice-Server.
 * <p>
 * Schlüssel: ein Sperrauftrag sperrt den Schlüssel (Sperrstatus 1, Akzeptanzende), ein Freigabeauftrag gibt
 * ihn frei (Sperrstatus 0); beide werden wie die Anforderungen als Auftrag (Aktion 1) beim Schlüssel
 * vermerkt. Eine akzeptierende Sperr- bzw. Sperrfreigabemitteilung (Code 1 oder 2) setzt den Sperrstatus.
 * Ein unbekannter Schlüssel oder eine unbekannte Berechtigung ergibt eine NoResultException; sie setzt eine
 * umgebende Transaktion des Aufrufers nicht auf Rollback, weil die Beans sie fangen und melden.
 * <p>
 * Sperrlisten, Sperrinformationen und Sperrnachweise: ein Zyklus ist ein Kalendertag; die erste Anforderung
 * einer Liste am Tag ergibt VALUE_1 (angefordert), jede weitere VALUE_2 (bereits angefordert).
 */
@Service
@Transactional(noRollbackFor = NoResultException.class)
public class WsControlServiceStandIn implements WsControlService {

    private static final Logger LOG = LoggerFactory.getLogger(WsControlServiceStandIn.class);

    /** Aktion eines eigenen Auftrags bzw. einer eigenen Anforderung. */
    private static final int AKTION_AUFTRAG = 1;

    private static final int GESPERRT = 1;

    private static final int FREI = 0;

    /** TransAblehnungGrund einer TXA: das Produkt ist bei der Organisation nicht konfiguriert. */
    static final int ABLEHNUNG_NICHT_KONFIGURIERT = 1;

    /** Tag der letzten Anforderung je Liste (Zyklus). */
    private final Map<String, LocalDate> anforderungen = new ConcurrentHashMap<>();

    @Autowired
    private KontrolldatenDao kontrolldatenDao;

    @Autowired
    private MonitoringDao monitoringDao;

    @Autowired
    private AsymKeyRepo asymKeyRepo;

    @Autowired
    private AsymKeyAnforderungUndAuftragRepo asymAuftragRepo;

    @Autowired
    private MkpvDao mkpvDao;

    @Autowired
    private SymKeyAnforderungUndAuftragRepo symAuftragRepo;

    @Autowired
    private BerechtigungsRegisterRepo berechtigungsRegisterRepo;

    @Autowired
    private KoseKonfigurationDao koseKonfigurationDao;

    // ---------------------------------------------------------------- System, ZVM

    @Override
    public void testConnection() {
        LOG.info("testConnection: Verbindung OK");
    }

    @Override
    public void initializeSystemParameters() {
        LOG.info("initializeSystemParameters: Systemparameter neu eingelesen");
    }

    @Override
    public DiensteAnmeldenRespType registerAtZvm() {
        LOG.info("registerAtZvm: PV-System bei der ZVM angemeldet");
        DiensteAnmeldenRespType resp = new DiensteAnmeldenRespType();
        resp.setErgebnis(DiensteAnmeldenResponseResult.VALUE_1);
        return resp;
    }

    @Override
    public DiensteAbmeldenRespType unregisterAtZvm() {
        LOG.info("unregisterAtZvm: PV-System bei der ZVM abgemeldet");
        DiensteAbmeldenRespType resp = new DiensteAbmeldenRespType();
        resp.setErgebnis(DiensteAbmeldenResponseResult.VALUE_1);
        return resp;
    }

    // ---------------------------------------------------------------- Datenrouting

    @Override
    public void resendKontrolldaten(Long kontrolldatenId, Boolean txEber) throws PVLightException {
        Kontrolldaten kontrolldaten = kontrolldatenId == null ? null : kontrolldatenDao.findById(kontrolldatenId);
        if (kontrolldaten == null) {
            throw new PVLightException("Keine Kontrolldaten mit der Id " + kontrolldatenId);
        }
        LOG.info("resendKontrolldaten: Kontrolldaten {} versendet (TXEBER: {})", kontrolldatenId, txEber);
        kontrolldaten.setVersendungErfolgt(true);
        kontrolldatenDao.merge(kontrolldaten);
    }

    @Override
    public void resendKontrolldaten(Long kontrolldatenId) throws PVLightException {
        resendKontrolldaten(kontrolldatenId, Boolean.TRUE);
    }

    @Override
    public void resendTX(Long monitoringId, Long kvpId, Long rolle) throws PVLightException {
        if (monitoringId == null || monitoringDao.findById(monitoringId) == null) {
            throw new PVLightException("Kein Monitoring-Eintrag mit der Id " + monitoringId);
        }
        LOG.info("resendTX: Transaktion {} erneut an KVP {} (Rolle {}) gesendet", monitoringId, kvpId, rolle);
    }

    @Override
    public void ermittleOrgListe() {
        LOG.info("ermittleOrgListe: Organisationsliste angefordert");
    }

    @Override
    public void samSperrungAnfordern(long samID, Integer sperrgrund, long samSequenzNummer)
            throws PVLightException {
        pruefeSamId(samID);
        LOG.info("samSperrungAnfordern: SAM {} (Sequenz {}) Sperrgrund {} gesendet", samID, samSequenzNummer,
                sperrgrund);
    }

    @Override
    public void samSperraufhebungAnfordern(long samID, Integer sperrgrund, long samSequenzNummer)
            throws PVLightException {
        pruefeSamId(samID);
        LOG.info("samSperraufhebungAnfordern: SAM {} (Sequenz {}) Sperrgrund {} gesendet", samID,
                samSequenzNummer, sperrgrund);
    }

    @Override
    public void initEfmDaten(Collection<EfmDataDto> efmDaten) {
        LOG.info("initEfmDaten: {} EFM-Datensätze übernommen", efmDaten == null ? 0 : efmDaten.size());
    }

    // ---------------------------------------------------------------- asymmetrische Schlüssel

    @Override
    public void sperrAuftragErzeugenKey(Long keyId, Integer sperrgrund, Calendar akzeptanzende) {
        LOG.info("sperrAuftragErzeugenKey: asym. Schlüssel {} Sperrgrund {} Akzeptanzende {}", keyId, sperrgrund,
                zeit(akzeptanzende));
        AsymKey key = asymKey(keyId);
        key.setSperrstatus(GESPERRT);
        key.setAkzeptanzende(akzeptanzende);
        asymKeyRepo.save(key);
        vermerke(key, sperrgrund);
    }

    @Override
    public void sperrAnforderungErzeugenKey(Long keyId, Integer sperrgrund, Calendar akzeptanzende) {
        LOG.info("sperrAnforderungErzeugenKey: asym. Schlüssel {} Sperrgrund {} Akzeptanzende {}", keyId,
                sperrgrund, zeit(akzeptanzende));
        vermerke(asymKey(keyId), sperrgrund);
    }

    @Override
    public void sperrFreigabeAuftragErzeugenKey(Long keyId) {
        LOG.info("sperrFreigabeAuftragErzeugenKey: asym. Schlüssel {}", keyId);
        AsymKey key = asymKey(keyId);
        key.setSperrstatus(FREI);
        asymKeyRepo.save(key);
        vermerke(key, null);
    }

    @Override
    public void sperrAufgebungsAnforderungErzeugenKey(Long keyId) {
        LOG.info("sperrAufgebungsAnforderungErzeugenKey: asym. Schlüssel {}", keyId);
        vermerke(asymKey(keyId), null);
    }

    @Override
    public void sperrMitteilungErzeugen(long keyId, long seq, int mitteilungCode) {
        LOG.info("sperrMitteilungErzeugen: asym. Schlüssel {} Sequenz {} Code {}", keyId, seq, mitteilungCode);
        mitteilungAnwenden(asymKey(keyId), mitteilungCode, GESPERRT);
    }

    @Override
    public void sperrFreigabeMitteilungErzeugen(long keyId, long seq, int mitteilungCode) {
        LOG.info("sperrFreigabeMitteilungErzeugen: asym. Schlüssel {} Sequenz {} Code {}", keyId, seq,
                mitteilungCode);
        mitteilungAnwenden(asymKey(keyId), mitteilungCode, FREI);
    }

    // ---------------------------------------------------------------- symmetrische Schlüssel (Mkpv)

    @Override
    public void sperrAuftragErzeugenKey(MkpvId keyId, Integer sperrgrund, Calendar akzeptanzende) {
        LOG.info("sperrAuftragErzeugenKey: sym. Schlüssel {} Sperrgrund {} Akzeptanzende {}", keyId, sperrgrund,
                zeit(akzeptanzende));
        Mkpv key = mkpv(keyId);
        key.setSperrstatus(GESPERRT);
        key.setAkzeptanzende(akzeptanzende);
        vermerke(mkpvDao.merge(key), sperrgrund);
    }

    @Override
    public void sperrAnforderungErzeugenKey(MkpvId keyId, Integer sperrgrund, Calendar akzeptanzende) {
        LOG.info("sperrAnforderungErzeugenKey: sym. Schlüssel {} Sperrgrund {} Akzeptanzende {}", keyId,
                sperrgrund, zeit(akzeptanzende));
        vermerke(mkpv(keyId), sperrgrund);
    }

    @Override
    public void sperrFreigabeAuftragErzeugenKey(MkpvId keyId) {
        LOG.info("sperrFreigabeAuftragErzeugenKey: sym. Schlüssel {}", keyId);
        Mkpv key = mkpv(keyId);
        key.setSperrstatus(FREI);
        vermerke(mkpvDao.merge(key), null);
    }

    @Override
    public void sperrAufgebungsAnforderungErzeugenKey(MkpvId keyId) {
        LOG.info("sperrAufgebungsAnforderungErzeugenKey: sym. Schlüssel {}", keyId);
        vermerke(mkpv(keyId), null);
    }

    @Override
    public void sperrMitteilungErzeugen(MkpvId keyId, long seq, int mitteilungCode) {
        LOG.info("sperrMitteilungErzeugen: sym. Schlüssel {} Sequenz {} Code {}", keyId, seq, mitteilungCode);
        mitteilungAnwenden(mkpv(keyId), mitteilungCode, GESPERRT);
    }

    @Override
    public void sperrFreigabeMitteilungErzeugen(MkpvId keyId, long seq, int mitteilungCode) {
        LOG.info("sperrFreigabeMitteilungErzeugen: sym. Schlüssel {} Sequenz {} Code {}", keyId, seq,
                mitteilungCode);
        mitteilungAnwenden(mkpv(keyId), mitteilungCode, FREI);
    }

    // ---------------------------------------------------------------- Berechtigungen

    @Override
    public void sperrAnforderungErzeugen(Long berechtigungId, Integer sperrgrund) {
        pruefeBerechtigung(berechtigungId);
        LOG.info("sperrAnforderungErzeugen: Berechtigung {} Sperrgrund {} gesendet", berechtigungId, sperrgrund);
    }

    @Override
    public void sperrAufhebungsAnforderungErzeugen(Long berechtigungId) {
        pruefeBerechtigung(berechtigungId);
        LOG.info("sperrAufhebungsAnforderungErzeugen: Berechtigung {} gesendet", berechtigungId);
    }

    // ---------------------------------------------------------------- KOSE-Konfiguration

    @Override
    public TXRETType koseKonfigurationAdd(KoseKonfiguration k) {
        LOG.info("koseKonfigurationAdd: {}", k);
        List<KoseKonfiguration> gleiche = koseEintraege(k.getOrganisationID(), k.getRolle()).stream()
                .filter(e -> Objects.equals(produktnummer(e), produktnummer(k))).collect(Collectors.toList());
        if (gleiche.isEmpty()) {
            k.setId(null);
            koseKonfigurationDao.persist(k);
        } else {
            gleiche.get(0).setGueltigkeitsBegin(k.getGueltigkeitsBegin());
            koseKonfigurationDao.merge(gleiche.get(0));
        }
        return new TXRETType();
    }

    @Override
    public TXRETType koseKonfigurationDeleteFromAkzeptant(KoseKonfiguration k) {
        LOG.info("koseKonfigurationDeleteFromAkzeptant: {}", k);
        Long nummer = produktnummer(k);
        List<KoseKonfiguration> eintraege = koseEintraege(k.getOrganisationID(), k.getRolle()).stream()
                .filter(e -> nummer == null || nummer.equals(produktnummer(e))).collect(Collectors.toList());
        if (eintraege.isEmpty()) {
            TXAType ablehnung = new TXAType();
            ablehnung.setTransAblehnungGrund(ABLEHNUNG_NICHT_KONFIGURIERT);
            return ablehnung;
        }
        eintraege.forEach(koseKonfigurationDao::remove);
        return new TXRETType();
    }

    @Override
    public TXRETType koseKonfigurationDelete(KoseKonfiguration k) {
        LOG.info("koseKonfigurationDelete: Produkt {} zum {}", produktnummer(k), zeit(k.getGueltigkeitsEnde()));
        for (KoseKonfiguration e : koseKonfigurationDao.findByProduktnummer(produktnummer(k))) {
            if (k.getGueltigkeitsEnde() == null) {
                koseKonfigurationDao.remove(e);
            } else {
                e.setGueltigkeitsEnde(k.getGueltigkeitsEnde());
                koseKonfigurationDao.merge(e);
            }
        }
        return new TXRETType();
    }

    @Override
    public TXRETType koseKonfigurationDeleteAllForOneOrg(KoseKonfiguration k) {
        LOG.info("koseKonfigurationDeleteAllForOneOrg: Organisation {}", k.getOrganisationID());
        koseKonfigurationDao.findByOrganisation(k.getOrganisationID()).forEach(koseKonfigurationDao::remove);
        return new TXRETType();
    }

    @Override
    public TXRETType koseKonfigurationDeleteEintragAlleForOneOrg(KoseKonfiguration k) {
        LOG.info("koseKonfigurationDeleteEintragAlleForOneOrg: Organisation {}", k.getOrganisationID());
        koseKonfigurationDao.findByOrganisation(k.getOrganisationID()).stream()
                .filter(e -> produktnummer(e) == null).forEach(koseKonfigurationDao::remove);
        return new TXRETType();
    }

    // ---------------------------------------------------------------- Sperrinformationen, Sperrlisten

    @Override
    public TXSInfBerRespType sperrinformationenBerechtigungenAnfordern() {
        TXSInfBerRespType resp = new TXSInfBerRespType();
        resp.setErgebnis(anfordern("sperrinformationenBerechtigungenAnfordern"));
        return resp;
    }

    @Override
    public TXSInfOrgRespType sperrinformationenOrganisationAnfordern() {
        TXSInfOrgRespType resp = new TXSInfOrgRespType();
        resp.setErgebnis(anfordern("sperrinformationenOrganisationAnfordern"));
        return resp;
    }

    @Override
    public TXSLKAsymRespType sperrlisteKeyAsymAnfordern() {
        TXSLKAsymRespType resp = new TXSLKAsymRespType();
        resp.setErgebnis(anfordern("sperrlisteKeyAsymAnfordern"));
        return resp;
    }

    @Override
    public TXSLKSymRespType sperrlisteKeySymAnfordern() {
        TXSLKSymRespType resp = new TXSLKSymRespType();
        resp.setErgebnis(anfordern("sperrlisteKeySymAnfordern"));
        return resp;
    }

    @Override
    public TXSLOrgRespType sperrlisteOrgAnfordern() {
        TXSLOrgRespType resp = new TXSLOrgRespType();
        resp.setErgebnis(anfordern("sperrlisteOrgAnfordern"));
        return resp;
    }

    @Override
    public TXSLSamRespType sperrlisteSAMAnfordern() {
        TXSLSamRespType resp = new TXSLSamRespType();
        resp.setErgebnis(anfordern("sperrlisteSAMAnfordern"));
        return resp;
    }

    @Override
    public TXSLNMRespType sperrlisteNMAnfordern() {
        TXSLNMRespType resp = new TXSLNMRespType();
        resp.setErgebnis(anfordern("sperrlisteNMAnfordern"));
        return resp;
    }

    @Override
    public TXSLDNMRespType sperrlisteDNMAnfordern() {
        TXSLDNMRespType resp = new TXSLDNMRespType();
        resp.setErgebnis(anfordern("sperrlisteDNMAnfordern"));
        return resp;
    }

    @Override
    public TXSNAWListRespType sperrNachweiseAnfordern() {
        TXSNAWListRespType resp = new TXSNAWListRespType();
        resp.setErgebnis(anfordern("sperrNachweiseAnfordern"));
        return resp;
    }

    @Override
    public void csvExportTest() throws PVLightException {
        LOG.info("csvExportTest: OK");
    }

    // ---------------------------------------------------------------- Hilfsmethoden

    /** Ergebnis einer Listenanforderung: VALUE_2, wenn die Liste heute (im aktuellen Zyklus) schon angefordert wurde. */
    private SperrlistenErgebnisCode anfordern(String liste) {
        LocalDate heute = LocalDate.now();
        boolean bereits = heute.equals(anforderungen.put(liste, heute));
        LOG.info("{}: {}", liste, bereits ? "im aktuellen Zyklus bereits angefordert" : "angefordert");
        return bereits ? SperrlistenErgebnisCode.VALUE_2 : SperrlistenErgebnisCode.VALUE_1;
    }

    private void pruefeSamId(long samID) throws PVLightException {
        if (samID <= 0) {
            throw new PVLightException("Ungültige SAM-ID " + samID);
        }
    }

    private void pruefeBerechtigung(Long berechtigungId) {
        if (berechtigungId == null || berechtigungsRegisterRepo.findOne(berechtigungId) == null) {
            throw new NoResultException("Es gibt keine registrierte Berechtigung mit der Id " + berechtigungId);
        }
    }

    private AsymKey asymKey(Long keyId) {
        AsymKey key = keyId == null ? null : asymKeyRepo.findOne(keyId);
        if (key == null) {
            throw new NoResultException("Es gibt keinen asymmetrischen Schlüssel mit der Id " + keyId);
        }
        return key;
    }

    private Mkpv mkpv(MkpvId keyId) {
        if (keyId == null) {
            throw new NoResultException("Kein symmetrischer Schlüssel angegeben.");
        }
        return mkpvDao.getMkpvBYSchluesselnummerWithSchluesselversion(keyId.getSchluesselnummer(),
                keyId.getSchluesselversion());
    }

    /** Vermerkt einen eigenen Auftrag bzw. eine eigene Anforderung (Aktion 1, erledigt) beim Schlüssel. */
    private void vermerke(AsymKey key, Integer sperrgrund) {
        AsymKeyAnforderungUndAuftrag auftrag = new AsymKeyAnforderungUndAuftrag();
        auftrag.setAsymKey(key);
        auftrag.setAktion(AKTION_AUFTRAG);
        auftrag.setSperrgrund(sperrgrund);
        auftrag.setDatum(new Date());
        auftrag.setBearbeitungsstatus(1);
        asymAuftragRepo.save(auftrag);
    }

    /** Vermerkt einen eigenen Auftrag bzw. eine eigene Anforderung (Aktion 1, erledigt) beim Schlüssel. */
    private void vermerke(Mkpv key, Integer sperrgrund) {
        SymKeyAnforderungUndAuftrag auftrag = new SymKeyAnforderungUndAuftrag();
        auftrag.setMkpv(key);
        auftrag.setAktion(AKTION_AUFTRAG);
        auftrag.setSperrgrund(sperrgrund);
        auftrag.setDatum(new Date());
        auftrag.setBearbeitungsstatus(1);
        symAuftragRepo.save(auftrag);
    }

    /** Codes 1 und 2 akzeptieren die Anforderung: der Schlüssel erhält den angeforderten Sperrstatus. */
    private void mitteilungAnwenden(AsymKey key, int mitteilungCode, int sperrstatus) {
        if (akzeptiert(mitteilungCode)) {
            key.setSperrstatus(sperrstatus);
            asymKeyRepo.save(key);
        }
    }

    private void mitteilungAnwenden(Mkpv key, int mitteilungCode, int sperrstatus) {
        if (akzeptiert(mitteilungCode)) {
            key.setSperrstatus(sperrstatus);
            mkpvDao.merge(key);
        }
    }

    private static boolean akzeptiert(int mitteilungCode) {
        return mitteilungCode == 1 || mitteilungCode == 2;
    }

    private List<KoseKonfiguration> koseEintraege(Integer organisationID, Integer rolle) {
        return koseKonfigurationDao.findByOrganisation(organisationID).stream()
                .filter(e -> rolle == null || rolle.equals(e.getRolle())).collect(Collectors.toList());
    }

    private static Long produktnummer(KoseKonfiguration k) {
        return k.getProduktId() == null ? null : k.getProduktId().getProduktNummer();
    }

    private static Date zeit(Calendar calendar) {
        return calendar == null ? null : calendar.getTime();
    }
}
