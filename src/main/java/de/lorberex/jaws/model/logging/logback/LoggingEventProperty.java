package de.lorberex.jaws.model.logging.logback;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Eine MDC-Property eines Logeintrags in logbacks Tabelle logging_event_property
 * (event_id, mapped_key, mapped_value), z. B. "job.ref" mit der Id des Job-Protokollkopfs.
 */
@Entity
@Table(name = "logging_event_property")
public class LoggingEventProperty implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private LoggingEventPropertyId loggingEventPropertyId;

    @Column(name = "mapped_value", length = 65535)
    private String mappedValue;

    /**
     * Der Logeintrag; die Spalte event_id gehört zum Schlüssel und wird nur über ihn geschrieben.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "event_id", insertable = false, updatable = false)
    private LoggingEvent loggingEvent;

    public LoggingEventPropertyId getLoggingEventPropertyId() {
        return loggingEventPropertyId;
    }

    public void setLoggingEventPropertyId(LoggingEventPropertyId loggingEventPropertyId) {
        this.loggingEventPropertyId = loggingEventPropertyId;
    }

    public String getMappedValue() {
        return mappedValue;
    }

    public void setMappedValue(String mappedValue) {
        this.mappedValue = mappedValue;
    }

    public LoggingEvent getLoggingEvent() {
        return loggingEvent;
    }

    public void setLoggingEvent(LoggingEvent loggingEvent) {
        this.loggingEvent = loggingEvent;
    }
}
