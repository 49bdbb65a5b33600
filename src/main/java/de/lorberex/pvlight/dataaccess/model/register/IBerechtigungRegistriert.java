/*
 * Declares a read-only view of a registered Berechtigung through eight getters. They cover its id
 * and BerechtigungIDType key, the product number, the validity window, the Ruecknahme time and two
 * lists of Statusaenderung.
 */
package de.lorberex.pvlight.dataaccess.model.register;

import java.util.Calendar;
import java.util.List;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Sicht auf eine registrierte Berechtigung im Berechtigungsregister.
 */
public interface IBerechtigungRegistriert {

    Long getId();

    BerechtigungIDType getBerechtigungID();

    Integer getProduktNummer();

    Calendar getGueltigkeitsBeginn();

    Calendar getGueltigkeitsEnde();

    Calendar getRuecknahme();

    List<Statusaenderung> getStatusaenderungs();

    List<Statusaenderung> getBerechtigungenVerlauf();
}
