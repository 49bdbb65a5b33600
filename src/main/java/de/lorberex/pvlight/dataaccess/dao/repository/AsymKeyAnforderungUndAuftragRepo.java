package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.register.AsymKeyAnforderungUndAuftrag;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Spring-Data-Repository der Anforderungen und Aufträge zu asymmetrischen Schlüsseln.
 */
public interface AsymKeyAnforderungUndAuftragRepo
        extends JpaRepository<AsymKeyAnforderungUndAuftrag, Long> {
}
