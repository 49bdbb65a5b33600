package de.lorberex.alise.db.repo.aktionsauftragsbestand;

import de.lorberex.alise.db.model.Aktionsauftrag;

import org.springframework.data.jpa.repository.JpaRepository;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Spring-Data-Repository der Aktionsaufträge.
 */
public interface IAktionsauftragRepository extends JpaRepository<Aktionsauftrag, Long> {

    /**
     * Liefert den Aktionsauftrag zur Berechtigung mit dieser Kennung (KVP-ID und
     * Berechtigungsnummer); null, wenn es keinen gibt.
     */
    Aktionsauftrag findOneByBerechtigter_berechtigungID(BerechtigungIDType berechtigungID);
}
