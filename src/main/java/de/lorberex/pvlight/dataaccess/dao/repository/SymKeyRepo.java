package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.register.Mkpv;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der symmetrischen Schlüssel (Lazy-Tabelle, Anlegen). Erweitert ISymKeyRepository bewusst nicht.
 */
public interface SymKeyRepo
        extends JpaRepository<Mkpv, MkpvId>, JpaSpecificationExecutor<Mkpv> {
}
