package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.register.SymKeyAnforderungUndAuftrag;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Spring-Data-Repository der Anforderungen und Aufträge zu symmetrischen Schlüsseln.
 */
public interface SymKeyAnforderungUndAuftragRepo
        extends JpaRepository<SymKeyAnforderungUndAuftrag, Long> {
}
