/*
 * Declares a single method that returns a collection of Rolle entities.
 */
package de.zenlevia.pvlight.client.services;

import de.lorberex.jaws.model.benutzerverwaltung.Rolle;

import java.util.Collection;

public interface BenutzerService {

    Collection<Rolle> getAlleRollen();

}
