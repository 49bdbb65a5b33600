/*
 * Mutable bean implementing IDto for one price list entry: product number, price and a validity
 * range from gueltigVon to gueltigBis.
 */
package de.lorberex.pvlight.share.dto.efm;

import de.lorberex.jaws.client.dto.IDto;

import java.util.Date;

/**
 * Eintrag der EFM-Preisliste (Felder wie die Entity EfmPreisliste).
 */
public class EfmPreislisteDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer produktNummer;
    /**
     * preis is a Long with no unit or range check, and it stays null until set.
     */
    private Long preis;
    /**
     * The bean does not check that gueltigVon comes before gueltigBis, and it stores both Date
     * values by reference.
     */
    private Date gueltigVon;
    private Date gueltigBis;

    public EfmPreislisteDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getProduktNummer() {
        return produktNummer;
    }

    public void setProduktNummer(Integer produktNummer) {
        this.produktNummer = produktNummer;
    }

    public Long getPreis() {
        return preis;
    }

    public void setPreis(Long preis) {
        this.preis = preis;
    }

    public Date getGueltigVon() {
        return gueltigVon;
    }

    public void setGueltigVon(Date gueltigVon) {
        this.gueltigVon = gueltigVon;
    }

    public Date getGueltigBis() {
        return gueltigBis;
    }

    public void setGueltigBis(Date gueltigBis) {
        this.gueltigBis = gueltigBis;
    }
}
