package de.zenlevia.pvlight.client.services;

/**
 * Interface, um den Zugriff auf den GUI-Datenexport zu bekommen
 */
public interface DataExportService {

    /**
     * Runs the export and returns its String result. Callers must handle the checked Exception.
     */
    public String export() throws Exception;
}
