package de.lorberex.pvlight.dataaccess.dao.repository;

import de.lorberex.pvlight.dataaccess.model.efm.EfmZielcode;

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
 * Spring-Data-Repository der EFM-Zielcodes. Die Id ist die technische Long-Id; der
 * Gültigkeitszeitraum liegt im fachlichen Schlüssel zielcodeId.
 */
public interface IEfmZielcodeRepository
        extends JpaRepository<EfmZielcode, Long>, JpaSpecificationExecutor<EfmZielcode> {

    /**
     * Zielcodes mit genau diesem Gültigkeitszeitraum, seitenweise.
     */
    Page<EfmZielcode> findAllByZielcodeId_gueltigVonAndZielcodeId_gueltigBis(Date gueltigVon, Date gueltigBis,
                                                                             Pageable pageable);

    /**
     * Zielcodes mit genau diesem Gültigkeitszeitraum.
     */
    List<EfmZielcode> findAllByZielcodeId_gueltigVonAndZielcodeId_gueltigBis(Date gueltigVon, Date gueltigBis);

    /**
     * Zielcodes, deren Gültigkeitszeitraum den Zeitraum von..bis überschneidet oder enthält.
     */
    @Query(value = "select z from EfmZielcode z"
            + " where z.zielcodeId.gueltigVon <= :bis and z.zielcodeId.gueltigBis >= :von",
           countQuery = "select count(z) from EfmZielcode z"
            + " where z.zielcodeId.gueltigVon <= :bis and z.zielcodeId.gueltigBis >= :von")
    Page<EfmZielcode> findAllByRangeOfValidity(@Param("von") @Temporal(TemporalType.TIMESTAMP) Date gueltigVon,
                                               @Param("bis") @Temporal(TemporalType.TIMESTAMP) Date gueltigBis,
                                               Pageable pageable);

    /**
     * Der Zielcode mit dieser Nummer, dessen Gültigkeitszeitraum den Zeitraum von..bis ganz
     * enthält; null, wenn es keinen gibt. Bei mehreren Treffern wirft Spring eine
     * {@link org.springframework.dao.IncorrectResultSizeDataAccessException}.
     */
    @Query("select z from EfmZielcode z where z.zielcodeId.idEfmZc = :idEfmZc"
            + " and z.zielcodeId.gueltigVon <= :von and z.zielcodeId.gueltigBis >= :bis")
    EfmZielcode findOneByZielcodeIdInsideInterval(@Param("idEfmZc") Long idEfmZc,
                                                  @Param("von") @Temporal(TemporalType.TIMESTAMP) Date gueltigVon,
                                                  @Param("bis") @Temporal(TemporalType.TIMESTAMP) Date gueltigBis);
}
