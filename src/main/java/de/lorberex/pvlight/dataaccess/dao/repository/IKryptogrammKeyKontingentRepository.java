package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.KryptogrammKeyKontingent;

import org.springframework.data.jpa.repository.JpaRepository;

import vdv.ka.ion._2.SymSchluesselIDType;

/**
 * Spring-Data-Repository der Kryptogramm-Kontingente symmetrischer Schlüssel.
 */
public interface IKryptogrammKeyKontingentRepository
        extends JpaRepository<KryptogrammKeyKontingent, SymSchluesselIDType> {
}
