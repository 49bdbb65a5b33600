/*
 * Serializable holder for a control data record: an identifier, a send flag, a monitoring
 * reference and a TXEBERType payload. Java serialization of an instance succeeds only if the
 * txEber value is serializable or null.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;

import vdv.ka.kvp_dl_pv._2.TXEBERType;

/**
 * Kontrolldatensatz (Dozer-Abbild von Kontrolldaten) mit der TXEBER.
 */
public class KontrolldatenDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Primitive boolean, so a new instance reads false and there is no unset state.
     */
    private boolean versendungErfolgt;
    /**
     * Boxed Long, so a missing monitoring reference reads as null.
     */
    private Long monitoringId;
    private TXEBERType txEber;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isVersendungErfolgt() {
        return versendungErfolgt;
    }

    public void setVersendungErfolgt(boolean versendungErfolgt) {
        this.versendungErfolgt = versendungErfolgt;
    }

    public Long getMonitoringId() {
        return monitoringId;
    }

    public void setMonitoringId(Long monitoringId) {
        this.monitoringId = monitoringId;
    }

    public TXEBERType getTxEber() {
        return txEber;
    }

    public void setTxEber(TXEBERType txEber) {
        this.txEber = txEber;
    }
}
