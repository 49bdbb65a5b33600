/*
 * Criteria specification for logging events. Through its superclass's
 * getAdditionalFilterPredicates hook, it supplies two conditions on a join from each event to its
 * properties: the property key must be "job.ref", and the property value must equal the stored job
 * log id as text.
 */
package de.zenlevia.pvlight.client.managedbeans.protokoll;

import de.lorberex.jaws.model.logging.logback.LoggingEvent;
import de.lorberex.jaws.model.logging.logback.LoggingEventProperty;
import de.lorberex.jaws.model.logging.logback.LoggingEventPropertyId_;
import de.lorberex.jaws.model.logging.logback.LoggingEventProperty_;
import de.lorberex.jaws.model.logging.logback.LoggingEvent_;
import de.zenlevia.pvlight.client.icefaces.IcefaceSpringDataCriteriaSpezification;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * Filtert Logeinträge auf die Einträge, deren Property "job.ref" auf den
 * angegebenen Job-Protokollkopf verweist.
 */
public class JobProtokollDetailsSpezifikation extends IcefaceSpringDataCriteriaSpezification<LoggingEvent> {

    /**
     * Fixed for each instance, so every details load creates a new specification; a null id fails
     * with a NullPointerException at the toString call when the predicates are built.
     */
    private final Long jobProtokollId;

    /**
     * @param jobProtokollId
     */
    public JobProtokollDetailsSpezifikation(Long jobProtokollId) {
        super();
        this.jobProtokollId = jobProtokollId;
    }


    @Override
    protected Predicate[] getAdditionalFilterPredicates(Root<LoggingEvent> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        // root.join without a join type is an inner join, so events without properties drop out.
        // Both predicates apply to the same joined row, so a single property must match the key
        // and the value together; id 42 matches a property "job.ref"="42".
        Join<LoggingEvent, LoggingEventProperty> loggingEventProperties  = root.join(LoggingEvent_.loggingEventProperties);


        // The property value is compared as a string, so the id is converted with toString: 42L
        // becomes "42".
        Predicate conditionOne = cb.equal(loggingEventProperties.get(LoggingEventProperty_.mappedValue), jobProtokollId.toString());
        Predicate conditionTwo = cb.equal(loggingEventProperties.get(LoggingEventProperty_.loggingEventPropertyId).get(LoggingEventPropertyId_.mappedKey), "job.ref");

        return new Predicate[] { conditionOne, conditionTwo};
    }
}
