package de.lorberex.alise.db.repo.aktionsauftragsbestand;

import de.lorberex.alise.db.model.AktionsauftragView;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Spring-Data-Repository des Auftragsbestands (AktionsauftragView).
 */
public interface IAktionsauftragViewRepository extends JpaRepository<AktionsauftragView, Long>,
        JpaSpecificationExecutor<AktionsauftragView> {
}
