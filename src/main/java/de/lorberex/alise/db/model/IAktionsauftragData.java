package de.lorberex.alise.db.model;

import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;

import java.util.Calendar;

/**
 * Gemeinsame Sicht auf einen Aktionsauftrag: Id, die Berechtigung, für die er erteilt ist, und das
 * Ende der Gültigkeit der Aktion.
 */
public interface IAktionsauftragData {

    Long getId();

    BerechtigungRegistriert getBerechtigter();

    Calendar getAmaktiongueltigkeitsbis();
}
