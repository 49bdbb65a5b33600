/*
 * Backs a session-scoped JSF page that lists, creates, edits, deletes and exports the product
 * assignments of one terminal group. load or setTg fixes the current group and rebuilds the table
 * list with duplicates removed and rows sorted by id. The create form fills entityToCreate through
 * value-change listeners and validators, and createEntity then stores it through the inventory
 * service and rereads the group from the repository. Row actions take selectedRow or editedtgpz
 * from component attributes and open dialogs. After each change the group is reloaded, so the
 * table shows what is stored.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import com.icesoft.faces.context.FileResource;
import com.icesoft.faces.context.Resource;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.model.terminalgruppe.TerminalGruppenType;
import de.lorberex.alise.db.model.terminalgruppe.TerminalGruppenTypeOhneTerminal;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeProduktzuordnung;
import de.lorberex.alise.db.repo.ITerminalgruppeProduktzuordnungRepository;
import de.lorberex.alise.db.repo.ITerminalgruppeRepository;
import de.lorberex.alise.exception.AliseException;
import de.lorberex.alise.exception.AliseUniqueResultException;
import de.lorberex.alise.factory.IAliseFactory;
import de.lorberex.alise.rmi.service.IAliseWsControlService;
import de.lorberex.alise.terminalgruppen.csv.service.IExportService;
import de.lorberex.alise.terminalgruppen.pflege.ITerminalgruppenProduktzuordnungPflegen;
import de.lorberex.alise.terminalgruppen.service.ITerminalGruppenBestand;
import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.pvlight.dataaccess.dao.PVSProdukt;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.zenlevia.pvlight.client.faces.util.IMessageResourceBundle;
import de.zenlevia.pvlight.client.managedbeans.privilegien.UserPrivilege;
import de.zenlevia.pvlight.client.managedbeans.utility.DialogBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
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
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.jsf.FacesContextUtils;

/**
 * Session scope gives each user session one instance, so every non-static field below is per-user
 * page state that lasts across requests until it is overwritten.
 */
@Controller
@ManagedBean
@Scope("session")
public class TerminalgruppeProduktzuordnungDetailsBean implements ITerminalgruppeProduktzuordnungDetailsBean {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(TerminalgruppeProduktzuordnungDetailsBean.class);

    private static final String VIEW_NAME = "terminalgruppeProduktzuordnungDetails";

    @Autowired
    private DialogBean<TerminalgruppeProduktzuordnung, TerminalgruppeProduktzuordnungDialog> dialogBean;
    /**
     * Current terminal group. Every table, create and delete action works on it, and it stays null
     * until load or setTg is called.
     */
    private ITerminalgruppe tg;
    /**
     * Form-backing assignment filled by the change listeners. It is replaced with a fresh factory
     * instance after each successful create.
     */
    private ITerminalgruppeProduktzuordnung entityToCreate;

    /**
     * Table rows for tg, rebuilt by setTg. It is never null: it holds either a sorted list or an
     * empty list.
     */
    private List<ITerminalgruppeProduktzuordnung> tgpzList = new ArrayList<>();

    @Autowired
    private ITerminalgruppenProduktzuordnungPflegen pflegen;
    @Autowired
    private IAliseFactory factory;
    @Autowired
    private ITerminalgruppeProduktzuordnungRepository tgPZRepo;
    @Autowired
    private ITerminalgruppeRepository tgRepo;
    @Autowired
    private PVSProdukt pvsProdukt;
    @Autowired
    private IAliseWsControlService aliseService;

    @Autowired
    private ITerminalGruppenBestand terminalGruppenBestand;

    private List<SelectItem> produktdaten;
    private Collection<SelectItem> terminalGruppeTypList;
    private Collection<SelectItem> terminalGruppeTypOhneTerminal;
    private Collection<SelectItem> terminalGruppeStatusList;

    /**
     * Shared placeholder product for the "-- Bitte wählen --" entry. Listeners and validators
     * detect "nothing chosen" by comparing a value with this instance through equals.
     */
    private static final Produktdaten DEFAULT_PROD = new Produktdaten();
    private Converter convertTerminalGruppeProduktdaten;

    private boolean errors = false;
    /**
     * Row chosen for the delete dialog. dialogVisiblity reports the dialog as open exactly while
     * this is non-null.
     */
    private TerminalgruppeProduktzuordnung selectedRow;

    /**
     * Type and status values shared by the create form and the edit dialog. The change listeners
     * and assignRowToTGPZ set them, and editEntity writes them back.
     */
    private TerminalGruppenType typ = null;
    private java.lang.Boolean status = null;

    /**
     * Assignment open in the edit mask, set by assignRowToTGPZ and cleared when the mask closes.
     * getTgpzStatus and getTgpzTyp read it without a null check.
     */
    private ITerminalgruppeProduktzuordnung editedtgpz;

    /**
     * Assignment handed to the permission page by loadTgpzinBean.
     */
    private TerminalgruppeProduktzuordnung tgpz;

    private boolean editable = false;
    @Autowired
    private IAliseWsControlService aliseWsControlService;

    @Autowired
    private UserPrivilege userPrivilege;

    private boolean showEditMask = false;

    private boolean bearbeitungActive = false;
    private boolean hasPrivilegeTGAnlegen = false;

    @Override
    public boolean isBearbeitungActive() {
        return bearbeitungActive;
    }

    public void setBearbeitungActive(boolean bearbeitungActive) {
        this.bearbeitungActive = bearbeitungActive;
    }

    @Override
    public TerminalgruppeProduktzuordnung getSelectedRow() {
        return selectedRow;
    }

    @Override
    public void setSelectedRow(TerminalgruppeProduktzuordnung selectedRow) {
        this.selectedRow = selectedRow;
    }

    @Override
    public void resetSelectedRow() {
        selectedRow = null;
    }

    /**
     * File offered for download, or null after a failed export.
     */
    private FileResource exportResource = null;

    private String successMessageSmall;
    private String errorMessageSmall;

    private boolean showErrorMessageSmall = false;
    private boolean showSuccessMessageSmall = false;


    /**
     * Inverse of the status of tgpz, set when the permission page is opened.
     */
    private boolean tgactivated = false;

    @Autowired
    private IExportService exportService;

    @Autowired
    private IMessageResourceBundle messageResourceBundle;

    /**
     * Runs once for each new session bean. It resets the message flags and builds the three select
     * lists, with a placeholder entry at position 0 in each.
     */
    @PostConstruct
    protected void init() {
        /* Default values */
        showErrorMessageSmall = false;
        showSuccessMessageSmall = false;
        successMessageSmall = "";
        errorMessageSmall = "";
        tgactivated = false;

        errors = false;
        showEditMask = false;
        bearbeitungActive = false;
        // The creation privilege is read once here. Later privilege changes only take effect in a
        // new session.
        hasPrivilegeTGAnlegen = this.userPrivilege.hasPrivilegeAliseTerminalgruppenAnlegen();


        // Each label is "product number: description". The SelectItem value is the Produktdaten
        // object itself, which getConvertProduktdaten maps to and from strings.
        produktdaten = pvsProdukt.getAllProduktdaten().stream()
                .map(p -> new SelectItem(p, String.format("%s: %s", p.getProduktId().getProduktNummer(), p.getBezeichnung())))
                .collect(Collectors.toList());
        // The placeholder goes in after collecting, so it sits first in the list.
        produktdaten.add(0, new SelectItem(DEFAULT_PROD, "-- Bitte wählen --"));

        // One entry for each enum constant, in declaration order. NONE gets the placeholder label
        // instead of its name.
        terminalGruppeTypList = Arrays.asList(TerminalGruppenType.values()).stream()
                .map(it -> {
                    if (TerminalGruppenType.NONE.equals(it)) {
                        return new SelectItem(it, "-- Bitte wählen --");
                    }
                    return new SelectItem(it, it.toString());
                })
                .collect(Collectors.toList());

        // The reduced type list that getTerminalGruppeTypList offers when the edited assignment
        // has no terminal assignments.
        terminalGruppeTypOhneTerminal = Arrays.asList(TerminalGruppenTypeOhneTerminal.values()).stream()
                .map(it -> {
                    if(TerminalGruppenTypeOhneTerminal.NONE.equals(it)){
                        return new SelectItem(it, "-- Bitte wählen --");
                    }

                    return new SelectItem(it,it.toString());
                }).collect(Collectors.toList());

        // Codes come from the interface constants. The change listener and validator compare the
        // submitted value, after parsing it as an int, against these codes.
        terminalGruppeStatusList = new ArrayList<>(3);
        terminalGruppeStatusList.add(new SelectItem(TGSTATUS_NONE_VALUE, "-- Bitte wählen --"));
        terminalGruppeStatusList.add(new SelectItem(TGSTATUS_AKTIV_VALUE, "aktiv"));
        terminalGruppeStatusList.add(new SelectItem(TGSTATUS_INAKTIV_VALUE, "inaktiv"));

        // tg is still null at this point, so the first form entity has no group. createEntity sets
        // the group just before saving.
        createTGProduktzuordnung();
    }
    /**
     * Limits the product choices to products not yet assigned to the given group, again with the
     * placeholder first. It returns the view name for navigation.
     */
    @Override
    public String initProduktDaten(ITerminalgruppe terminalgruppe) {
        produktdaten = terminalGruppenBestand.getRestProduktdatenNotAddedTo(terminalgruppe.getId()).stream()
                .map(p -> new SelectItem(p, String.format("%s: %s", p.getProduktId().getProduktNummer(), p.getBezeichnung())))
                .collect(Collectors.toList());
        produktdaten.add(0, new SelectItem(DEFAULT_PROD, "-- Bitte wählen --"));
        return VIEW_NAME;
    }

    /**
     * Stores the assignment for the permission page and returns that page's outcome instead of
     * VIEW_NAME.
     */
    @Override
    public String loadTgpzinBean(TerminalgruppeProduktzuordnung tgpz) {
        this.tgpz = tgpz;
        // Requires a non-null status on the assignment, because negating it unboxes the Boolean.
        this.tgactivated = !tgpz.getTerminalgruppeStatus();

        return "terminalgruppeBerechtigung";
    }

    @Override
    public void createEntity(ActionEvent event) {
       createEntity();
    }

    /**
     * Persists entityToCreate for the current group. On success it prepares a new form entity,
     * reloads the group and returns VIEW_NAME. On any failure it sets errors and returns an empty
     * outcome, so the page is shown again.
     */
    @Override
    @Transactional
    public String createEntity() {
        try {
            // This exception is caught by the generic handler below. It is only logged and flags
            // errors, and no small message is shown.
            if (entityToCreate.getProdukt() == null || tg == null) {
                throw new Exception("Produkt oder Terminalgruppe muss gesetzt werden!");
            }

            entityToCreate.setTerminalgruppe(this.tg);
            terminalGruppenBestand.addTerminalgruppenProduktzuordnung(entityToCreate);

            // The order matters: the saved entity is first dropped from the form, and then
            // refreshDtos rereads tg so the new row shows up in tgpzList.
            createTGProduktzuordnung();
            refreshDtos();
            errors = false;
            return VIEW_NAME;
        } catch (AliseUniqueResultException e) {
            errorMessageSmall = messageResourceBundle.getMessage(
                    "multiTerminalgruppenProduktzuordnung.tgpAlreadyExists", e.getIdentifier());
            errors = true;
            setShowErrorMessageSmall(true);
        } catch (Exception e) {
            LOGGER.warn(e.getMessage(), e);
            errors = true;
        }
        return "";
    }

    private void updateTable(ITerminalgruppeProduktzuordnung tgp) {
        this.tg.addTerminalgruppeProduktzuordnung(tgp);

        Optional<ITerminalgruppe> terminalGruppe = terminalGruppenBestand.getTerminalGruppe(this.tg.getId());
        this.tg = terminalGruppe.isPresent() ? terminalGruppe.get() : this.tg;

        this.tg.addTerminalgruppeProduktzuordnung(tgp);

    }

    /**
     * Gets a new assignment from the factory and links it to whatever tg is at the moment, which
     * may be null.
     */
    private void createTGProduktzuordnung() {
        entityToCreate = factory.createTerminalgruppeProduktzuordnung();
        entityToCreate.setTerminalgruppe(getTg());
    }

    /**
     * Opens the page for a group. Editing is only enabled when the user holds the creation
     * privilege and the group number is not 1. For example, group number 1 always gives
     * bearbeitungActive false.
     */
    @Override
    @Transactional
    public String load(Terminalgruppe tg) {
        this.setTg(tg);
        this.setBearbeitungActive(hasPrivilegeTGAnlegen && tg.getTerminalGruppeId().getTerminalgruppennummer().intValue() != 1);

        return VIEW_NAME;
    }

    @Override
    public ITerminalgruppe getTg() {
        return tg;
    }

    /**
     * Sets the current group and rebuilds tgpzList. A null group gives an empty list.
     */
    @Override
    public void setTg(ITerminalgruppe tg) {
        LOGGER.trace("tg = " + (tg != null ? tg.getId() : "null"));
        this.tg = tg;

        // The list returned by the group is cleared and refilled in place with the deduplicated
        // rows before the sorted copy is made. That means the group's own collection is changed
        // here too.
        if (this.tg != null) {
            tgpzList.clear();
            tgpzList = this.tg.getTerminalgruppeProduktzuordnungen();
            // Duplicates are judged by the equals and hashCode of the assignment class. The set
            // loses order, which is why the rows are then sorted by assignment id in ascending
            // order.
            HashSet hs = new HashSet();
            // Doppelte Terminalgruppen-Produktzuordnungen entfernen
            hs.addAll(tgpzList);
            tgpzList.clear();
            tgpzList.addAll(hs);
            tgpzList = tgpzList.stream()
                    .sorted((tgpz1, tgpz2) -> tgpz1.getTgProduktzuordnungId().compareTo(tgpz2.getTgProduktzuordnungId()))
                    .collect(Collectors.toList());
        } else {
            tgpzList = Collections.emptyList();
        }
    }

    /**
     * Rereads tg by its id from the repository and rebuilds the table. tg must not be null.
     */
    @Override
    public String refreshDtos() {
        Terminalgruppe oneTg = tgRepo.findOne(this.tg.getId());
        setTg(oneTg);
        return VIEW_NAME;
    }

    @Override
    public ITerminalgruppeProduktzuordnung getEntityToCreate() {
        return entityToCreate;
    }

    @Override
    public void setEntityToCreate(ITerminalgruppeProduktzuordnung entityToCreate) {
        this.entityToCreate = entityToCreate;
    }

    @Override
    public Collection<SelectItem> getProduktdaten() {
        return produktdaten;
    }

    /**
     * Chooses between the full type list and the reduced list. Only an open edit whose assignment
     * has an empty terminal-assignment collection gets the reduced list.
     */
    @Override
    public Collection<SelectItem> getTerminalGruppeTypList() {
        Collection<SelectItem> collect;

        if(this.editedtgpz != null && this.editedtgpz.getTerminalProduktzuordnungen().isEmpty()){
            collect = terminalGruppeTypOhneTerminal;
        } else {
            collect = terminalGruppeTypList;
        }
        return collect;
    }

    /**
     * Parses the submitted value with TerminalGruppenType.valueOf, so the value's string must be a
     * constant name. NONE clears the form entity's type but leaves typ unchanged.
     */
    @Override
    public void changeTerminalGruppenTyp(ValueChangeEvent event) {
        final TerminalGruppenType tgt = TerminalGruppenType.valueOf(event.getNewValue().toString());
        if(!TerminalGruppenType.NONE.equals(tgt)) {
            entityToCreate.setTerminalgruppeTyp(tgt);
            typ = tgt;
        } else {
            entityToCreate.setTerminalgruppeTyp(null);
        }
    }

    /**
     * Parses the submitted value as an int code. AKTIV maps to true and any other non-NONE code to
     * false on the form entity, while NONE sets null. status only changes for the AKTIV or INAKTIV
     * codes.
     */
    @Override
    public void changeTerminalGruppenStatus(ValueChangeEvent event) {
        final int tgs = Integer.valueOf(event.getNewValue().toString());

        if(tgs != TGSTATUS_NONE_VALUE) {
            entityToCreate.setTerminalgruppeStatus(tgs == TGSTATUS_AKTIV_VALUE);

            // Vorselektion für Edit-Dialog
            if(tgs == TGSTATUS_AKTIV_VALUE) status = true;
            else if(tgs == TGSTATUS_INAKTIV_VALUE) status = false;
        } else {
            entityToCreate.setTerminalgruppeStatus(null);
        }
    }

    /**
     * The placeholder product maps to null. Any other value is cast to Produktdaten.
     */
    @Override
    public void changeProduktdaten(ValueChangeEvent event) {
        final Object prod = event.getNewValue();

        if(!DEFAULT_PROD.equals(prod)) {
            entityToCreate.setProdukt((Produktdaten) prod);
        } else {
            entityToCreate.setProdukt(null);
        }
    }

    /**
     * Rejects the NONE placeholder. Under the JSF lifecycle, a failed validation stops the change
     * listener from firing for that submit.
     */
    @Override
    public void validateTerminalGruppeType(FacesContext facesContext, UIComponent uiComponent, Object o) throws ValidatorException {
        final TerminalGruppenType tgt = TerminalGruppenType.valueOf(o.toString());

        if(TerminalGruppenType.NONE.equals(tgt)) {
            throwInputValidationException();
        }
    }

    @Override
    public void validateTerminalGruppeStatus(FacesContext facesContext, UIComponent uiComponent, Object o) {
        final int tgs = Integer.valueOf(o.toString());

        if(tgs == TGSTATUS_NONE_VALUE) {
            throwInputValidationException();
        }
    }

    /**
     * Builds the shared error-severity "Eingabe erforderlich" message and throws it, which marks
     * the component invalid.
     */
    private void throwInputValidationException() {
        FacesMessage fm = new FacesMessage("Eingabe erforderlich");
        fm.setSeverity(FacesMessage.SEVERITY_ERROR);
        throw new ValidatorException(fm);
    }

    @Override
    public Collection<SelectItem> getTerminalGruppeStatusList() {
        return terminalGruppeStatusList;
    }

    /**
     * Rejects the placeholder product by equals comparison with DEFAULT_PROD.
     */
    @Override
    public void validateProduktdaten(FacesContext facesContext, UIComponent uiComponent, Object o) {
        final Produktdaten prod = (Produktdaten) o;

        if(DEFAULT_PROD.equals(prod)) {
            throwInputValidationException();
        }
    }

    /**
     * A new converter is made on each call. It turns products into text with String.valueOf and
     * turns them back by looking up the matching item in the current produktdaten list.
     */
    @Override
    public Converter getConvertProduktdaten() {
        return new Converter() {
            @Override
            public Object getAsObject(FacesContext context, UIComponent component, String value) {
                // Takes the first item whose value's toString matches, so products need distinct
                // string forms. A string that matches no item makes get() throw
                // NoSuchElementException.
                SelectItem sel = produktdaten.stream()
                        .filter(s -> s.getValue().toString().equals(value))
                        .findFirst().get();

                return sel.getValue();
            }

            @Override
            public String getAsString(FacesContext context, UIComponent component, Object value) {
                return String.valueOf(value);
            }
        };
    }

    @Override
    public boolean getErrors() {
        return errors;
    }

    /**
     * Writes all product assignments to a file through the export service and wraps that file as
     * the download resource.
     */
    @Override
    public void export(ActionEvent event) {
        try {
            // On failure no file is offered, and the error is shown.
            File destination = exportService.exportTerminalgruppeProduktzuordnungen2File();
            this.exportResource = new FileResource(destination);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            this.exportResource = null;
            errorMessageSmall = messageResourceBundle.getMessage("csvExportBeanUnexpectedError");
            showErrorMessageSmall = true;
        }
    }

    @Override
    public void hideErrorMessageSmall() {
        this.showErrorMessageSmall = false;
        this.errorMessageSmall = "";
    }

    @Override
    public void hideSuccessMessageSmall() {
        this.showSuccessMessageSmall = false;
        this.successMessageSmall = "";
    }

    @Override
    public String getErrorMessageSmall() {
        return errorMessageSmall;
    }

    @Override
    public void setErrorMessageSmall(String errorMessageSmall) {
        this.errorMessageSmall = errorMessageSmall;
    }

    @Override
    public String getSuccessMessageSmall() {
        return successMessageSmall;
    }

    @Override
    public void setSuccessMessageSmall(String successMessageSmall) {
        this.successMessageSmall = successMessageSmall;
    }

    @Override
    public boolean isShowErrorMessageSmall() {
        return showErrorMessageSmall;
    }

    @Override
    public void setShowErrorMessageSmall(boolean showErrorMessageSmall) {
        this.showErrorMessageSmall = showErrorMessageSmall;
    }

    @Override
    public boolean isShowSuccessMessageSmall() {
        return showSuccessMessageSmall;
    }

    @Override
    public void setShowSuccessMessageSmall(boolean showSuccessMessageSmall) {
        this.showSuccessMessageSmall = showSuccessMessageSmall;
    }

    /**
     * Each read of this property runs a new export, so the resource always reflects the data at
     * the time of reading.
     */
    @Override
    public Resource getExportResource() {
        export(null);

        return exportResource;
    }

    @Override
    public List<ITerminalgruppeProduktzuordnung> getTgpzList() {
        return tgpzList;
    }

    @Override
    public void setTgpzList(List<ITerminalgruppeProduktzuordnung> tgpzList) {
        this.tgpzList = tgpzList;
    }

    /**
     * Reads the row from the component attribute "currentRow". Anything that is not an assignment
     * raises a ValidatorException with a technical error message.
     */
    @Override
    public void showDeleteRowDialog(ActionEvent e) {
        final Object o = e.getComponent().getAttributes().get("currentRow");
        if (o instanceof TerminalgruppeProduktzuordnung) {
            selectedRow = (TerminalgruppeProduktzuordnung) o;
            dialogBean.showRowDialog(TerminalgruppeProduktzuordnungDialog.ROW_DIALOG_DELETE, selectedRow);
        } else {
            LOGGER.error("Object not expected");
            throw new ValidatorException(new FacesMessage("Technischer Fehler!"));
        }
    }

    /**
     * Deletes the row only when it has no permissions. Either way the delete dialog is closed and
     * VIEW_NAME is returned. A null row returns an empty outcome and leaves the dialog untouched.
     */
    @Override
    @Transactional
    public String delete(TerminalgruppeProduktzuordnung row2delete) {
        if (row2delete == null) {
            return "";
        }
        if (row2delete.getTerminalgruppeBerechtigungen().isEmpty()) {
            erase(row2delete);
            LOGGER.info("Produktzuordnung {} has been deleted", row2delete.getTgProduktzuordnungId().toString());
        } else {
            showDeleteErrorMessage("terminalgruppenproduktzuordnung.loeschen.error");
            LOGGER.error("Entfernen der Terminalgruppen-Produktzuordnung {} nicht möglich. Zur Terminalgruppe {} sind Berechtigungen vergeben.",
                    row2delete.getTgProduktzuordnungId(), row2delete.getTerminalgruppe().getId());
            // erase closes the dialog in its finally block, so this branch has to close it
            // directly.
            finalDeleteStep();
        }
        return VIEW_NAME;
    }

    /**
     * Removes the row and reports success. Any exception becomes an error message instead. The
     * finally block closes the dialog in both cases.
     */
    private void erase(TerminalgruppeProduktzuordnung row2delete) {
        try {
            removeTGPZElement(row2delete);
            showDeleteSuccessMessage("terminalgruppenproduktzuordnung.loeschen.ok");
        } catch (Exception e) {
            showDeleteErrorMessage("terminalgruppenproduktzuordnung.loeschen.error");
            LOGGER.error(e.getMessage(), e);
        } finally {
            finalDeleteStep();
        }
    }

    /**
     * Hides the delete dialog and clears the selected row and the dialog's current row, so
     * dialogVisiblity returns false afterwards.
     */
    private void finalDeleteStep() {
        dialogBean.setDialogVisible(TerminalgruppeProduktzuordnungDialog.ROW_DIALOG_DELETE, false);
        if (selectedRow != null) {
            selectedRow = null;
        }
        dialogBean.setCurrentRow(null);
    }

    /**
     * The argument is treated as a message code. It is added as a JSF error message and also
     * resolved through the Spring application context in the current locale for the small message
     * box.
     */
    private void showDeleteErrorMessage(String msg) {
        FacesUtils.errorMessage(msg, null, null);
        errorMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
                .getMessage(msg, null, FacesUtils.getLocale());
        showErrorMessageSmall = true;
    }

    private void showDeleteSuccessMessage(String msg) {
        FacesUtils.infoMessage(msg, null, null);
        successMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
                .getMessage(msg, null, FacesUtils.getLocale());
        showSuccessMessageSmall = true;
    }

    /**
     * The order matters. The row is deleted from its repository first, then removed from the
     * group's collection. The group is then saved and the table is rebuilt from the saved
     * instance.
     */
    private void removeTGPZElement(TerminalgruppeProduktzuordnung row2delete) {
        tgPZRepo.delete(row2delete);
        tg.removeTerminalgruppeProduktzuordnung(row2delete);
        tg = tgRepo.save((Terminalgruppe) tg);
        setTg((Terminalgruppe) tg);
    }

    @Override
    public boolean dialogVisiblity() {
        return selectedRow != null;
    }

    /**
     * Sets the assignment to active through the service and reloads its group so the table shows
     * the new status. It returns an empty outcome whether the call succeeds or fails.
     */
    @Override
    public String activateStatus(ITerminalgruppeProduktzuordnung tgpz) {
        try {
            aliseService.aendernStatus(tgpz, true);
            reloadTg(tgpz.getTerminalgruppe());
            return "";
        } catch (AliseException e) {
            LOGGER.error("activateStatus(ActionEvent event)", e);
            showDeleteErrorMessage(e.getMessage());
            return "";
        }
    }

    /**
     * Same as activateStatus, but sets the assignment to inactive.
     */
    @Override
    public String deactivateStatus(ITerminalgruppeProduktzuordnung tgpz) {
        try {
            aliseService.aendernStatus(tgpz, false);
            reloadTg(tgpz.getTerminalgruppe());
            return "";
        } catch (AliseException e) {
            LOGGER.error("activateStatus(ActionEvent event)", e);
            showDeleteErrorMessage(e.getMessage());
            return "";
        }
    }

    /**
     * Reads the group fresh from the repository and makes it the current group, which also
     * rebuilds tgpzList.
     */
    private void reloadTg(ITerminalgruppe terminalgruppe) {
        ITerminalgruppe tgReload = tgRepo.findOne(terminalgruppe.getId());
        // Der aktuellen Seite die neuen Daten zuweisen
        setTg(tgReload);
    }

    /**
     * Applies the status and type chosen in the edit mask. The mask closes only when both service
     * calls succeed, and otherwise it stays open with an error shown.
     */
    @Override
    public String editEntity() {
        // The status is set on the entity before the try block. If the service call fails, the
        // in-memory entity still holds the new value.
        editedtgpz.setTerminalgruppeStatus(status);

        try {
            // Setzt den Status
            aliseService.aendernStatus(editedtgpz, status);

            editedtgpz.setTerminalgruppeTyp(typ);
            aliseService.changeTGType(editedtgpz, typ);

            // Success clears editedtgpz, so getTgpzStatus and getTgpzTyp must not be read until
            // the next row is assigned.
            showEditMask = false;
            editedtgpz = null;
            return VIEW_NAME;

        } catch (AliseException e) {
            LOGGER.warn(e.getMessage());
            showDeleteErrorMessage(e.getMessage());
        } catch (Exception e) {
            String msg = messageResourceBundle.getMessage("unkownError.msg");
            LOGGER.error(msg, e);
            errorMessageSmall = msg;
            setShowErrorMessageSmall(true);
        }

        showEditMask = true;
        return "";
    }

    @Override
    public String closeEditWindow() {
        showEditMask = false;
        editedtgpz = null;
        return VIEW_NAME;
    }

    /**
     * Takes the row from the component attribute "editedtgpz", copies its status and type into the
     * shared fields as preselection, and opens the mask. Any other value shows a generic error and
     * keeps the mask closed.
     */
    @Override
    public void assignRowToTGPZ(ActionEvent event) {
        final Object obj = event.getComponent().getAttributes().get("editedtgpz");

        if(obj instanceof ITerminalgruppeProduktzuordnung) {
            this.setEditedtgpz((ITerminalgruppeProduktzuordnung) obj);

            // Status und Typ vorselektieren
            status = editedtgpz.getTerminalgruppeStatus();
            typ = editedtgpz.getTerminalgruppeTyp();

            showEditMask = true;
        } else {
            final String msg = messageResourceBundle.getMessage("unkownError.msg");
            LOGGER.error("no editedtgpz set");
            errorMessageSmall = msg;
            setShowErrorMessageSmall(true);
            showEditMask = false;
        }
    }

    @Override
    public TerminalgruppeProduktzuordnung getTgpz() {
        return tgpz;
    }

    @Override
    public void setTgpz(TerminalgruppeProduktzuordnung tgpz) {
        this.tgpz = tgpz;
    }

    @Override
    public boolean getTgactivated() {
        return tgactivated;
    }

    @Override
    public void setTgactivated(boolean tgactivated) {
        this.tgactivated = tgactivated;
    }

    @Override
    public boolean getExportable() {
        return true;
    }

    @Override
    public void setEditedtgpz(ITerminalgruppeProduktzuordnung editedtgpz) {
        this.editedtgpz = editedtgpz;
    }

    @Override
    public ITerminalgruppeProduktzuordnung getEditedtgpz() {
        return editedtgpz;
    }

    @Override
    public boolean isShowEditMask() {
        return showEditMask;
    }

    @Override
    public void setShowEditMask(boolean showEditMask) {
        this.showEditMask = showEditMask;
    }

    @Override
    public void setTgpzStatus(int statusCode) {
    }

    /**
     * Maps the Boolean status to a select code: true gives AKTIV, false gives INAKTIV and null
     * gives NONE.
     */
    @Override
    public int getTgpzStatus() {
        return editedtgpz.getTerminalgruppeStatus() != null ? editedtgpz.getTerminalgruppeStatus() ? TGSTATUS_AKTIV_VALUE : TGSTATUS_INAKTIV_VALUE : TGSTATUS_NONE_VALUE;
    }

    @Override
    public void setTgpzTyp(String tgpzTyp) {
    }

    /**
     * Requires an edited assignment whose type is not null.
     */
    @Override
    public String getTgpzTyp() {
        return editedtgpz.getTerminalgruppeTyp().toString();
    }
}
