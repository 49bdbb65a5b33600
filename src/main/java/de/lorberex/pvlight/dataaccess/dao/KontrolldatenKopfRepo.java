package de.lorberex.pvlight.dataaccess.dao;

import de.lorberex.pvlight.dataaccess.model.register.KontrolldatenKopf;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository der Kontrolldatenköpfe (Lazy-Tabelle des Kontrolldatenregisters). Liegt,
 * anders als die übrigen Repositories, im Paket dataaccess.dao.
 */
public interface KontrolldatenKopfRepo
        extends JpaRepository<KontrolldatenKopf, Long>, JpaSpecificationExecutor<KontrolldatenKopf> {
}
