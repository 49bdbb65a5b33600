/*
 * Composite key of logging_event_property, pairing the event id with the property name. As an
 * embeddable id it needs value equality, which equals and hashCode provide over both fields, with
 * a null field equal only to null.
 */
package de.lorberex.jaws.model.logging.logback;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Schlüssel einer Zeile von logging_event_property: Id des Logeintrags und Name der Property.
 */
@Embeddable
public class LoggingEventPropertyId implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "event_id", nullable = false)
    private Long eventId;

    @Column(name = "mapped_key", nullable = false, length = 254)
    private String mappedKey;

    /**
     * No-argument constructor that JPA needs to create the key when it loads a row.
     */
    public LoggingEventPropertyId() {
    }

    public LoggingEventPropertyId(Long eventId, String mappedKey) {
        this.eventId = eventId;
        this.mappedKey = mappedKey;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getMappedKey() {
        return mappedKey;
    }

    public void setMappedKey(String mappedKey) {
        this.mappedKey = mappedKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoggingEventPropertyId)) {
            return false;
        }
        LoggingEventPropertyId other = (LoggingEventPropertyId) obj;
        // Both fields must match; for example, keys (5, "job.ref") and (5, "job.ref") are equal,
        // while (5, null) equals only another key with event id 5 and a null name.
        return (eventId == null ? other.eventId == null : eventId.equals(other.eventId))
                && (mappedKey == null ? other.mappedKey == null : mappedKey.equals(other.mappedKey));
    }

    @Override
    public int hashCode() {
        int result = eventId == null ? 0 : eventId.hashCode();
        // Standard 31-based combination; for example, eventId 1 and mappedKey null give 31 * 1 + 0
        // = 31.
        return 31 * result + (mappedKey == null ? 0 : mappedKey.hashCode());
    }
}
