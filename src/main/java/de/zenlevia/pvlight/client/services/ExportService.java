/*
 * Produces exports as byte arrays for messages, monitoring, statistics and the transaction
 * register. A further export method takes an ExportServiceEnum name and a parameter map keyed by
 * ExportServlet.ExportParameter.
 */
package de.zenlevia.pvlight.client.services;

import de.zenlevia.pvlight.client.servlet.ExportServlet;

import java.util.Date;
import java.util.Map;

public interface ExportService {
    /**
     * Bounds are message or monitoring ids here. The statistics and transaction exports take Date
     * bounds instead.
     */
    byte[] meldungenExport(final long vonId, final long bisId);
    byte[] monitoringExport(final long vonId, final long bisId);
    byte[] statistikExport(final int orgid, final int rolleid, final String transaktionstyp, final Date vonDatum, final Date bisDatum, final boolean isHeuteAktiv);
    /**
     * orgid and rolle are boxed Long here, so null can be passed, unlike the primitive int ids of
     * statistikExport.
     */
    byte[] transaktionsregisterExport(final long logTransaktionstypcode, final Long orgid, final Long rolle, final Date von, final Date bis);
    void export(ExportServiceEnum serviceName, Map<ExportServlet.ExportParameter, Object> exportParameters);

    /**
     * The four constants are the service names that export() takes as its first argument.
     */
    enum ExportServiceEnum {meldungen, statistik, transaktionsregister, monitoring}
}
