/*
 * Serves CSV exports over HTTP: it reads the service parameter, maps it to an ExportService
 * constant and sends the request to one of four export methods. Each export method parses its own
 * parameters, gets a byte array from the injected CSV ExportService and passes it to
 * createCsvResponse, which resets the response and writes the bytes as a named attachment.
 * Failures are logged and answered with an HTTP error status, either directly or through
 * sendError.
 */
package de.zenlevia.pvlight.client.servlet;

import de.zenlevia.pvlight.client.services.ExportService;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.web.HttpRequestHandler;

@Component("exportServlet")
public class ExportServlet implements HttpRequestHandler {

	/**
	 * The constant names are the query parameter names, because string concatenation yields the
	 * name; ExportParameter.meldungVonId + "" reads the parameter "meldungVonId", and
	 * statisktikBisDatum must be sent with exactly that spelling.
	 */
	public enum ExportParameter {
		service, meldungVonId, meldungBisId, statistikOrgid, statistikRolle, statistikTransaktion, statistikVonDatum, statisktikBisDatum, statistikIsHeute,
		transaktionLogtransaktionstypcode, transaktionOrgid, transaktionRolle, transaktionVon, transaktionBis, monitoringVonId, monitoringBisId,
	}
	private final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Spring injects the bean named exportCSV here, and every export method depends on it.
	 */
	@Autowired
	@Qualifier("exportCSV")
	private ExportService	exportService;

	@Override
	public void handleRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		log.debug("Export servlet handleRequest start");
		// Logs all request parameters at info level before dispatch, including ones the chosen
		// export ignores.
		printParameter(request);

		final String serviceParamValue = request.getParameter(ExportParameter.service.toString());
		ExportService.ExportServiceEnum parameter = null;
		try {
			// valueOf throws when the parameter is absent (null name) or matches no constant
			// exactly; since names are case sensitive, "Meldungen" also fails, and each of these
			// cases ends in 400.
			parameter = ExportService.ExportServiceEnum.valueOf(serviceParamValue);

		} catch (Exception e) {
			log.error(e.getMessage(), e);
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		switch (parameter) {
		case meldungen:
			exportMeldung(request, response);
			break;
		case monitoring:
			exportMonitoring(request, response);
			break;
		case statistik:
			exportStatistik(request, response);
			break;
		case transaktionsregister:
			exportTransaktionsregister(request, response);
			break;
		// A constant without a case here ends the request without writing a body or status.
		default:
			return;
		}
		log.debug("Export servlet handleRequest end");
	}

	private void createCsvResponse(final HttpServletResponse response, byte[] anExport, ExportService.ExportServiceEnum exportParam) throws IOException {
		// reset clears any earlier status, headers and buffered output, so only the headers set
		// here go out; this needs a response that is not yet committed.
		response.reset();
		response.setContentType("text/csv");
		// Header setzen
		switch (exportParam) {
		case meldungen:
			response.addHeader("Content-disposition", "attachment; filename=\"meldungen.csv\"");
			break;
		case monitoring:
			response.addHeader("Content-disposition", "attachment; filename=\"monitoring.csv\"");
			break;
		case statistik:
			response.addHeader("Content-disposition", "attachment; filename=\"statistik.csv\"");
			break;
		case transaktionsregister:
			response.addHeader("Content-disposition", "attachment; filename=\"transaktionsregister.csv\"");
			break;
		// Returning here leaves the response reset but empty.
		default:
			return;
		}
		response.getOutputStream().write(anExport);
	}

	private void exportMeldung(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		log.debug("Start");
		try {
			// Long.parseLong throws NumberFormatException for a missing (null) or non-numeric
			// parameter, which sendError turns into 400.
			final Long vonId = Long.parseLong(request.getParameter(ExportParameter.meldungVonId + ""));
			final Long bisId = Long.parseLong(request.getParameter(ExportParameter.meldungBisId + ""));
			log.debug("VonId = {}, BisId = {}", vonId, bisId);

			// Any exception from the service lands in the catch below and, unless it is a
			// NumberFormatException, becomes 500.
			final byte[] meldungenExport = exportService.meldungenExport(vonId, bisId);
			createCsvResponse(response, meldungenExport, ExportService.ExportServiceEnum.meldungen);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			sendError(response, e);
			return;
		}
		log.debug("End");
	}

	private void exportMonitoring(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		log.debug("Start");
		try {
			final Long vonId = Long.parseLong(request.getParameter(ExportParameter.monitoringVonId + ""));
			final Long bisId = Long.parseLong(request.getParameter(ExportParameter.monitoringBisId + ""));
			log.debug("VonId = {}, BisId = {}", vonId, bisId);

			final byte[] monitoringExport = exportService.monitoringExport(vonId, bisId);
			createCsvResponse(response, monitoringExport, ExportService.ExportServiceEnum.monitoring);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			sendError(response, e);
			return;
		}
		log.debug("End");
	}

	private void exportStatistik(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		log.debug("request:" + request.getParameter(ExportParameter.statistikOrgid + "") + ","
				+ request.getParameter(ExportParameter.statistikRolle + "") + "," + request.getParameter(ExportParameter.statistikTransaktion + "") + ","
				+ request.getParameter(ExportParameter.statistikVonDatum + "") + "," + request.getParameter(ExportParameter.statisktikBisDatum + "") + ","
				+ request.getParameter(ExportParameter.statistikIsHeute + ""));

		try {
			// new Integer(String) parses like Integer.parseInt, so a missing or non-numeric orgid
			// or rolle gives NumberFormatException and therefore 400.
			final int orgid = new Integer(request.getParameter(ExportParameter.statistikOrgid + ""));
			final int rolleid = new Integer(request.getParameter(ExportParameter.statistikRolle + ""));
			// The transaction type is passed on unparsed and is null when absent.
			final String transaktionstyp = request.getParameter(ExportParameter.statistikTransaktion + "");
			// Both dates arrive as epoch milliseconds; the value 0 becomes the epoch start.
			final Date vonDatum = new Date(Long.parseLong(request.getParameter(ExportParameter.statistikVonDatum + "")));
			final Date bisDatum = new Date(Long.parseLong(request.getParameter(ExportParameter.statisktikBisDatum + "")));
			// new Boolean(String) is true only for "true" in any case; an absent or other value
			// gives false instead of an error.
			final boolean isHeuteAktiv = new Boolean(request.getParameter(ExportParameter.statistikIsHeute + ""));

			log.debug("with corresponding data type:" + orgid + "," + rolleid + "," + transaktionstyp + "," + vonDatum + "," + bisDatum + "," + isHeuteAktiv);

			final byte[] statistikExport = exportService.statistikExport(orgid, rolleid, transaktionstyp, vonDatum, bisDatum, isHeuteAktiv);
			createCsvResponse(response, statistikExport, ExportService.ExportServiceEnum.statistik);
		} catch (Exception e) {
			log.error("exportStatistik->Exception: " + e.getMessage(), e);
			sendError(response, e);
			return;
		}
		log.debug("End");
	}

	private void exportTransaktionsregister(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		log.debug("Start");
		try {
			// All five parameters are required; any missing or non-numeric one gives 400.
			final Long transaktionstypcode = Long.parseLong(request.getParameter(ExportParameter.transaktionLogtransaktionstypcode + ""));
			final Long orgid = Long.parseLong(request.getParameter(ExportParameter.transaktionOrgid + ""));
			final Long rolle = Long.parseLong(request.getParameter(ExportParameter.transaktionRolle + ""));
			final Date vonDatum = new Date(Long.parseLong(request.getParameter(ExportParameter.transaktionVon + "")));
			final Date bisDatum = new Date(Long.parseLong(request.getParameter(ExportParameter.transaktionBis + "")));
			log.debug("VonDatum:" + vonDatum + ", bisDatum:" + bisDatum);

			final byte[] transaktionsregisterExport = exportService.transaktionsregisterExport(transaktionstypcode, orgid, rolle, vonDatum, bisDatum);
			createCsvResponse(response, transaktionsregisterExport, ExportService.ExportServiceEnum.transaktionsregister);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			sendError(response, e);
			return;
		}
		log.debug("End");
	}

	/**
	 * Antwortet auf einen fehlgeschlagenen Export mit einem Fehlerstatus: fehlende oder nicht
	 * numerische Parameter mit 400, andere Fehler mit 500.
	 */
	private void sendError(final HttpServletResponse response, final Exception e) throws IOException {
		// Missing meldungBisId gives NumberFormatException and 400, while an exception from the
		// export service gives 500.
		response.sendError(e instanceof NumberFormatException ? HttpServletResponse.SC_BAD_REQUEST
				: HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	}

	private void printParameter(final HttpServletRequest request) {
		final Enumeration<String> parameterNames = request.getParameterNames();
		while (parameterNames.hasMoreElements()) {
			final String paramName = parameterNames.nextElement();
			log.info("{} = {}", paramName, request.getParameter(paramName));
		}
	}

}
