/*
 * Backs the pop-up for a new terminal group permission: the user picks a KVP type, then an
 * organisation, and createEntity stores a new ITerminalgruppeBerechtigung for the current product
 * assignment (tgpz). init builds the fixed KVP type list and a blank entity from IAliseFactory.
 * changeKVPTyp loads the organisations that accept the assignment's product and fit the chosen
 * type, and changeOrgId writes the pick into the entity. tgpz must be set through setTgpz or
 * setTGPZForAnlegen before a type is chosen or an entity is created, because both dereference it.
 * After a save the entity is replaced, the assignment is reloaded and the details bean is told to
 * refresh.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.KVPType;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.repo.ITerminalgruppeProduktzuordnungRepository;
import de.lorberex.alise.factory.IAliseFactory;
import de.lorberex.alise.rmi.service.IAliseWsControlService;
import de.lorberex.alise.terminalgruppen.service.ITerminalGruppenBestand;
import de.lorberex.pvlight.dataaccess.model.KAOrganisation;
import de.zenlevia.pvlight.client.faces.util.IMessageResourceBundle;
import de.zenlevia.pvlight.client.spring.BackingBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@BackingBean
public class TerminalgruppeBerechtigungAnlegenBean implements Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(TerminalgruppeBerechtigungAnlegenBean.class);
    private static final String VIEW_NAME = "terminalgruppeBerechtigung";

    private ITerminalgruppeProduktzuordnung tgpz;

    private ITerminalgruppeBerechtigung entityToCreate;
    
    @Autowired
    private IAliseFactory factory;
    
    @Autowired
    private ITerminalGruppenBestand terminalGruppenBestand;
    
    @Autowired
    private ITerminalgruppeProduktzuordnungRepository prodRepo;
    /**
     * Starts true so the organisation combo stays locked until changeKVPTyp has loaded a type;
     * nothing in this class sets it back to true.
     */
    boolean         disableOrg              = true;

    /**
     * Null until changeKVPTyp first runs, so the organisation converter and the combo depend on
     * that call.
     */
    private List<SelectItem> orgId;
    /**
     * Last organisation set loaded for a type; it is reused when the placeholder type is chosen
     * afterwards.
     */
    private Collection<KAOrganisation> allOrgs = new ArrayList<>();

    private Collection<SelectItem> KVPTypList;

    /**
     * String values of the KVP type combo; changeKVPTyp maps "0" to AKVP and "1" to BKVP, and
     * anything else, including "-1", to no type.
     */
    public static final String          KVPTYP_AKVP_VALUE        = "0";
    public static final String          KVPTYP_BKVP_VALUE        = "1";
    public static final String          KVPTYP_NONE_VALUE        = "-1";
    public static final String          SELECTITEM_DEFAULT_LABEL = "-- Bitte wählen --";

    private static final KAOrganisation DEFAULT_ORG              = new KAOrganisation();

    private String selectKVPTyp = KVPTYP_NONE_VALUE;
    
    String          errorMessage        = "";
    String          successMessage      = "";
    boolean         showErrorMessage    = false;

    @Autowired
    private IAliseWsControlService aliseService;
    
    @Autowired
    private IMessageResourceBundle messageResourceBundle;
    
    @Autowired
    private ITerminalgruppeProduktzuordnungDetailsBean produktzuordnungDetailsBean;

    @PostConstruct
    protected void init() {
        KVPTypList = new ArrayList<SelectItem>(3);
        // The six-argument SelectItem leaves the entry enabled and unescaped and flags it as the
        // no-selection option.
        KVPTypList.add(new SelectItem(KVPTYP_NONE_VALUE, SELECTITEM_DEFAULT_LABEL, "", false, false, true));
        KVPTypList.add(new SelectItem(KVPTYP_AKVP_VALUE, "AKVP"));
        KVPTypList.add(new SelectItem(KVPTYP_BKVP_VALUE, "BKVP"));
        // At PostConstruct time tgpz is normally still unset, which is why createEntity links the
        // assignment again before saving.
        createTGBerechtigung();
    }
    
    private void createTGBerechtigung() {
        entityToCreate = factory.createTerminalgruppeBerechtigung();
        entityToCreate.setTerminalgruppeProduktzuordnung(getTgpz());
    }

    public void createEntity(ActionEvent event) {
        this.createEntity();
    }

    public String createEntity() {
        try {
            // Both the organisation (kvp) and the assignment are required; otherwise the
            // ValidatorException below is raised and caught in this same method, so it ends in an
            // error message instead of leaving the method.
            if ((entityToCreate.getKvp() != null) && (tgpz != null)) {
                entityToCreate.setTerminalgruppeProduktzuordnung(tgpz);
                final ITerminalgruppeBerechtigung tgb = aliseService.addTermianlgruppeBerechtigung(entityToCreate);
                // A fresh entity replaces the saved one right away, so the pop-up starts empty for
                // the next entry.
                createTGBerechtigung();
                updateTable(tgb);
                produktzuordnungDetailsBean.refreshDtos();
                successMessage = messageResourceBundle.getMessage("tgBerechtigungAnlegen.successMsg");
                return "";
            }
            throw new ValidatorException(new FacesMessage(messageResourceBundle
                    .getMessage("tgBerechtigungAnlegen.error.tgpzOderOrgNull","")));
        } catch(ValidatorException e) {
            LOGGER.warn(e.getFacesMessage().getDetail(), e);
            errorMessage = messageResourceBundle
                    .getMessage("tgBerechtigungAnlegen.error.costumMsg", e.getFacesMessage().getSummary());
        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
            errorMessage = messageResourceBundle
                    .getMessage("unkownError.msg");
        }
        // Every path returns an empty outcome, so the result is visible only through
        // successMessage or errorMessage.
        return "";
    }
    
    private void updateTable(ITerminalgruppeBerechtigung tgb) {
        // The saved permission is added to the assignment held so far. The assignment is then
        // looked up again by its id, the held one is kept if the lookup is empty, and the
        // permission is added to whichever object results.
        tgpz.addTerminalgruppeBerechtigung(tgb);
        Optional<ITerminalgruppeProduktzuordnung> terminalgruppenProduktzuordnung =  terminalGruppenBestand
                .getTerminalgruppenProduktzuordnung(tgpz.getTgProduktzuordnungId());
        tgpz = terminalgruppenProduktzuordnung.isPresent() ? terminalgruppenProduktzuordnung.get() : tgpz;
        tgpz.addTerminalgruppeBerechtigung(tgb);    
    }
    
    public ITerminalgruppeProduktzuordnung getTgpz() {
        return tgpz;
    }

    public void setTgpz(final TerminalgruppeProduktzuordnung tgpz) {
        this.tgpz = tgpz;
    }

    public void refreshDtos(final ActionEvent epw) {
        // Reloads the assignment by id from the repository; tgpz must be non-null here.
        this.tgpz = prodRepo.findOne(tgpz.getTgProduktzuordnungId());
    }

    public ITerminalgruppeBerechtigung getEntityToCreate() {
        return entityToCreate;
    }

    public void setEntityToCreate(ITerminalgruppeBerechtigung entityToCreate) {
        this.entityToCreate = entityToCreate;
    }

    public Collection<SelectItem> getKVPTypList() {
        return KVPTypList;
    }

    public Collection<SelectItem> getOrgId() {
        return orgId;
    }

    public void changeKVPTyp(ValueChangeEvent event) {
        // A cleared combo (null value) counts as the placeholder.
        String kvptypValue = event.getNewValue() != null ? event.getNewValue().toString() : KVPTYP_NONE_VALUE;
        KVPType kvpType = KVPTYP_AKVP_VALUE.equals(kvptypValue) ? KVPType.AKVP :
                KVPTYP_BKVP_VALUE.equals(kvptypValue) ? KVPType.BKVP : null;
        if (kvpType != null) {
            entityToCreate.setKvpTyp(kvpType);
            // The assignment's product number selects the organisations that accept that product;
            // getOrgsAccordingToKVPTyp then narrows that set by type and assignment.
            final Long produktNummer = tgpz.getProdukt().getProduktId().getProduktNummer(); 
            allOrgs = terminalGruppenBestand.fidAllKvpAkzeptProduktnummer(produktNummer);
            allOrgs = terminalGruppenBestand.getOrgsAccordingToKVPTyp(allOrgs, kvpType, tgpz);
            setDisableOrg(false);
        }
        // This also runs for the placeholder type, and then rebuilds from the previous allOrgs.
        // Entries are sorted by organisation id and labelled like "12: Nord" for id 12 named Nord.
        orgId =  allOrgs
                .stream().sorted(Comparator.comparing(KAOrganisation::getOrganisationsID))
                .map(p -> new SelectItem(p, String.format("%s: %s", p.getOrganisationsID(), p.getBezeichnung())))
                .collect(Collectors.toList());
        // The placeholder's value is DEFAULT_ORG, which validateOrgId rejects and changeOrgId
        // turns into a null kvp.
        orgId.add(0, new SelectItem(DEFAULT_ORG, "-- Bitte wählen --"));
    }
   
    public void changeOrgId(ValueChangeEvent event) {
        Object org = event.getNewValue();
        // By the equals contract a null new value does not equal DEFAULT_ORG, so it reaches the
        // cast and sets kvp to null.
        if (!DEFAULT_ORG.equals(org)) {
            entityToCreate.setKvp((KAOrganisation)org);
        }else {
            entityToCreate.setKvp(null);
        }       
    }
    
    /**
     * Shared by both validators; the error-severity message lets JSF mark the field invalid and
     * skip the model update.
     */
    private void throwInputValidationException() {
        final FacesMessage fm = new FacesMessage("Eingabe erforderlich");
        fm.setSeverity(FacesMessage.SEVERITY_ERROR);
        throw new ValidatorException(fm);
    }

    /**
     * Validator für die KVP Organisations des Pop-Ups "Neue Terminalgruppenberechtigung" 
     * 
     * @see de.zenlevia.pvlight.client.managedbeans.alise
     * .TerminalgruppeBerechtigungAnlegenBean#getConvertOrgId()
     **/
    public void validateOrgId(final FacesContext facesContext, final UIComponent uiComponent, final Object o) {
        // Rejects the placeholder entry, whose converted value is DEFAULT_ORG.
        if (DEFAULT_ORG.equals(o)) {
            throwInputValidationException();
        }
    }

    public Converter getConvertOrgId() {
        // Builds a new Converter object on each call; it reads whatever the orgId field holds at
        // the moment it converts.
        return new Converter() {
            @Override
            public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {
                // Looks the submitted text up among the orgId values by string form, as
                // getAsString produced it; the placeholder comes back as DEFAULT_ORG, not null.
                final SelectItem sel =
                        orgId.stream().filter(s -> s.getValue().toString().equals(value)).findFirst().get();
                return sel.getValue();
            }

            @Override
            public String getAsString(final FacesContext context, final UIComponent component, final Object value) {
                return String.valueOf(value);
            }
        };

    }

    /**
     * Validator für die KVP Organisation-Typ des Pop-Ups "Neue Terminalgruppenberechtigung"
     */
    public void validateKVPType(final FacesContext facesContext,
                                final UIComponent uiComponent,
                                final Object o) throws ValidatorException {
        // Null is treated like the placeholder "-1" and rejected.
        final String ktyp = o != null ? o.toString() : KVPTYP_NONE_VALUE;
        if (KVPTYP_NONE_VALUE.equals(ktyp)) {
            throwInputValidationException();
        }
    }

    public boolean getDisableOrg() {
        return disableOrg;
    }

    public void setDisableOrg(boolean disableOrg) {
        this.disableOrg = disableOrg;
    }

    /**
     * Sets the same field as setTgpz.
     */
    public void setTGPZForAnlegen(final TerminalgruppeProduktzuordnung tgpz) {
        this.tgpz = tgpz;
    }

    public void setSelectKVPTyp(String selectKVPTyp) {
        this.selectKVPTyp = selectKVPTyp;
    }

    public Object getSelectKVPTyp() {
        return selectKVPTyp;
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void hideErrorMessage() {
        errorMessage = "";
    }
    
    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(final String successMessage) {
        this.successMessage = successMessage;
    }

    public void hideSuccessMessage(ActionEvent e) {
        successMessage = "";
    }
    
    /**
     * Navigation outcome back to the permission view.
     */
    public String returnToBerechtigungMaske() {
        return VIEW_NAME;    
    }
}
