/*
 * Entity for a received user-media list: the inherited header, a flag that tells a difference list
 * from a full list, and an ordered collection of SperrlisteNMDetail entries. Add entries with
 * addSperrlisteNMDetail so that both sides of the link are set. Because of cascade ALL and
 * orphanRemoval, saving or deleting the list saves or deletes its entries, and taking an entry out
 * of the collection deletes its row.
 */
package de.lorberex.pvlight.dataaccess.model.sperrwesen;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * Empfangene Gesamt- oder Differenzsperrliste der Nutzermedien (Kopf mit Einträgen).
 */
@Entity
@Table(name = "sp_sperrliste_nm")
public class SperrlisteNM extends SperrlisteKopf {

    private static final long serialVersionUID = 1L;

    /** true = Differenzsperrliste, false = Gesamtsperrliste. */
    @Column(name = "differenzliste")
    private boolean differenzliste;

    @OneToMany(mappedBy = "sperrliste", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("id")
    private List<SperrlisteNMDetail> sperrlisteNmDetails = new ArrayList<>();

    public boolean isDifferenzliste() {
        return differenzliste;
    }

    public void setDifferenzliste(boolean differenzliste) {
        this.differenzliste = differenzliste;
    }

    public List<SperrlisteNMDetail> getSperrlisteNmDetails() {
        return sperrlisteNmDetails;
    }

    public void setSperrlisteNmDetails(List<SperrlisteNMDetail> sperrlisteNmDetails) {
        this.sperrlisteNmDetails = sperrlisteNmDetails;
    }

    /**
     * Hängt einen Eintrag an diese Sperrliste an.
     */
    public void addSperrlisteNMDetail(SperrlisteNMDetail eintrag) {
        // The foreign key comes only from the back reference set here. Adding to the collection
        // alone would leave sperrliste_id empty.
        eintrag.setSperrliste(this);
        sperrlisteNmDetails.add(eintrag);
    }
}
