/*
 * Plain mutable holder for runtime and database details: SysteminfoService.sysinfo fills the Java
 * version and the database product name, version and URL, and SystestBean keeps the resulting
 * object for its page. Every field starts as null and stays null until its setter is called.
 */
package de.zenlevia.pvlight.client.systeminfo;

public class Sysinfo {
    /**
     * Holds the java.runtime.version system property, which is null if that property is not set.
     */
    private String javaVersion;
    private String programmVersion;
    private String dbSchemaVersion;
    /**
     * The three database fields stay null when reading the JDBC metadata fails, because sysinfo
     * logs the SQLException and still returns this object.
     */
    private String databaseProductName;
    private String databaseProductVersion;
    /**
     * Value of DatabaseMetaData.getURL, which may be null when the driver cannot build a URL.
     */
    private String databaseURL;

    public String getJavaVersion() {
        return javaVersion;
    }

    public void setJavaVersion(String javaVersion) {
        this.javaVersion = javaVersion;
    }

    public String getDatabaseProductName() {
        return databaseProductName;
    }

    public void setDatabaseProductName(String databaseProductName) {
        this.databaseProductName = databaseProductName;
    }

    public String getDatabaseProductVersion() {
        return databaseProductVersion;
    }

    public void setDatabaseProductVersion(String databaseProductVersion) {
        this.databaseProductVersion = databaseProductVersion;
    }

    public String getDatabaseURL() {
        return databaseURL;
    }

    public void setDatabaseURL(String databaseURL) {
        this.databaseURL = databaseURL;
    }

    public String getProgrammVersion() {
        return programmVersion;
    }

    public void setProgrammVersion(String programmVersion) {
        this.programmVersion = programmVersion;
    }

    public String getDbSchemaVersion() {
        return dbSchemaVersion;
    }

    public void setDbSchemaVersion(String dbSchemaVersion) {
        this.dbSchemaVersion = dbSchemaVersion;
    }
}
