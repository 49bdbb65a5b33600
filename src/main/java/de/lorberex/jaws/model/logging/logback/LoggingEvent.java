/*
 * JPA mapping of logback's logging_event table, so the application can read the log lines that
 * logback's DBAppender writes. The column names follow logback's schema exactly, including the
 * spelling timestmp, and must not be renamed. Each event reaches its MDC properties in
 * logging_event_property through a one-to-many link that the property side owns. This is how a
 * job-run header is matched through job.ref. The raw millisecond timestamp is kept as a Long, and
 * getZeitpunkt converts it for display.
 */
package de.lorberex.jaws.model.logging.logback;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Ein Logeintrag in logbacks eigener DBAppender-Tabelle logging_event; die MDC-Properties stehen
 * in logging_event_property.
 */
@Entity
@Table(name = "logging_event")
public class LoggingEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identity key; for rows written by logback the database assigns it on insert, and the
     * property rows carry the same value in their event_id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "event_id")
    private Long eventId;

    /**
     * Zeitpunkt in Millisekunden seit 1970 (logback schreibt ihn so).
     */
    @Column(name = "timestmp", nullable = false)
    private Long timestmp;

    /**
     * Required; holds the message with its arguments already substituted, declared with up to
     * 65535 characters.
     */
    @Column(name = "formatted_message", nullable = false, length = 65535)
    private String formattedMessage;

    @Column(name = "logger_name", nullable = false, length = 256)
    private String loggerName;

    /**
     * The level as text, for example ERROR, WARN or INFO; no enum is mapped, so filters compare
     * strings.
     */
    @Column(name = "level_string", nullable = false, length = 256)
    private String levelString;

    @Column(name = "thread_name", length = 256)
    private String threadName;

    /**
     * Bit flags as logback writes them, stored raw and not interpreted here.
     */
    @Column(name = "reference_flag")
    private Short referenceFlag;

    /**
     * arg0 to arg3 hold message arguments as text, each up to 256 characters; there are no further
     * argument columns, so an event can show at most four of its arguments here.
     */
    @Column(name = "arg0", length = 256)
    private String arg0;

    @Column(name = "arg1", length = 256)
    private String arg1;

    @Column(name = "arg2", length = 256)
    private String arg2;

    @Column(name = "arg3", length = 256)
    private String arg3;

    /**
     * The caller columns describe where the log call was made; caller_line is text of at most 4
     * characters, so the line number is read as a string.
     */
    @Column(name = "caller_filename", length = 256)
    private String callerFilename;

    @Column(name = "caller_class", length = 256)
    private String callerClass;

    @Column(name = "caller_method", length = 256)
    private String callerMethod;

    @Column(name = "caller_line", length = 4)
    private String callerLine;

    /**
     * Inverse side: mappedBy hands the join to LoggingEventProperty.loggingEvent, which itself is
     * not insertable. The link in the database therefore comes from the property's embedded
     * eventId, and adding to this set alone writes nothing. As a plain OneToMany, the set is
     * loaded lazily.
     */
    @OneToMany(mappedBy = "loggingEvent")
    private Set<LoggingEventProperty> loggingEventProperties = new HashSet<>();

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Long getTimestmp() {
        return timestmp;
    }

    public void setTimestmp(Long timestmp) {
        this.timestmp = timestmp;
    }

    /**
     * Der Zeitpunkt als Datum, für die Anzeige.
     */
    public Date getZeitpunkt() {
        // Returns null when no timestamp is set, otherwise a new Date on each call; for example,
        // 1500 gives a Date 1.5 seconds after the epoch.
        return timestmp == null ? null : new Date(timestmp);
    }

    public String getFormattedMessage() {
        return formattedMessage;
    }

    public void setFormattedMessage(String formattedMessage) {
        this.formattedMessage = formattedMessage;
    }

    public String getLoggerName() {
        return loggerName;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public String getLevelString() {
        return levelString;
    }

    public void setLevelString(String levelString) {
        this.levelString = levelString;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public Short getReferenceFlag() {
        return referenceFlag;
    }

    public void setReferenceFlag(Short referenceFlag) {
        this.referenceFlag = referenceFlag;
    }

    public String getArg0() {
        return arg0;
    }

    public void setArg0(String arg0) {
        this.arg0 = arg0;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public String getCallerFilename() {
        return callerFilename;
    }

    public void setCallerFilename(String callerFilename) {
        this.callerFilename = callerFilename;
    }

    public String getCallerClass() {
        return callerClass;
    }

    public void setCallerClass(String callerClass) {
        this.callerClass = callerClass;
    }

    public String getCallerMethod() {
        return callerMethod;
    }

    public void setCallerMethod(String callerMethod) {
        this.callerMethod = callerMethod;
    }

    public String getCallerLine() {
        return callerLine;
    }

    public void setCallerLine(String callerLine) {
        this.callerLine = callerLine;
    }

    public Set<LoggingEventProperty> getLoggingEventProperties() {
        return loggingEventProperties;
    }

    public void setLoggingEventProperties(Set<LoggingEventProperty> loggingEventProperties) {
        this.loggingEventProperties = loggingEventProperties;
    }
}
