/*
 * Blocking list for asymmetric keys, extending SperrlisteKopf with an ordered list of entries. The
 * entries own the link through their sperrliste field. Cascade ALL persists and removes entries
 * together with the list, and orphanRemoval deletes an entry's row once it is taken out of the
 * list and flushed. The add method keeps both sides of the link in step.
 */
package de.lorberex.pvlight.dataaccess.model.sperrwesen;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * Empfangene Sperrliste der asymmetrischen Schlüssel (Kopf mit Einträgen).
 */
@Entity
@Table(name = "sp_sperrliste_key_asym")
public class SperrlisteKeyAsym extends SperrlisteKopf {

    private static final long serialVersionUID = 1L;

    /**
     * Because of mappedBy, the sperrliste_id foreign key is written from each entry's sperrliste
     * field, so an entry added directly to this list without that field set is saved without a
     * link. The entries are lazily loaded and sorted by id.
     */
    @OneToMany(mappedBy = "sperrliste", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("id")
    private List<SperrlisteKeyAsymDetail> sperrlisteKeyAsymDetails = new ArrayList<>();

    public List<SperrlisteKeyAsymDetail> getSperrlisteKeyAsymDetails() {
        return sperrlisteKeyAsymDetails;
    }

    public void setSperrlisteKeyAsymDetails(List<SperrlisteKeyAsymDetail> sperrlisteKeyAsymDetails) {
        this.sperrlisteKeyAsymDetails = sperrlisteKeyAsymDetails;
    }

    /**
     * Hängt einen Eintrag an diese Sperrliste an.
     */
    public void addSperrlisteKeyAsymDetail(SperrlisteKeyAsymDetail eintrag) {
        // Sets the owning side first so that the entry is linked to this list in the database as
        // well as in memory.
        eintrag.setSperrliste(this);
        sperrlisteKeyAsymDetails.add(eintrag);
    }
}
