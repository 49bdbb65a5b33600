package de.zenlevia.pvlight.client.services;

import de.zenlevia.pvlight.client.servlet.ExportServlet;

import java.util.Date;
import java.util.Map;

public interface ExportService {
    /**
     * Time bounds are long timestamps here. The statistics and transaction exports take Date
     * instead.
     */
    byte[] meldungenExport(final long vonTimestamp, final long bisTimestamp);
    byte[] monitoringExport(final long vonTimestamp, final long bisTimestamp);
    byte[] statistikExport(final int orgId, final int statType, final String statName, final Date vonDate, final Date bisDate, final boolean zaehlzeitSteuer);
    byte[] transaktionsregisterExport(final long produktnummer, final Long orgId, final Long userId, final Date vonDate, final Date bisDate);
    /**
     * Generic entry: the enum value picks the export, and the map carries its parameters.
     */
    void export(ExportServiceEnum serviceName, Map<ExportServlet.ExportParameter, Object> exportParameters);

    enum ExportServiceEnum {meldungen, statistik, transaktionsregister, monitoring}
}
