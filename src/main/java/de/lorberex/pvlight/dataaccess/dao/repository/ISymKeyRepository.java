package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.register.Mkpv;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Spring-Data-Repository der symmetrischen Schlüssel (Laden eines Schlüssels). Erweitert SymKeyRepo bewusst nicht.
 */
public interface ISymKeyRepository
        extends JpaRepository<Mkpv, MkpvId> {
}
