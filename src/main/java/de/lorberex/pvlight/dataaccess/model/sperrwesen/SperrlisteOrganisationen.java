/*
 * Entity for a received organisation list: the inherited header plus an ordered collection of
 * SperrlisteOrgDetail entries. Entries go in through addSperrlisteOrgDetail. Cascade ALL and
 * orphanRemoval tie the lifetime of each entry row to this list.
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
 * Empfangene Sperrliste der Organisationen (Kopf mit Einträgen).
 */
@Entity
@Table(name = "sp_sperrliste_org")
public class SperrlisteOrganisationen extends SperrlisteKopf {

    private static final long serialVersionUID = 1L;

    /**
     * mappedBy leaves the foreign key to the entry side. Entries load sorted by their generated
     * id.
     */
    @OneToMany(mappedBy = "sperrliste", fetch = FetchType.LAZY, cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("id")
    private List<SperrlisteOrgDetail> sperrlisteOrgDetails = new ArrayList<>();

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
        // Only the back reference persists sperrliste_id, so it must be set as well as the
        // collection entry.
        eintrag.setSperrliste(this);
        sperrlisteOrgDetails.add(eintrag);
    }
}
