package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.efm.EfmWabe;

import java.util.Date;
import java.util.List;

import javax.persistence.TemporalType;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.jpa.repository.Temporal;
import org.springframework.data.repository.query.Param;

/**
 * Spring-Data-Repository der EFM-Waben. Die Id ist die technische Long-Id; der
 * Gültigkeitszeitraum ist der des Zielcodes im fachlichen Schlüssel wabeId.
 */
public interface IEfmWabeRepository extends JpaRepository<EfmWabe, Long>, JpaSpecificationExecutor<EfmWabe> {

    /**
     * Waben, deren Zielcode genau diesen Gültigkeitszeitraum hat, seitenweise.
     */
    Page<EfmWabe> findAllByWabeId_zielcode_zielcodeId_gueltigVonAndWabeId_zielcode_zielcodeId_gueltigBis(
            Date gueltigVon, Date gueltigBis, Pageable pageable);

    /**
     * Waben, deren Zielcode genau diesen Gültigkeitszeitraum hat.
     */
    List<EfmWabe> findAllByWabeId_zielcode_zielcodeId_gueltigVonAndWabeId_zielcode_zielcodeId_gueltigBis(
            Date gueltigVon, Date gueltigBis);

    /**
     * Waben, deren Gültigkeitszeitraum (der ihres Zielcodes) den Zeitraum von..bis überschneidet
     * oder enthält.
     */
    @Query(value = "select w from EfmWabe w join w.wabeId.zielcode z"
            + " where z.zielcodeId.gueltigVon <= :bis and z.zielcodeId.gueltigBis >= :von",
           countQuery = "select count(w) from EfmWabe w join w.wabeId.zielcode z"
            + " where z.zielcodeId.gueltigVon <= :bis and z.zielcodeId.gueltigBis >= :von")
    Page<EfmWabe> findAllByRangeOfValidity(@Param("von") @Temporal(TemporalType.TIMESTAMP) Date gueltigVon,
                                           @Param("bis") @Temporal(TemporalType.TIMESTAMP) Date gueltigBis,
                                           Pageable pageable);
}
