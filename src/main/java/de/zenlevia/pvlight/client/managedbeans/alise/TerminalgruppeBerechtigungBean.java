/*
 * Holds the product assignment whose permissions the permission view lists, chosen by an id in the
 * request. init reads that id from the request parameters when the bean is created and loads the
 * assignment. getTerminalgruppeBerechtigungen copies the assignment's permissions on every call,
 * and refreshDtos reloads the assignment. anlegen hands the assignment to
 * TerminalgruppeBerechtigungAnlegenBean and opens the create dialog without leaving the view.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.repo.ITerminalgruppeProduktzuordnungRepository;
import de.zenlevia.pvlight.client.spring.BackingBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Manged bean which holds always the reference to the actually clicked
 * TerminalgruppeProduktzuordnung
 */
@BackingBean
public class TerminalgruppeBerechtigungBean implements Serializable {
    public static final String TGPZ_PARAM_NAME = "terminalgruppeProduktzuordnungIdParam";
    public static final String FATAL_ERROR = "Ein Fehler ist aufgetreten. Kontaktieren Sie bitte den Adminstrator.";
    private static final Logger LOGGER = LoggerFactory.getLogger(TerminalgruppeBerechtigungBean.class);
    public static final String VIEW_NAME = "terminalgruppeBerechtigung";
    /**
     * JSF treats a null outcome as staying on the current view.
     */
    private static final String DONT_NAVIGATE = null;

    private ITerminalgruppeBerechtigung entityToCreate;

    private ITerminalgruppeProduktzuordnung tgpz;
    private List<ITerminalgruppeBerechtigung> terminalgruppeBerechtigungen = new ArrayList<>();

    @Autowired
    private ITerminalgruppeProduktzuordnungRepository prodRepo;
    
    @Autowired
    private ITerminalgruppeProduktzuordnungRepository tgpzRepo;
    
    @Autowired
    private TerminalgruppeBerechtigungAnlegenBean anlegenBean;

    /**
     * Bound to the create dialog; anlegen sets it and hideAnlegenDialog clears it.
     */
    private boolean anlegenDialogVisibility = false;
    
    boolean disableOrg = true;

    @PostConstruct
    protected void init() {
        // The parameter must come with the request that creates this bean, because it is read only
        // here.
        Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();

        final String tgpzParam = params.get(TGPZ_PARAM_NAME);
        // A missing parameter and an empty value fail separately, so the message tells which of
        // the two the calling button or link got wrong.
        if (tgpzParam == null) {
            throw new IllegalArgumentException("view (navigationsziel): " + VIEW_NAME
                    + " erfordert ein Face-parameter: " + TGPZ_PARAM_NAME
                    + " im aufrufenden Button/Link (Navigationsquelle)");
        } else if (tgpzParam.isEmpty()) {
            throw new IllegalArgumentException("view (navigationsziel): " + VIEW_NAME
                    + " erfordert einen Wert in Face-parameter: " + TGPZ_PARAM_NAME
                    + " im aufrufenden Button/Link (Navigationsquelle)");
        }
        // A non-numeric value makes Long.valueOf throw NumberFormatException; an unknown id leaves
        // tgpz null.
        final Long tgpzId = Long.valueOf(tgpzParam);
        tgpz = tgpzRepo.findOne(tgpzId);
    }
    
    public void refreshDtos(final ActionEvent epw) {
        // Without a zuordnung (unknown id) there is nothing to reload.
        if (tgpz != null)
            this.tgpz = prodRepo.findOne(tgpz.getTgProduktzuordnungId());
    }

    public ITerminalgruppeBerechtigung getEntityToCreate() {
        return entityToCreate;
    }

    public void setEntityToCreate(ITerminalgruppeBerechtigung entityToCreate) {
        this.entityToCreate = entityToCreate;
    }

    public void setAnlegenDialogVisibility(boolean anlegenDialogVisibility) {
        this.anlegenDialogVisibility = anlegenDialogVisibility;
    }

    public boolean getAnlegenDialogVisibility() {
        return anlegenDialogVisibility;
    }

    public void setTgpz(final TerminalgruppeProduktzuordnung tgpz) {
        this.tgpz = tgpz;
    }

    public ITerminalgruppeProduktzuordnung getTgpz() {
        return tgpz;
    }

    public void hideAnlegenDialog(ActionEvent event) {
        setAnlegenDialogVisibility(false);
    }

    public String anlegen(final ITerminalgruppeProduktzuordnung tgpz) {
        // The cast requires the concrete TerminalgruppeProduktzuordnung, which is the type the
        // create bean's setTgpz takes.
        anlegenBean.setTgpz((TerminalgruppeProduktzuordnung) tgpz);
        anlegenDialogVisibility = true;
        return DONT_NAVIGATE;
    }

    public List<ITerminalgruppeBerechtigung> getTerminalgruppeBerechtigungen() {
        // The same list object is refilled on every call, so the table shows current data after
        // refreshDtos; with no assignment the previous content, initially empty, is returned.
        if (tgpz != null) {
            terminalgruppeBerechtigungen.clear();
            terminalgruppeBerechtigungen.addAll(tgpz.getTerminalgruppeBerechtigungen());
        }
        return terminalgruppeBerechtigungen;
    }
}
