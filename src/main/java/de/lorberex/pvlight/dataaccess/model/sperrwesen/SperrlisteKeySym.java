/*
 * Blocking list for symmetric keys, extending SperrlisteKopf with an ordered list of entries. Each
 * entry owns the link through its sperrliste field. Cascade ALL persists and removes entries
 * together with the list, and orphanRemoval deletes an entry's row after it is taken out of the
 * list and flushed. The add method sets both sides of the link together.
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
 * Empfangene Sperrliste der symmetrischen Schlüssel (Kopf mit Einträgen).
 */
@Entity
@Table(name = "sp_sperrliste_key_sym")
public class SperrlisteKeySym extends SperrlisteKopf {

    private static final long serialVersionUID = 1L;

    /**
     * Because of mappedBy, the foreign key comes from each entry's sperrliste field, so entries
     * placed in this list without that field set are saved unlinked. The entries are loaded lazily
     * and sorted by id.
     */
    @OneToMany(mappedBy = "sperrliste", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("id")
    private List<SperrlisteKeySymDetail> sperrlisteKeySymDetails = new ArrayList<>();

    public List<SperrlisteKeySymDetail> getSperrlisteKeySymDetails() {
        return sperrlisteKeySymDetails;
    }

    public void setSperrlisteKeySymDetails(List<SperrlisteKeySymDetail> sperrlisteKeySymDetails) {
        this.sperrlisteKeySymDetails = sperrlisteKeySymDetails;
    }

    /**
     * Hängt einen Eintrag an diese Sperrliste an.
     */
    public void addSperrlisteKeySymDetail(SperrlisteKeySymDetail eintrag) {
        // Sets the owning side first so that the entry is linked to this list in the database as
        // well as in memory.
        eintrag.setSperrliste(this);
        sperrlisteKeySymDetails.add(eintrag);
    }
}
