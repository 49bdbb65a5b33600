/*
 * Entity for a received SAM list: the inherited header plus an ordered collection of
 * SperrlisteSAMDetail entries. Entries are added through addSperrlisteSAMDetail. Saving, deleting
 * or removing entries cascades to their rows.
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
 * Empfangene Sperrliste der SAMs (Kopf mit Einträgen).
 */
@Entity
@Table(name = "sp_sperrliste_sam")
public class SperrlisteSAM extends SperrlisteKopf {

    private static final long serialVersionUID = 1L;

    @OneToMany(mappedBy = "sperrliste", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("id")
    private List<SperrlisteSAMDetail> sperrlisteSamDetails = new ArrayList<>();

    public List<SperrlisteSAMDetail> getSperrlisteSamDetails() {
        return sperrlisteSamDetails;
    }

    public void setSperrlisteSamDetails(List<SperrlisteSAMDetail> sperrlisteSamDetails) {
        this.sperrlisteSamDetails = sperrlisteSamDetails;
    }

    /**
     * Hängt einen Eintrag an diese Sperrliste an.
     */
    public void addSperrlisteSAMDetail(SperrlisteSAMDetail eintrag) {
        // Without this back reference the entry would be stored with no sperrliste_id.
        eintrag.setSperrliste(this);
        sperrlisteSamDetails.add(eintrag);
    }
}
