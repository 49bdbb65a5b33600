/*
 * Backs a session-scoped view that lists the lock and release requests stored for one symmetric
 * key and lets the own PV organisation answer them. load fetches the key and returns the view
 * name. The view asks isBearbeitbar for each row, offers the codes from getMitteilungcodeText, and
 * calls bearbeiten with the chosen code. bearbeiten sends the message through WsControlService and
 * marks the request done. Outcomes stay in the message fields until the hide methods clear their
 * flags.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.MessageService;
import de.lorberex.pvlight.dataaccess.dao.repository.ISymKeyRepository;
import de.lorberex.pvlight.dataaccess.dao.repository.SymKeyAnforderungUndAuftragRepo;
import de.lorberex.pvlight.dataaccess.model.register.Mkpv;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;
import de.lorberex.pvlight.dataaccess.model.register.SymKeyAnforderungUndAuftrag;
import de.lorberex.pvlight.share.service.rmi.WsControlService;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class SymmetrischeSchluesselAnfAuftrBean {
    private static Logger log = LoggerFactory.getLogger(SymmetrischeSchluesselAnfAuftrBean.class);

    private static final String VIEW_NAME = "symmetrischeSchluesselAnfAuftr";

    private Mkpv symKey;

    @Autowired
    private ISymKeyRepository symKeyRepo;
    @Autowired
    private SymKeyAnforderungUndAuftragRepo detailRepo;

    @Autowired
    private ConfigurationService confService;

    @Autowired
    private WsControlService wsControlService;
    @Autowired
    private MessageService meldungService;

    /**
     * Organisation and role of the shown key, set from outside; while either is null,
     * isBearbeitbar returns false.
     */
    private Long orgId;
    private Integer rolle;
    private boolean showSuccessMessage;
    private boolean showErrorMessage;
    private String successMessage;
    private String errorMessage;

    /**
     * Reads the size and first entry of the request list inside the transaction, so the list is
     * touched while it is open; the entry itself is discarded. The returned view name serves as
     * the navigation outcome.
     */
    @Transactional
    public String load(MkpvId kopfId) {
        symKey = symKeyRepo.findOne(kopfId);

        if (symKey.getSymKeyAnforderungUndAuftragList().size()>0) {
            symKey.getSymKeyAnforderungUndAuftragList().get(0);
        }
        return VIEW_NAME;
    }

    @Transactional
    public void bearbeiten(ActionEvent event) {
        String prefix = "Sperr";
        // The casts need Integer and Long attribute objects; any other type throws
        // ClassCastException before the try is reached.
        int mitteilungCode = (int) event.getComponent().getAttributes().get("mCode");
        long id = (long) event.getComponent().getAttributes().get("anfid");
        long seq = (long) event.getComponent().getAttributes().get("seq");
        Mkpv symid = (Mkpv) event.getComponent().getAttributes().get("keyid");

        //Mitteilungcode: 0 ("keine Mitteilung") wird ignoriert
        //Anfrage/Aufragstyp: Sperren(3), Freigeben(4)
        if (mitteilungCode == 0) return;

        try {
            SymKeyAnforderungUndAuftrag anforderung = detailRepo.findOne(id);

            // Action 3 sends a lock message, action 4 a release message with prefix
            // "Sperrfreigabe", e.g. "Sperrfreigabemitteilung erfolgreich". Any other action is
            // only logged, and nothing is saved or shown.
            if (anforderung.getAktion().equals(3)) {
                wsControlService.sperrMitteilungErzeugen(symid.getId(), seq, mitteilungCode);
            } else if (anforderung.getAktion().equals(4)) {
                prefix = prefix + "freigabe";
                wsControlService.sperrFreigabeMitteilungErzeugen(symid.getId(), seq, mitteilungCode);
            } else {
                log.error("Falsche Aktion=" + anforderung.getAktion());
                return;
            }
            // Reached only after the service call returned, so a failed call leaves the request
            // open and still editable.
            anforderung.setMitteilungCode(mitteilungCode);
            anforderung.setBearbeitungsstatus(1);//erledigt
            anforderung.setBearbeitung(new Date(System.currentTimeMillis()));

            detailRepo.save(anforderung);
            successMessage = prefix + "mitteilung erfolgreich";
            showSuccessMessage = true;
        } catch (Exception e) {
            log.error(e.toString(), e);

            // Uses the prefix reached so far, e.g. "Sperrfreigabemitteilung fehlgeschlagen." for
            // action 4.
            errorMessage = prefix + "mitteilung fehlgeschlagen.";
            meldungService.message(117, "keyId=" + symid.getId(),  errorMessage +" (Ursache: " + e + "). Weitere Details entnehmen Sie bitte dem Serverlog.");
            showErrorMessage = true;
        }
    }

    /**
     * True only for the own PV key with a status other than 1 and action 3 or 4. For example,
     * status 0 with action 4 gives true, while status 1 gives false for any action. Configuration
     * is read on every call.
     */
    public boolean isBearbeitbar(int bearbeitungsstatus, int aktion) {
        boolean eigenerSchluessel = isPvEigenerSchluessel(orgId, rolle);

        if (eigenerSchluessel) {
            if (bearbeitungsstatus != 1 && (aktion == 3 || aktion == 4)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPvEigenerSchluessel(Long dtoOrgid, Integer dtoRolle) {
        Long pvOrgId = (long) confService.getAsInt(ConfigParameterPVLight.sys_pv_org_id.toString());
        Integer pvRolle = (int) confService.getAsShort(ConfigParameterPVLight.sys_pv_rolle.toString());

        // equals is false for null and for another boxed type, so a null orgId or rolle never
        // matches.
        if (pvOrgId.equals(dtoOrgid) && pvRolle.equals(dtoRolle)) {
            return true;
        }
        return false;
    }

    /**
     * Maps label to value. LinkedHashMap keeps insertion order, so the choices appear as 0 to 4.
     * Code 0 is the one bearbeiten ignores.
     */
    public Map<String,Integer> getMitteilungcodeText() {
        Map <String, Integer> mitteilungsCodes = new LinkedHashMap<String,Integer>();

        mitteilungsCodes.put("0 - keine Angabe/undefiniert", 0);
        mitteilungsCodes.put("1 - akzeptiert", 1);
        mitteilungsCodes.put("2 - akzeptiert, Auftrag bereits erteilt", 2);
        mitteilungsCodes.put("3 - nicht akzeptiert", 3);
        mitteilungsCodes.put("4 - nicht akzeptiert, Auftrag bereits erteilt", 4);

        return mitteilungsCodes;
    }

    public void hideSuccessMessage(ActionEvent event) {
        showSuccessMessage = false;
    }

    public void hideErrorMessage(ActionEvent event) {
        showErrorMessage = false;
    }

    public Mkpv getSymKey() {
        return symKey;
    }

    public void setSymKey(Mkpv symKey) {
        this.symKey = symKey;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Integer getRolle() {
        return rolle;
    }

    public void setRolle(Integer rolle) {
        this.rolle = rolle;
    }

    public boolean isShowSuccessMessage() {
        return showSuccessMessage;
    }

    public boolean isShowErrorMessage() {
        return showErrorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSuccessMessage() {
        return successMessage;
    }
}
