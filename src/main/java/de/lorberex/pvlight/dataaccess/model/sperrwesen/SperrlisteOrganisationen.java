package de.lorberex.pvlight.dataaccess.model.sperrwesen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Empfangene Sperrliste der Organisationen (Kopf mit Einträgen).
 */
@Entity
@Table(name = "sp_sperrliste_org")
public class SperrlisteOrganisationen implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /** Erstellungszeitpunkt der Liste beim Herausgeber. */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "erstellungszeitpunkt")
    private Date erstellungszeitpunkt;

    /** Zeitpunkt, zu dem die Liste empfangen wurde. */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "empfangszeitpunkt")
    private Date empfangszeitpunkt;

    @OneToMany(mappedBy = "sperrliste", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("id")
    private List<SperrlisteOrgDetail> sperrlisteOrgDetails = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getErstellungszeitpunkt() {
        return erstellungszeitpunkt;
    }

    public void setErstellungszeitpunkt(Date erstellungszeitpunkt) {
        this.erstellungszeitpunkt = erstellungszeitpunkt;
    }

    public Date getEmpfangszeitpunkt() {
        return empfangszeitpunkt;
    }

    public void setEmpfangszeitpunkt(Date empfangszeitpunkt) {
        this.empfangszeitpunkt = empfangszeitpunkt;
    }

    public List<SperrlisteOrgDetail> getSperrlisteOrgDetails() {
        return sperrlisteOrgDetails;
    }

    public void setSperrlisteOrgDetails(List<SperrlisteOrgDetail> sperrlisteOrgDetails) {
        this.sperrlisteOrgDetails = sperrlisteOrgDetails;
    }

    /**
     * Hängt einen Eintrag an diese Sperrliste an.
     */
    public void addSperrlisteOrgDetail(SperrlisteOrgDetail eintrag) {
        eintrag.setSperrliste(this);
        sperrlisteOrgDetails.add(eintrag);
    }
}
