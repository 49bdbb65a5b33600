/*
 * Stand-in for the remote backend IAliseWsControlService (the ALiSe server), which runs elsewhere.
 * It logs each call and answers from its arguments and the database: changes to Terminalgruppen,
 * their product assignments and permissions are applied through the ALiSe repositories, the CSV
 * exports return the gzipped CSV of the stored rows, the CSV imports apply the rows of the file,
 * and calls that only ask the server to send something are logged.
 */
package de.lorberex.alise.rmi.service;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.KVPType;
import de.lorberex.alise.db.model.terminalgruppe.TerminalGruppenType;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.repo.ITerminalgruppeBerechtigungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeProduktzuordnungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeRepository;
import de.lorberex.alise.exception.AliseDeleteException;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.terminalgruppen.csv.model.CsvImportStatistic;
import de.lorberex.parser.exceptions.PVLightException;
import de.lorberex.parser.exceptions.PvProtocolException;
import de.lorberex.pvlight.dataaccess.dao.KoseKonfigurationDao;
import de.lorberex.pvlight.dataaccess.dao.repository.OrganisationRepo;
import de.lorberex.pvlight.dataaccess.dao.repository.ProduktdatenRepo;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.lorberex.pvlight.dataaccess.model.ProduktID;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.lorberex.pvlight.dataaccess.model.sperrwesen.KoseKonfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.bind.UnmarshalException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.scheduling.support.CronSequenceGenerator;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.supercsv.io.CsvListReader;
import org.supercsv.io.CsvListWriter;
import org.supercsv.prefs.CsvPreference;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stellvertreter des ALiSe-Servers für den Betrieb ohne ihn.
 * <p>
 * CSV-Format (Semikolon, UTF-8, eine Kopfzeile), je Zeile:
 * <ul>
 * <li>Terminalgruppen: Terminalgruppennummer; PvId; Bezeichnung; Zusatzinfo</li>
 * <li>Produktzuordnungen: Terminalgruppennummer; PvId; Produkt-OrganisationID; Produktnummer; Status
 * (true/false); Typ (TerminalGruppenType)</li>
 * <li>Berechtigungen: Terminalgruppennummer; PvId; Produkt-OrganisationID; Produktnummer; KVP-OrganisationsID;
 * KVP-Rolle; KVP-Typ (AKVP/BKVP)</li>
 * </ul>
 * Ein Import legt die Zeilen der Datei an oder ändert sie; was in der Datei fehlt, bleibt erhalten. Ungültige
 * Zeilen werden gezählt und mit Grund in der Meldung der Statistik aufgeführt.
 */
@Service
@Transactional
public class AliseWsControlServiceStandIn implements IAliseWsControlService {

    private static final Logger LOG = LoggerFactory.getLogger(AliseWsControlServiceStandIn.class);

    private static final CsvPreference CSV = CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE;

    /** Message-Key der AliseDeleteException, Argumente: Terminalgruppennummer, Anzahl der Zuordnungen. */
    static final String KEY_LOESCHEN_ZUORDNUNGEN = "terminalgruppen.loeschen.error";

    /** Wirkung einer Importzeile. */
    private enum Aenderung {
        NEU, GEAENDERT, UNVERAENDERT
    }

    /** Importiert eine Zeile (Felder der CSV-Zeile). */
    @FunctionalInterface
    private interface ZeilenImport {
        Aenderung importiere(List<String> felder) throws AliseException;
    }

    @Autowired
    private ITerminalgruppeRepository tgRepo;

    @Autowired
    private ITerminalgruppeProduktzuordnungRepository tgpzRepo;

    @Autowired
    private ITerminalgruppeBerechtigungRepository tgbRepo;

    @Autowired
    private ProduktdatenRepo produktdatenRepo;

    @Autowired
    private OrganisationRepo organisationRepo;

    @Autowired
    private KoseKonfigurationDao koseKonfigurationDao;

    // ---------------------------------------------------------------- CSV-Export

    @Override
    public byte[] exportTerminalgruppen() throws AliseException {
        List<List<Object>> zeilen = new ArrayList<>();
        for (Terminalgruppe tg : tgRepo.findAll()) {
            zeilen.add(zeile(tg.getTerminalGruppeId().getTerminalgruppennummer(), tg.getTerminalGruppeId().getPvId(),
                    tg.getBezeichnung(), tg.getZusatzinfo()));
        }
        LOG.info("exportTerminalgruppen: {} Zeilen", zeilen.size());
        return gzipCsv(zeilen, "Terminalgruppennummer", "PvId", "Bezeichnung", "Zusatzinfo");
    }

    @Override
    public byte[] exportTerminalgruppeProduktzuordnungen() throws AliseException {
        List<List<Object>> zeilen = new ArrayList<>();
        for (TerminalgruppeProduktzuordnung z : tgpzRepo.findAll()) {
            List<Object> zeile = schluessel(z);
            zeile.addAll(zeile(z.getTerminalgruppeStatus(), z.getTerminalgruppeTyp()));
            zeilen.add(zeile);
        }
        LOG.info("exportTerminalgruppeProduktzuordnungen: {} Zeilen", zeilen.size());
        return gzipCsv(zeilen, "Terminalgruppennummer", "PvId", "ProduktOrganisationID", "Produktnummer", "Status",
                "Typ");
    }

    @Override
    public byte[] exportTerminalgruppeBerechtigungen() throws AliseException {
        List<List<Object>> zeilen = new ArrayList<>();
        for (TerminalgruppeBerechtigung b : tgbRepo.findAll()) {
            List<Object> zeile = schluessel(b.getTerminalgruppeProduktzuordnung());
            KAOrganisation kvp = b.getKvp();
            zeile.addAll(zeile(kvp == null ? null : kvp.getOrganisationsID(), kvp == null ? null : kvp.getRolle(),
                    b.getKvpTyp()));
            zeilen.add(zeile);
        }
        LOG.info("exportTerminalgruppeBerechtigungen: {} Zeilen", zeilen.size());
        return gzipCsv(zeilen, "Terminalgruppennummer", "PvId", "ProduktOrganisationID", "Produktnummer",
                "KvpOrganisationsID", "KvpRolle", "KvpTyp");
    }

    // ---------------------------------------------------------------- CSV-Import

    @Override
    public CsvImportStatistic importTerminalgruppen(byte[] gzipCsv) throws AliseException {
        return importiere("importTerminalgruppen", gzipCsv, tgRepo, this::importiereTerminalgruppe);
    }

    @Override
    public CsvImportStatistic importTerminalgruppeProduktzuordnungen(byte[] gzipCsv) throws AliseException {
        return importiere("importTerminalgruppeProduktzuordnungen", gzipCsv, tgpzRepo,
                this::importiereProduktzuordnung);
    }

    @Override
    public CsvImportStatistic importTerminalgruppeBerechtigungen(byte[] gzipCsv) throws AliseException {
        return importiere("importTerminalgruppeBerechtigungen", gzipCsv, tgbRepo, this::importiereBerechtigung);
    }

    // ---------------------------------------------------------------- Terminalgruppen

    @Override
    public void sendTXAMKTGBerInsertion(ITerminalgruppeBerechtigung berechtigung) throws AliseException {
        if (berechtigung == null) {
            throw new AliseException("Keine Berechtigung zum Senden angegeben.");
        }
        LOG.info("sendTXAMKTGBerInsertion: Berechtigung {} (KVP {}) gesendet", berechtigung.getTgBerechtigungId(),
                berechtigung.getKvp());
    }

    @Override
    public void updateTerminalgruppe(Terminalgruppe terminalgruppe) throws AliseException {
        LOG.info("updateTerminalgruppe: {}", terminalgruppe);
        Terminalgruppe gespeichert = gespeicherteTerminalgruppe(terminalgruppe);
        gespeichert.setBezeichnung(terminalgruppe.getBezeichnung());
        gespeichert.setZusatzinfo(terminalgruppe.getZusatzinfo());
        tgRepo.save(gespeichert);
    }

    @Override
    public void deleteTerminalgruppe(Terminalgruppe terminalgruppe) throws AliseDeleteException, AliseException {
        LOG.info("deleteTerminalgruppe: {}", terminalgruppe);
        Terminalgruppe gespeichert = gespeicherteTerminalgruppe(terminalgruppe);
        int zuordnungen = gespeichert.getTerminalgruppeProduktzuordnungen().size();
        if (zuordnungen > 0) {
            throw new AliseDeleteException(KEY_LOESCHEN_ZUORDNUNGEN,
                    gespeichert.getTerminalGruppeId().getTerminalgruppennummer(), zuordnungen);
        }
        tgRepo.delete(gespeichert);
    }

    @Override
    public void aendernStatus(ITerminalgruppeProduktzuordnung produktzuordnung, Boolean status)
            throws AliseException {
        LOG.info("aendernStatus: Produktzuordnung {} Status {}", id(produktzuordnung), status);
        TerminalgruppeProduktzuordnung gespeichert = gespeicherteZuordnung(produktzuordnung);
        if (status != null) {
            gespeichert.setTerminalgruppeStatus(status);
            tgpzRepo.save(gespeichert);
        }
    }

    @Override
    public void changeTGType(ITerminalgruppeProduktzuordnung produktzuordnung, TerminalGruppenType typ)
            throws AliseException {
        LOG.info("changeTGType: Produktzuordnung {} Typ {}", id(produktzuordnung), typ);
        TerminalgruppeProduktzuordnung gespeichert = gespeicherteZuordnung(produktzuordnung);
        if (typ != null) {
            gespeichert.setTerminalgruppeTyp(typ);
            tgpzRepo.save(gespeichert);
        }
    }

    @Override
    public ITerminalgruppeBerechtigung addTermianlgruppeBerechtigung(ITerminalgruppeBerechtigung berechtigung)
            throws AliseException {
        LOG.info("addTermianlgruppeBerechtigung: {}", berechtigung);
        if (!(berechtigung instanceof TerminalgruppeBerechtigung) || berechtigung.getKvp() == null) {
            throw new AliseException("Die Berechtigung ist unvollständig: " + berechtigung);
        }
        TerminalgruppeProduktzuordnung zuordnung =
                gespeicherteZuordnung(berechtigung.getTerminalgruppeProduktzuordnung());
        if (berechtigung(zuordnung, berechtigung.getKvp()) != null) {
            throw new AliseException("Der KVP " + berechtigung.getKvp().getOrganisationsID()
                    + " ist für diese Produktzuordnung bereits berechtigt.");
        }
        berechtigung.setTerminalgruppeProduktzuordnung(zuordnung);
        return tgbRepo.save((TerminalgruppeBerechtigung) berechtigung);
    }

    @Override
    public void deleteTerminalgruppeBerechtigung(TerminalgruppeBerechtigung berechtigung) throws AliseException {
        LOG.info("deleteTerminalgruppeBerechtigung: {}", berechtigung);
        Long id = berechtigung == null ? null : berechtigung.getTgBerechtigungId();
        if (id == null || !tgbRepo.exists(id)) {
            throw new AliseException("Die Berechtigung " + id + " ist nicht vorhanden.");
        }
        tgbRepo.delete(id);
    }

    @Override
    public void changeStatus(Produktdaten produkt, List<ITerminalgruppe> aktive, List<ITerminalgruppe> inaktive)
            throws AliseException {
        LOG.info("changeStatus: Produkt {} aktiv {} inaktiv {}", produkt, aktive, inaktive);
        if (produkt == null) {
            throw new AliseException("Es ist kein Produkt ausgewählt.");
        }
        setzeStatus(produkt, aktive, true);
        setzeStatus(produkt, inaktive, false);
    }

    // ---------------------------------------------------------------- Produktdaten, KOSE, Zeitplan

    @Override
    public StringBuilder importProduktdaten(String xml) throws PvProtocolException {
        StringBuilder protokoll = new StringBuilder();
        if (xml == null || xml.trim().isEmpty()) {
            throw new PvProtocolException(protokoll);
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Document dokument = builder.parse(new InputSource(new StringReader(xml)));
            protokoll.append("Produktdaten empfangen: Wurzelelement ")
                    .append(dokument.getDocumentElement().getNodeName()).append(", ")
                    .append(dokument.getElementsByTagName("*").getLength()).append(" Elemente, ")
                    .append(xml.length()).append(" Zeichen.");
        } catch (Exception e) {
            protokoll.append("Die Produktdaten sind kein lesbares XML: ").append(e.getMessage());
            throw new PvProtocolException(protokoll, new UnmarshalException(e));
        }
        LOG.info("importProduktdaten: {}", protokoll);
        return protokoll;
    }

    @Override
    public StringBuilder koseKonfigurationAbrufen() throws PVLightException {
        List<KoseKonfiguration> eintraege = koseKonfigurationDao.findAll();
        StringBuilder protokoll = new StringBuilder("KOSE-Konfiguration: ").append(eintraege.size())
                .append(" Einträge");
        for (KoseKonfiguration k : eintraege) {
            protokoll.append('\n').append(k);
        }
        LOG.info("koseKonfigurationAbrufen: {} Einträge", eintraege.size());
        return protokoll;
    }

    @Override
    public void bereitstellungsZeitpunktChanged(String zeitpunkt) throws AliseException {
        try {
            new CronSequenceGenerator(zeitpunkt);
        } catch (RuntimeException e) {
            throw new AliseException("Ungültiger Zeitpunkt der Bereitstellung: " + zeitpunkt, e);
        }
        LOG.info("bereitstellungsZeitpunktChanged: Aktionslisten werden nach \"{}\" bereitgestellt", zeitpunkt);
    }

    // ---------------------------------------------------------------- Importzeilen

    private Aenderung importiereTerminalgruppe(List<String> felder) throws AliseException {
        TerminalgruppeID id = new TerminalgruppeID(zahl(felder, 0), zahl(felder, 1));
        Terminalgruppe tg = tgRepo.findOneByTerminalGruppeId(id);
        Aenderung aenderung = aenderung(tg == null, tg != null
                && !(Objects.equals(tg.getBezeichnung(), feld(felder, 2))
                        && Objects.equals(tg.getZusatzinfo(), feld(felder, 3))));
        if (tg == null) {
            tg = new Terminalgruppe();
            tg.setTerminalGruppeId(id);
        }
        tg.setBezeichnung(feld(felder, 2));
        tg.setZusatzinfo(feld(felder, 3));
        tgRepo.save(tg);
        return aenderung;
    }

    private Aenderung importiereProduktzuordnung(List<String> felder) throws AliseException {
        Terminalgruppe tg = terminalgruppe(felder);
        Produktdaten produkt = produkt(felder);
        Boolean status = status(pflicht(felder, 4));
        TerminalGruppenType typ = TerminalGruppenType.valueOf(pflicht(felder, 5));
        ITerminalgruppeProduktzuordnung z = zuordnung(tg, produkt);
        Aenderung aenderung = aenderung(z == null,
                z != null && !(status.equals(z.getTerminalgruppeStatus()) && typ == z.getTerminalgruppeTyp()));
        if (z == null) {
            z = new TerminalgruppeProduktzuordnung();
            z.setProdukt(produkt);
            tg.addTerminalgruppeProduktzuordnung(z);
        }
        z.setTerminalgruppeStatus(status);
        z.setTerminalgruppeTyp(typ);
        tgpzRepo.save((TerminalgruppeProduktzuordnung) z);
        return aenderung;
    }

    private Aenderung importiereBerechtigung(List<String> felder) throws AliseException {
        ITerminalgruppeProduktzuordnung z = zuordnung(terminalgruppe(felder), produkt(felder));
        if (z == null) {
            throw new AliseException("Die Terminalgruppe ist dem Produkt nicht zugeordnet.");
        }
        KAOrganisation kvp = organisationRepo.findOneByOrganisationsIDAndRolle(zahl(felder, 4), zahl(felder, 5));
        if (kvp == null) {
            throw new AliseException("Unbekannte Organisation " + feld(felder, 4) + " mit Rolle " + feld(felder, 5));
        }
        KVPType typ = KVPType.valueOf(pflicht(felder, 6));
        ITerminalgruppeBerechtigung b = berechtigung(z, kvp);
        Aenderung aenderung = aenderung(b == null, b != null && b.getKvpTyp() != typ);
        if (b == null) {
            b = new TerminalgruppeBerechtigung();
            b.setKvp(kvp);
            z.addTerminalgruppeBerechtigung(b);
        }
        b.setKvpTyp(typ);
        tgbRepo.save((TerminalgruppeBerechtigung) b);
        return aenderung;
    }

    // ---------------------------------------------------------------- Hilfsmethoden

    private CsvImportStatistic importiere(String name, byte[] gzipCsv, JpaRepository<?, ?> repo,
            ZeilenImport zeilenImport) throws AliseException {
        List<List<String>> zeilen = leseCsv(gzipCsv);
        CsvImportStatistic statistik = new CsvImportStatistic();
        statistik.setRowsBefore((int) repo.count());
        StringBuilder meldung = new StringBuilder();
        for (int i = istKopfzeile(zeilen) ? 1 : 0; i < zeilen.size(); i++) {
            try {
                zaehle(statistik, zeilenImport.importiere(zeilen.get(i)));
            } catch (AliseException | RuntimeException e) {
                statistik.setInvalid(statistik.getInvalid() + 1);
                meldung.append("Zeile ").append(i + 1).append(": ").append(e.getMessage()).append('\n');
            }
        }
        statistik.setRowsAfter((int) repo.count());
        statistik.setMessage(meldung.toString());
        LOG.info("{}: {}", name, statistik);
        return statistik;
    }

    private static void zaehle(CsvImportStatistic statistik, Aenderung aenderung) {
        if (aenderung == Aenderung.NEU) {
            statistik.setInserts(statistik.getInserts() + 1);
        } else if (aenderung == Aenderung.GEAENDERT) {
            statistik.setUpdates(statistik.getUpdates() + 1);
        }
    }

    private static Aenderung aenderung(boolean neu, boolean geaendert) {
        return neu ? Aenderung.NEU : geaendert ? Aenderung.GEAENDERT : Aenderung.UNVERAENDERT;
    }

    /** Die erste Zeile ist eine Kopfzeile, wenn ihr erstes Feld keine Zahl ist. */
    private static boolean istKopfzeile(List<List<String>> zeilen) {
        return !zeilen.isEmpty() && !feld(zeilen.get(0), 0).matches("\\d+");
    }

    private static List<List<String>> leseCsv(byte[] gzipCsv) throws AliseException {
        if (gzipCsv == null) {
            throw new AliseException("Es wurde keine Datei übergeben.");
        }
        List<List<String>> zeilen = new ArrayList<>();
        try (CsvListReader reader = new CsvListReader(new InputStreamReader(
                new GZIPInputStream(new ByteArrayInputStream(gzipCsv)), StandardCharsets.UTF_8), CSV)) {
            for (List<String> zeile = reader.read(); zeile != null; zeile = reader.read()) {
                zeilen.add(zeile);
            }
        } catch (IOException | RuntimeException e) {
            throw new AliseException("Die Datei ist keine lesbare gzip-CSV-Datei: " + e.getMessage(), e);
        }
        return zeilen;
    }

    private static byte[] gzipCsv(List<List<Object>> zeilen, String... kopf) throws AliseException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (CsvListWriter writer = new CsvListWriter(
                new OutputStreamWriter(new GZIPOutputStream(out), StandardCharsets.UTF_8), CSV)) {
            writer.writeHeader(kopf);
            for (List<Object> zeile : zeilen) {
                writer.write(zeile);
            }
        } catch (IOException e) {
            throw new AliseException("Der CSV-Export ist fehlgeschlagen.", e);
        }
        return out.toByteArray();
    }

    private static List<Object> zeile(Object... werte) {
        return new ArrayList<>(Arrays.asList(werte));
    }

    /** Terminalgruppe und Produkt einer Zuordnung, die ersten vier Spalten der Exporte. */
    private static List<Object> schluessel(ITerminalgruppeProduktzuordnung z) {
        TerminalgruppeID tg = z.getTerminalgruppe().getTerminalGruppeId();
        ProduktID produkt = z.getProdukt().getProduktId();
        return zeile(tg.getTerminalgruppennummer(), tg.getPvId(), produkt.getOrganisationID(),
                produkt.getProduktNummer());
    }

    /** Feld i ohne umgebende Leerzeichen (und ohne Byte-Order-Mark), "" wenn es fehlt. */
    private static String feld(List<String> felder, int i) {
        String wert = i < felder.size() && felder.get(i) != null ? felder.get(i) : "";
        return wert.replace("\uFEFF", "").trim();
    }

    private static String pflicht(List<String> felder, int i) throws AliseException {
        String wert = feld(felder, i);
        if (wert.isEmpty()) {
            throw new AliseException("Spalte " + (i + 1) + " fehlt.");
        }
        return wert;
    }

    private static Integer zahl(List<String> felder, int i) throws AliseException {
        try {
            return Integer.valueOf(pflicht(felder, i));
        } catch (NumberFormatException e) {
            throw new AliseException("Spalte " + (i + 1) + " ist keine Zahl: " + feld(felder, i), e);
        }
    }

    private static Boolean status(String wert) throws AliseException {
        if (!"true".equalsIgnoreCase(wert) && !"false".equalsIgnoreCase(wert)) {
            throw new AliseException("Status muss true oder false sein: " + wert);
        }
        return Boolean.valueOf(wert);
    }

    private Terminalgruppe terminalgruppe(List<String> felder) throws AliseException {
        Terminalgruppe tg = tgRepo.findOneByTerminalGruppeId(new TerminalgruppeID(zahl(felder, 0), zahl(felder, 1)));
        if (tg == null) {
            throw new AliseException("Unbekannte Terminalgruppe " + feld(felder, 0) + " (PV " + feld(felder, 1) + ")");
        }
        return tg;
    }

    private Produktdaten produkt(List<String> felder) throws AliseException {
        Produktdaten produkt = produktdatenRepo.findOneByProduktId(
                new ProduktID(zahl(felder, 2).longValue(), zahl(felder, 3).longValue()));
        if (produkt == null) {
            throw new AliseException("Unbekanntes Produkt " + feld(felder, 3) + " (Organisation " + feld(felder, 2)
                    + ")");
        }
        return produkt;
    }

    private static ITerminalgruppeProduktzuordnung zuordnung(ITerminalgruppe tg, Produktdaten produkt) {
        return tg.getTerminalgruppeProduktzuordnungen().stream()
                .filter(z -> z.getProdukt() != null && Objects.equals(z.getProdukt().getId(), produkt.getId()))
                .findFirst().orElse(null);
    }

    private static ITerminalgruppeBerechtigung berechtigung(ITerminalgruppeProduktzuordnung z, KAOrganisation kvp) {
        return z.getTerminalgruppeBerechtigungen().stream().filter(b -> kvp.equals(b.getKvp())).findFirst()
                .orElse(null);
    }

    private Terminalgruppe gespeicherteTerminalgruppe(ITerminalgruppe tg) throws AliseException {
        Terminalgruppe gespeichert = tg == null || tg.getId() == null ? null : tgRepo.findOne(tg.getId());
        if (gespeichert == null) {
            throw new AliseException("Die Terminalgruppe ist nicht vorhanden: " + tg);
        }
        return gespeichert;
    }

    private TerminalgruppeProduktzuordnung gespeicherteZuordnung(ITerminalgruppeProduktzuordnung z)
            throws AliseException {
        TerminalgruppeProduktzuordnung gespeichert = id(z) == null ? null : tgpzRepo.findOne(id(z));
        if (gespeichert == null) {
            throw new AliseException("Die Produktzuordnung ist nicht vorhanden: " + z);
        }
        return gespeichert;
    }

    private static Long id(ITerminalgruppeProduktzuordnung z) {
        return z == null ? null : z.getTgProduktzuordnungId();
    }

    private void setzeStatus(Produktdaten produkt, List<ITerminalgruppe> terminalgruppen, boolean status)
            throws AliseException {
        for (ITerminalgruppe tg : terminalgruppen == null ? new ArrayList<ITerminalgruppe>() : terminalgruppen) {
            ITerminalgruppeProduktzuordnung z = zuordnung(gespeicherteTerminalgruppe(tg), produkt);
            if (z == null) {
                throw new AliseException("Die Terminalgruppe " + tg.getTerminalGruppeId()
                        + " ist dem Produkt " + produkt + " nicht zugeordnet.");
            }
            z.setTerminalgruppeStatus(status);
            tgpzRepo.save((TerminalgruppeProduktzuordnung) z);
        }
    }
}
