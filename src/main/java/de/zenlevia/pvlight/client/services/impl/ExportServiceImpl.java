/*
 * Builds CSV exports of messages, monitoring records, statistics and the transaction register as
 * byte arrays, and starts their download in the browser. The four *Export methods each load entity
 * rows from a DAO and declare three index-aligned arrays: column titles, bean property names and
 * Super CSV cell processors. They hand these to convertToCSV, which reads the separator from
 * configuration and writes a header plus one row per bean. export(...) produces no bytes itself;
 * it builds a URL to the export servlet under the current web path and queues a JavaScript popup
 * that requests it. readPdf loads a file from disk into memory.
 */
package de.zenlevia.pvlight.client.services.impl;

import com.icesoft.faces.context.effects.JavascriptContext;

import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.pvlight.dataaccess.dao.ExportMeldungDAO;
import de.lorberex.pvlight.dataaccess.dao.ExportMonitoringDAO;
import de.lorberex.pvlight.dataaccess.dao.ExportStatistikDAO;
import de.lorberex.pvlight.dataaccess.dao.ExportTransaktionsregisterDAO;
import de.lorberex.pvlight.dataaccess.dao.ExportTransaktionsregisterModifiedDAO;
import de.lorberex.pvlight.dataaccess.dao.MonitoringDao;
import de.lorberex.pvlight.dataaccess.model.statistik.Statistik;
import de.lorberex.pvlight.dataaccess.model.view.ExportMeldungEntity;
import de.lorberex.pvlight.dataaccess.model.view.ExportMonitoringEntity;
import de.lorberex.pvlight.dataaccess.model.view.ExportStatistikEntity;
import de.lorberex.pvlight.dataaccess.model.view.ExportTransaktionsregisterEntityModified;
import de.zenlevia.pvlight.client.services.ExportService;
import de.zenlevia.pvlight.client.servlet.ExportServlet;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.supercsv.cellprocessor.FmtDate;
import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvReflectionException;
import org.supercsv.io.CsvBeanWriter;
import org.supercsv.io.ICsvBeanWriter;
import org.supercsv.prefs.CsvPreference;

/**
 * Apart from the logger, the instance holds only injected collaborators and keeps no per-call
 * state between methods.
 */
@Service("exportCSV")
public class ExportServiceImpl implements ExportService {
	/**
	 * Day.month.year, then 24-hour hour:minute:second.
	 */
	private static final String DD_MM_YYYY_HH_MM_SS = "dd.MM.yyyy HH:mm:ss";
	/**
	 * Day precision with no time part; statistikExport uses it for the Auswertungstag column.
	 */
	private static final String DD_MM_YYYY = "dd.MM.yyyy";
	
	private final Logger log = LoggerFactory.getLogger(getClass());

	@Autowired
	private ExportMeldungDAO exportMeldungDAO;
	@Autowired
	private ExportMonitoringDAO exportMonitoringDAO;
	@Autowired
	private ExportStatistikDAO exportStatistikDAO;
	@Autowired
	private ExportTransaktionsregisterDAO exportTransaktionsregisterDAO;
	@Autowired
	private ExportTransaktionsregisterModifiedDAO exportTransaktionsregisterModifiedDAO;
	@Autowired
	private MonitoringDao monitoringDao;
	@Autowired
	private ConfigurationService configurationService;
	
	
	@Override
	public byte[] meldungenExport(long vonId, long bisId) {
		log.debug("Start export ID's ({} - {})", vonId, bisId);
		List<ExportMeldungEntity> meldungListe = exportMeldungDAO.findMeldungen(vonId,bisId);
		
		log.debug("Meldungsliste size: {}", meldungListe.size());
		
		// die spaltennamen die im CSV erscheinen
		final String[] header = new String[] { "id", "Quittiert", "Zeitstempel", "Code", "Beschreibung", "Fehlertext", "MID", "Name" };
		
		// die feldnamen auf dem bean. (!) wenn bean feldname sich ändert, muss dieser string anegepasst werden!
		final String[] mappingHeader = new String[] { "id", "quittiert", "zeitstempel", "code", "beschreibung", "fehlertext", "mid",
				"name" };
		
		// A null id makes NotNull throw during write, and convertToCSV fails the whole export.
		final CellProcessor[] cellProcessors = new CellProcessor[] { new NotNull(), // Id
				new Optional(), // Quittiert
				new Optional(new FmtDate(DD_MM_YYYY_HH_MM_SS)), // Zeitstempel
				new Optional(), // Code
				new Optional(), // Beschreibung
				new Optional(), // Fehlertext
				new Optional(), // MID
				new Optional() // Name
		};
		// Position i of the three arrays describes one column. For example, index 2 pairs the
		// title "Zeitstempel" with the bean property zeitstempel and a FmtDate processor.
		return convertToCSV(header, mappingHeader, meldungListe, cellProcessors);
	}
	

	@Override
	public byte[] monitoringExport(long vonId, long bisId) {
		log.debug("Start export ID's ({} - {})", vonId, bisId);
		// The returned list's size() is logged next, so the DAO result must not be null.
		List<ExportMonitoringEntity> monitoringListe = exportMonitoringDAO.findMonitoring(vonId,bisId);
		
		log.debug("Meldungsliste size: {}", monitoringListe.size());
		
		// die spaltennamen die im CSV erscheinen
		final String[] header = new String[] { "id", "Abgeschlossen", "Aenderungszeit", "Berechtigungsnrhilf", "Gueltigkeitsbeginnhilf",
				"Gueltigkeitsendehilf", "Kvpidhilf", "Berlogseqnummer", "Berprodlogsamseqnummer",
				"Berstatus", "Bersynchronnummer", "Berechtigungnummer", "Kvpid", "Empfangszeit", "Fehlercode", "Terminalnummer",
				"Terminalownerid", "Terminaltyp", "Logtransaktionszeitpunkt", "Medienart", "Monitoringstatus", "Prodorganisationid",
				"Prodproduktnummer", "Produktnummer", "Pruefungslevel", "Pruefungsstatus", "Richtung", "Samnr", "Synchron", "Transsenderid",
				"Transsenderrolle", "Transsequenznummer", "Transtransaktionstyp", "transtransaktionszeitpunkt", "Transactionname", "Transaktion", 
				"Txabablehnungsgrund", "Versionnummer", "Statuscode", "Statustext", "Txabtransaktionsidmonitoringid", "Request XML", "Response XML" };
		
		// die feldnamen auf dem bean. (!) wenn bean feldname sich ändert, muss dieser string anegepasst werden!
		final String[] mappingHeader = new String[] { "id", "abgeschlossen", "aenderungszeit", "berechtigungsnrhilf", "gueltigkeitsbeginnhilf",
				"gueltigkeitsendehilf", "kvpidhilf", "berlogseqnummer", "berprodlogsamseqnummer",
				"berstatus", "bersynchronnummer", "berechtigungnummer", "kvpid", "empfangszeit", "fehlercode", "terminalnummer",
				"terminalownerid", "terminaltyp", "logtransaktionszeitpunkt", "medienart", "monitoringstatus", "prodorganisationid",
				"prodproduktnummer", "produktnummer", "pruefungslevel", "pruefungsstatus", "richtung", "samnr", "synchron", "transsenderid",
				"transsenderrolle", "transsequenznummer", "transtransaktionstyp", "transtransaktionszeitpunkt", "transactionname", "transaktion", 
				"txabablehnungsgrund", "versionnummer", "statuscode", "statustext", "txabtransaktionsidmonitoringid", "xml", "responsexml"};
		
		// Six timestamp columns go through FmtDate. The raw XML payloads in the last two columns
		// are written as text, and the writer quotes them when they contain the separator, a quote
		// or a line break.
		final CellProcessor[] cellProcessors = new CellProcessor[] { new NotNull(), // Id
				new Optional(), // Abgeschlossen
				new Optional(new FmtDate(DD_MM_YYYY_HH_MM_SS)), // Aenderungszeit 
				new Optional(), // Berechtigungsnrhilf
				new Optional(new FmtDate(DD_MM_YYYY_HH_MM_SS)), // Gueltigkeitsbeginnhilf
				new Optional(new FmtDate(DD_MM_YYYY_HH_MM_SS)), // Gueltigkeitsendehilf
				new Optional(), // Kvpidhilf
				new Optional(), // Berlogseqnummer
				new Optional(), // Berprodlogsamseqnummer
				new Optional(), // Berstatus
				new Optional(), // Bersynchronnummer
				new Optional(), // Berechtigungnummer
				new Optional(), // Kvpid
				new Optional(new FmtDate(DD_MM_YYYY_HH_MM_SS)), // Empfangszeit
				new Optional(), // Fehlercode
				new Optional(), // Terminalnummer
				new Optional(), // Terminalownerid
				new Optional(), // Terminaltyp
				new Optional(new FmtDate(DD_MM_YYYY_HH_MM_SS)), // Logtransaktionszeitpunkt
				new Optional(), // Medienart
				new Optional(), // Monitoringstatus
				new Optional(), // Prodorganisationid
				new Optional(), // Prodproduktnummer
				new Optional(), // Produktnummer
				new Optional(), // Pruefungslevel
				new Optional(), // Pruefungsstatus
				new Optional(), // Richtung
				new Optional(), // Samnr
				new Optional(), // Synchron
				new Optional(), // Transsenderid
				new Optional(), // Transsenderrolle
				new Optional(), // Transsequenznummer
				new Optional(), // Transtransaktionstyp
				new Optional(new FmtDate(DD_MM_YYYY_HH_MM_SS)), // Transtransaktionszeitpunkt	
				new Optional(), // Transactionname
				new Optional(), // Transaktion
				new Optional(), // Txabablehnungsgrund
				new Optional(), // Versionnummer
				new Optional(), // Statuscode
				new Optional(), // Statustext
				new Optional(), // Txabtransaktionsidmonitoringid
				new Optional(), // XML
				new Optional() // Response XML
		};
		
		// An empty result list still yields a CSV holding just the header row.
		return convertToCSV(header, mappingHeader, monitoringListe, cellProcessors);
	}
	
	/**
	 * Failures are logged and thrown on as IllegalStateException, so the caller never gets a
	 * truncated CSV as a result.
	 */
	private <T> byte[] convertToCSV(final String[] header, final String[] mappingHeader, final List<T> objectListe,
			final CellProcessor[] cellProcessors) {
		// Stays null until construction succeeds, so the finally block closes only a writer that
		// exists.
		ICsvBeanWriter beanWriter = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		// Both asserts are checked only when the JVM runs with assertions enabled (-ea).
		assert mappingHeader.length == header.length;
		assert header.length == cellProcessors.length;
		
		try {
			// Only the first character of the configured value is used as the separator. An empty
			// value throws here.
			String seperator = configurationService.getAsString("csv_export_separator");
			// The quote character is always '"' and rows end with "\n". For example, a configured
			// value of ";" gives semicolon-separated rows.
			CsvPreference csvPref = new CsvPreference.Builder('"', seperator.charAt(0), "\n").build();
			// OutputStreamWriter without a charset encodes with the JVM's default charset, so the
			// byte content depends on the platform setting.
			beanWriter = new CsvBeanWriter(new OutputStreamWriter(bos), csvPref);
			
			// write the header
			beanWriter.writeHeader(header);
			// write the beans
			for (T exportMeldungEntity : objectListe) {
				// For each bean, the writer calls the getter named by each mappingHeader entry and
				// passes the value through the processor at the same index. A property without a
				// getter raises SuperCsvReflectionException.
				beanWriter.write(exportMeldungEntity, mappingHeader, cellProcessors);
			}
		} catch (SuperCsvReflectionException scsvEx) {
			// Reflection errors are logged with their own prefix but are wrapped in the same way
			// as every other failure below.
			log.error("superCsvEx: " + scsvEx.getMessage(), scsvEx);
			throw new IllegalStateException(scsvEx.getMessage(), scsvEx);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new IllegalStateException(e.getMessage(), e);
		} finally {
			// Closing flushes the OutputStreamWriter's buffer into bos; without it, toByteArray
			// could miss rows still held in the buffer. A failure on close is only logged, and the
			// method still returns what reached bos.
			if (beanWriter != null) {
				try {
					beanWriter.close();
				} catch (IOException e) {
					log.error(e.getMessage(), e);
				}
			}
		}
		
		// Reached only when no exception was thrown in the try block; the writer has already been
		// closed and flushed by then.
		return bos.toByteArray();
	}
	
	/**
	 * Reads the whole file into memory in 4096-byte chunks. Returns null if the file is missing or
	 * reading fails; the file is closed either way.
	 */
	public byte[] readPdf(String path){
		byte[] byteArray = null;
		// try-with-resources closes the stream on success and on every caught exception.
		try (InputStream inputStream = new FileInputStream(path)) {
			 ByteArrayOutputStream content = new ByteArrayOutputStream();
			 byte[] buffer = new byte[4096];
			 int read;
			 while ((read = inputStream.read(buffer)) != -1) {
				 content.write(buffer, 0, read);
			 }
			 byteArray = content.toByteArray();
		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so it must be caught first or
			// the compiler rejects the later handler.
			log.error("File Not found" + e);
		} catch (IOException e) {
			log.error("IO Ex" + e);
		}
		return byteArray;
	}

	/**
	 * Queues a window.open call that ICEfaces sends to the browser with the response. The URL is
	 * pasted between single quotes inside the script. Because the window name is fixed, a later
	 * export loads into the same popup if it is still open.
	 */
	private void export(String url, FacesContext facesContext){
		JavascriptContext.addJavascriptCall(facesContext, "window.open('"+url+"', 'myWindow', 'width=600,height=300,directories=0,location=0, menubar=0, resizable=0, scrollbars=1, status=0, toolbar=0');");
	}

	@Override
	public void export(ExportService.ExportServiceEnum exportService, Map<ExportServlet.ExportParameter, Object> param){
		final FacesContext ctx = FacesContext.getCurrentInstance();
		HttpServletRequest r = (HttpServletRequest) ctx.getExternalContext().getRequest();
		// Keeps the request URI up to its last slash. For example, "/app/pages/list.jsf" with
		// service X becomes "/app/pages/export?service=X", where the key and the enum value are
		// appended as their toString text.
		StringBuilder urlSb = new StringBuilder(r.getRequestURI().substring(0, r.getRequestURI().lastIndexOf("/"))).append("/export?").append(ExportServlet.ExportParameter.service).append("=").append(exportService);
		// Each entry adds "&key=value" using toString, in the map's iteration order.
		for(Map.Entry<ExportServlet.ExportParameter, Object> paramPair : param.entrySet()) {
			urlSb.append("&").append(paramPair.getKey()).append("=").append(paramPair.getValue());
		}
		String url = urlSb.toString();
		log.debug("url = {}", url);
		// The CSV bytes are produced later, when the popup's request reaches the export servlet;
		// this method returns before that.
		export(url, ctx);
	}

	
	@Override
	public byte[] statistikExport(int orgid, int rolleid, String transaktionstyp,
			Date vonDatum, Date bisDatum, boolean isHeuteAktiv) {
		
		List<ExportStatistikEntity> statistikListe;
		// Without the today flag, the DAO filters by organisation, role, transaction type and the
		// von/bis date range.
		if(!isHeuteAktiv)
			statistikListe = exportStatistikDAO.findStatistikAll(orgid, rolleid, transaktionstyp, vonDatum, bisDatum);
		else{
			// With the today flag, statistics for the current date come from the monitoring DAO,
			// and vonDatum and bisDatum are ignored.
			List<Statistik> statistik = monitoringDao.findStatistik(new Date());
			ExportStatistikEntity stat;
			List<ExportStatistikEntity> list = new ArrayList<ExportStatistikEntity>();
			for(Statistik s: statistik){
				// For example, with orgid 0, rolleid 5 and an empty transaktionstyp, only the role
				// check filters, so every row with role 5 is kept.
				stat = new ExportStatistikEntity();
				// 0 bzw. leerer Transaktionstyp bedeutet: kein Filter
				if((s.getOrgId() == orgid || orgid == 0) 
						&& (s.getRolleId() == rolleid || rolleid == 0)
						&& (s.getTransaktionsTyp().compareTo(transaktionstyp) == 0 || "".equals(transaktionstyp)))
				{
					// The int casts keep only values that fit in the int range.
					stat.setAnzahl((int) s.getAnzahl());
					stat.setAuswertungstag(s.getAuswertungstag().getTime());
					stat.setId(s.getId());
					stat.setOrgid((int) s.getOrgId());
					stat.setRolleid((int) s.getRolleId());
					stat.setTransaktionstyp(s.getTransaktionsTyp());
					list.add(stat);
				}
			}
			// Both branches leave a list of ExportStatistikEntity, so the CSV setup below is
			// shared.
			statistikListe = list;
		}
				
		log.debug("Statistikliste size: {}", statistikListe.size());
		
		// die spaltennamen die im CSV erscheinen
		final String[] header = new String[] { "id", "Anzahl", "Auswertungstag", "OrgID", "RollenID", "Transaktionstyp" };
		
		// die feldnamen auf dem bean. (!) wenn bean feldname sich ändert, muss dieser string anegepasst werden!
		final String[] mappingHeader = new String[] { "id", "anzahl", "auswertungstag", "orgid", "rolleid", "transaktionstyp" };
		
		// Auswertungstag uses the day-only format, unlike the timestamp columns of the other
		// exports.
		final CellProcessor[] cellProcessors = new CellProcessor[] { new NotNull(), // Id
				new Optional(), // Anzahl
				new Optional(new FmtDate(DD_MM_YYYY)), // Auswertungstag
				new Optional(), // OrgID
				new Optional(), // RollenID
				new Optional() // Transaktionstyp
		};
		return convertToCSV(header, mappingHeader, statistikListe, cellProcessors);
	}
	
	@Override
	public byte[] transaktionsregisterExport(long logTransaktionstypcode, Long orgid, Long rolle, Date von, Date bis) {
		// Reads from the modified transaction register DAO, which returns
		// ExportTransaktionsregisterEntityModified rows.
		List<ExportTransaktionsregisterEntityModified> transaktionsregisterListe = exportTransaktionsregisterModifiedDAO.findTransaktionenAll(logTransaktionstypcode, orgid, rolle, von, bis);
		
		log.debug("Transaktionsregisterliste size: {}", transaktionsregisterListe.size());
		
		// die spaltennamen die im CSV erscheinen
		final String[] header = new String[] { "id", "Ausgabetransaktionberechtigung", "Belastungstransaktionberechtigung", "Bezahlart",
				"Bezahlmittel", "Gueltigkeitsbeginn", "Gueltigkeitsende", "Berechtigungnummer",
				"kvpID", "Berechtigungtarifbereichzusatz", "Berechtigungtarifbereich", "Einzahlungsbelegberechtigung", "Fahrttransaktion", "Fehlercode", "Logtransaktionszeitpunkt",
				"Prodabrechnungsverfahren", "Produktnummer", "pvID", "Ruecknahmetransaktionberechtigung", "Sperrtransaktionberechtigung",
				"Status", "Transselektionkriterien", "TransTransaktionstyp", "Transsenderid", "Transsenderrolle", "Transsequenznummer",
				"MonitoringId", "Berlogseqnummer", "Transtransaktionszeitpunkt", "MonitoringID", "Transaktionsname"};
		
		// die feldnamen auf dem bean. (!) wenn bean feldname sich ändert, muss dieser string anegepasst werden!
		final String[] mappingHeader = new String[] { "id", "ausgabetransaktionberechtigung", "belastungstransaktionberechtigung", "berbezahlart",
				"berbezahlmittel", "bergueltigkeitsbeginn", "bergueltigkeitsende", "berechtigungnummer",
				"kvpid", "berechtigungtarifbereichzusatz", "berechtigungtarifbereich", "einzahlungsbelegberechtigung", "fahrttransaktion", "fehlercode", "logtransaktionszeitpunkt",
				"prodabrechnungsverfahren", "produktnummer", "pvid", "ruecknahmetransaktionberechtigung", "sperrtransaktionberechtigung",
				"status", "transselektionkriterien", "transTransaktionstyp", "transsenderid", "transsenderrolle", "transsequenznummer",
				"monitoringMonitoringId", "berlogseqnummer", "transtransaktionszeitpunkt", "monitoringid", "transactionname"};
		
		// "MonitoringId" and "MonitoringID" are separate columns, read from monitoringMonitoringId
		// and monitoringid respectively.
		final CellProcessor[] cellProcessors = new CellProcessor[] { new NotNull(), // Id
				new Optional(), // Ausgabetransaktionberechtigung
				new Optional(), // Belastungstransaktionberechtigung
				new Optional(), // Berbezahlart
				new Optional(), // Berbezahlmittel
				new Optional(new FmtDate(DD_MM_YYYY_HH_MM_SS)), // Bergueltigkeitsbeginn
				new Optional(new FmtDate(DD_MM_YYYY_HH_MM_SS)), // Bergueltigkeitsende
				new Optional(), // Berechtigungnummer
				new Optional(), // KVPID
				new Optional(), // Berechtigungtarifbereichzusatz
				new Optional(), // Berechtigungtarifbereich
				new Optional(), // Einzahlungsbelegberechtigung
				new Optional(), // Fahrttransaktion
				new Optional(), // Fehlercode
				new Optional(new FmtDate(DD_MM_YYYY_HH_MM_SS)), // Logtransaktionszeitpunkt
				new Optional(), // Prodabrechnungsverfahren
				new Optional(), // Produktnummer
				new Optional(), // Pvid
				new Optional(), // Ruecknahmetransaktionberechtigung
				new Optional(), // Sperrtransaktionberechtigung
				new Optional(), // Status
				new Optional(), // Transselektionkriterien
				new Optional(), // TransTransaktionstyp
				new Optional(), // Transsenderid
				new Optional(), // Transsenderrolle
				new Optional(), // Transsequenznummer
				new Optional(), // MonitoringMonitoringId
				new Optional(), // Berlogseqnummer
				new Optional(new FmtDate(DD_MM_YYYY_HH_MM_SS)), // Transtransaktionszeitpunkt
				new Optional(), // MonitoringID
				new Optional()  // Transaktionsname
		};
		
		return convertToCSV(header, mappingHeader, transaktionsregisterListe, cellProcessors);
	}
	

	
}
