/*
 * Session-scoped Spring bean behind the terminal group page. It feeds a lazily loaded table from
 * the repository, creates new groups (plain or with a default configuration), creates the reserved
 * group number 1, and updates, deletes and exports groups. Every action reports its outcome
 * through the small error and success message fields and their show flags, which the page reads
 * and the hide methods clear. The form-bound entityToCreate is replaced by a fresh factory
 * instance after every createEntity attempt. The organisation id used in keys is read from the
 * configuration cache on each call, and delete relies on setTerminalgruppe having stored
 * selectedTerminalgruppe first.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import com.icesoft.faces.context.FileResource;
import com.icesoft.faces.context.Resource;

import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.ITerminalgruppeBerechtigung;
import de.lorberex.alise.db.model.terminalgruppe.Terminalgruppe;
import de.lorberex.alise.db.model.terminalgruppe.TerminalgruppeID;
import de.lorberex.alise.db.repo.ITerminalgruppeRepository;
import de.lorberex.alise.exception.AliseDeleteException;
import de.lorberex.alise.factory.IAliseFactory;
import de.lorberex.alise.rmi.service.IAliseWsControlService;
import de.lorberex.alise.terminalgruppen.csv.service.IExportService;
import de.lorberex.alise.terminalgruppen.pflege.ITerminalgruppenPflegen;
import de.lorberex.alise.terminalgruppen.service.ITG1Service;
import de.lorberex.jaws.client.FacesUtils;
import de.lorberex.jaws.config.ConfigParameterPVLight;
import de.lorberex.jaws.service.ConfigparamCache;
import de.lorberex.pvlight.share.dto.ProduktdatenDto;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;

import java.io.File;
import java.util.function.Function;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.persistence.EntityExistsException;

import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Component;
import org.springframework.web.jsf.FacesContextUtils;

@Component
@Scope("session")
public class TerminalgruppenBean implements ITerminalgruppenBean {

  /**
   * Outcome returned by both String-returning actions, on success and on failure alike.
   */
  private static final String VIEW_NAME = "terminalgruppen";

  private static final Logger LOG = LoggerFactory.getLogger(TerminalgruppenBean.class);

  /**
   * Label reserved for group number 1; createEntity rejects it, compared trimmed and
   * case-insensitively.
   */
  static final String ALLE_TERMINALS_BEZEICHNUNG = "Alle Terminals";

  /**
   * Message keys carried inside EntityExistsException and resolved to text in the catch blocks.
   */
  static final String TG_ALREADY_EXIST_KEY = "terminalgruppen.anlegen.TG.error";

  static final String TG1_NUMBER_RESERVIERT_KEY = "terminalgruppen.anlegen.constraint.TG1.number.error";

  static final String LABEL_ALREADY_EXIST_KEY = "terminalgruppen.anlegen.constraint.error";

  static final String TG1_LABEL_RESERVIERT_KEY = "terminalgruppen.anlegen.constraint.TG1.label.error";

  private boolean showErrorMessageSmall;
  private boolean showSuccessMessageSmall;
  private boolean entityCreated = false;
  private boolean entityUpdated = false;

  private boolean showAnlegenDialog = false;
  private String errorMessageSmall;
  private String successMessageSmall;
  
  private Boolean existTG1; //lazily initialized by isTG1Created, not on construction of the bean
  
  /**
   * When true, createEntity builds the group through tg1Service with a default configuration
   * instead of plain maintenance.
   */
  private boolean defaultVorbelegung;

  /** Spring data lazyModel for table component */
  private LazyDataModel<Terminalgruppe> lazyModel;

  @Autowired
  private ITerminalgruppeRepository tgRepo;

  @Autowired
  private ITerminalgruppenPflegen pflegen;

  /**
   * Form-bound group being entered; never null after init, because each createEntity path assigns
   * a new factory instance.
   */
  private ITerminalgruppe entityToCreate;
  private ITerminalgruppe entityToUpdate;

  @Autowired
  private IAliseFactory factory;

  /**
   * File produced by the last export, or null after a failed one.
   */
  private FileResource exportResource = null;

  @Autowired
  private IExportService exportService;

  @Autowired
  private IAliseWsControlService aliseWsControlService;

  @Autowired
  private ConfigparamCache confCache;

  @Autowired
  private ITG1Service tg1Service;

  @Autowired
  private IAliseWsControlService aliseService;

  /**
   * Row chosen by setTerminalgruppe; delete acts on whatever is stored here.
   */
  private Terminalgruppe selectedTerminalgruppe;

  public TerminalgruppenBean() {
    super();
  }

  @PostConstruct
  protected void init() {
    // Runs after injection, so tgRepo and factory are available; the repository is cast to
    // JpaSpecificationExecutor to back the table's lazy paging with a specification on "id".
    lazyModel = new IcefacesSpringDataLazyModel<>((JpaSpecificationExecutor) tgRepo,
        new GenericDetailsSpezifikation<>("id", true));
    entityToCreate = factory.createTerminalgruppe();
    setDefaultVorbelegung(false);
  }

  public boolean isDefaultVorbelegung() {
    return defaultVorbelegung;
  }

  public void setDefaultVorbelegung(boolean defaultVorbelegung) {
    this.defaultVorbelegung = defaultVorbelegung;
  }

  @Override
  public LazyDataModel<Terminalgruppe> getLazyModel() {
    return lazyModel;
  }

  @Override
  public void setLazyModel(LazyDataModel<Terminalgruppe> lazyModel) {
    this.lazyModel = lazyModel;
  }

  @Override
  public void initAnlegenPopUp(ActionEvent e) {
    // Resets the flags so a freshly opened create dialog shows no earlier result.
    entityCreated = false;
    showAnlegenDialog = false;
  }

  @Override
  public String createEntity() {
    try {
      // The organisation id is forced from configuration before any check, so the duplicate lookup
      // below uses the full key.
      entityToCreate.getTerminalGruppeId().setPvId(getPvId());
      final TerminalgruppeID terminalgruppeID = entityToCreate.getTerminalGruppeId();
      
      //Vorpruefung
      if (terminalgruppeID.getTerminalgruppennummer() == 1) {
        throw new EntityExistsException(TG1_NUMBER_RESERVIERT_KEY);
      }
      final Terminalgruppe terminalgruppe = tgRepo.findOneByTerminalGruppeId(terminalgruppeID);
      if (terminalgruppe != null) {
        throw new EntityExistsException(TG_ALREADY_EXIST_KEY);
      }
      // Trimmed, lower-cased comparison, so " alle terminals " is rejected just like the exact
      // label.
      if (entityToCreate.getBezeichnung() != null 
              && entityToCreate.getBezeichnung().trim().toLowerCase()
                      .equals(ALLE_TERMINALS_BEZEICHNUNG.toLowerCase())) {
        throw new EntityExistsException(TG1_LABEL_RESERVIERT_KEY);
      }
      
      if(defaultVorbelegung) {
        // Wraps each permission insertion so that no exception escapes the lambda: it returns null
        // on success or the caught exception.
        Function<ITerminalgruppeBerechtigung, Exception> funk = (tgb) -> {
          try {
            aliseService.sendTXAMKTGBerInsertion(tgb);
            return null;
          } catch (Exception e) {
            return e;
          } 
        };
        tg1Service.erstelleDefaultKonfiguration(entityToCreate, getPvId(), getKvpRolle(), funk);
      } else {
        pflegen.anlegen(entityToCreate);
      }
      
      // A fresh instance clears the form for the next entry.
      entityToCreate = factory.createTerminalgruppe();
      entityCreated = true;

      successMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
              .getMessage("terminalgruppen.anlegen.ok", null, FacesUtils.getLocale());
      showSuccessMessageSmall = true;
      setShowAnlegenDialog(false);
      return VIEW_NAME;
    } catch (Exception ex) {
      // EntityExistsException carries a message key, which is resolved here. A missing number
      // shows the LABEL_ALREADY_EXIST_KEY text; any other failure is logged and shown as such.
      if (!(ex instanceof EntityExistsException)) {
        LOG.error(ex.getMessage(), ex);
      }
      final String msgKey = ex instanceof EntityExistsException ? ex.getMessage()
              : entityToCreate.getTerminalGruppeId().getTerminalgruppennummer() == null ? LABEL_ALREADY_EXIST_KEY
              : "terminalgruppen.anlegen.default.error";
      errorMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
              .getMessage(msgKey, null, FacesUtils.getLocale());
      showErrorMessageSmall = true;
      entityToCreate = factory.createTerminalgruppe();
      return VIEW_NAME; 
    }
  }

  @Override
  public boolean isTG1Created() {
    // The result is cached for the session; erstelleTG1Konfiguration sets existTG1 back to null to
    // force a new lookup.
    if(existTG1 == null) {
      initTG1Exist();
    }
    return existTG1;
  }
  
  public void initTG1Exist() {
    // Builds the key of group number 1 for the current organisation and records whether the
    // repository finds it.
    final TerminalgruppeID tgID = new TerminalgruppeID();
    tgID.setPvId(getPvId());
    tgID.setTerminalgruppennummer(1);
    existTG1 = tgRepo.findOneByTerminalGruppeId(tgID) != null;
  }

  @Override
  public String erstelleTG1Konfiguration() {
    try {
      // Cleared first, so the next isTG1Created queries again, whether or not creation succeeds.
      existTG1 = null;
      entityToCreate.getTerminalGruppeId().setPvId(getPvId());
      entityToCreate.getTerminalGruppeId().setTerminalgruppennummer(1);
      entityToCreate.setBezeichnung(ALLE_TERMINALS_BEZEICHNUNG);
      entityToCreate.setZusatzinfo("");

      final Terminalgruppe terminalgruppe = tgRepo.findOneByTerminalGruppeId(entityToCreate.getTerminalGruppeId());
      if (terminalgruppe != null) {
        throw new EntityExistsException(TG_ALREADY_EXIST_KEY);
      }

      // Passes no insertion callback, unlike the default-configuration path in createEntity.
      tg1Service.erstelleDefaultKonfiguration(entityToCreate, getPvId(), getKvpRolle(), null);
      entityToCreate = factory.createTerminalgruppe();
      entityCreated = true;

      successMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
              .getMessage("terminalgruppen.anlegen.ok", null, FacesUtils.getLocale());
      
      showSuccessMessageSmall = true;
      setShowAnlegenDialog(false);
      return VIEW_NAME; 
    } catch (Exception ex) {
      if (ex instanceof EntityExistsException) {
        errorMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
                .getMessage(ex.getMessage(), null, FacesUtils.getLocale());
      } else {
        // Errors other than the duplicate key show the exception's own localized text, not a
        // resolved message key.
        errorMessageSmall = ex.getLocalizedMessage();
      } 
      showErrorMessageSmall = true;
      return VIEW_NAME; 
    }
  }

  public int getPvId() {
    // Unboxes the Integer stored under sys_pv_org_id in the system parameter map.
    return confCache.getSystemparameterMapInteger()
        .get(ConfigParameterPVLight.sys_pv_org_id.name());
  }
  
  public int getKvpRolle() {
    // The Short value stored under sys_kvp_rolle is widened to int.
    return confCache.getSystemparameterMapShort()
            .get(ConfigParameterPVLight.sys_kvp_rolle.name());
  }

  @Override
  public boolean updateEntityDialog(ActionEvent e) {
    boolean updated = false;
    try {
      // The row comes from the "row" attribute of the triggering component; the result is true
      // only if the update call returns without throwing.
      final Terminalgruppe dto = (Terminalgruppe) e.getComponent().getAttributes().get("row");
      aliseWsControlService.updateTerminalgruppe(dto);

      getLazyModel();
      entityUpdated = true;
      updated = true;
    } catch (Exception ex) {
      errorMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
              .getMessage("terminalgruppen.anlegen.default.error", null, FacesUtils.getLocale());
      showErrorMessageSmall = true;

    }
    return updated;
  }
  
  @Override
  public void setTerminalgruppe(ActionEvent event) {
    // A missing "tg" attribute, or one that is not a Terminalgruppe, keeps the previous selection
    // and shows the unknown-error message.
    final Object tgObject = event.getComponent().getAttributes().getOrDefault("tg", null);
    if (tgObject instanceof Terminalgruppe) {
      selectedTerminalgruppe = (Terminalgruppe) tgObject;
    } else {
      errorMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
              .getMessage("unkownError.msg", null, FacesUtils.getLocale());
      showErrorMessageSmall = true;
    }
  }

  @Override
  public void delete(ActionEvent event) {
    try { 
      // Uses the row stored by setTerminalgruppe, so that call must precede this one.
      aliseWsControlService.deleteTerminalgruppe(selectedTerminalgruppe);
      showSuccessMessageSmall = true;
      successMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
              .getMessage("terminalgruppen.loeschen.ok", null, FacesUtils.getLocale());
    } catch (final AliseDeleteException e) {
      // AliseDeleteException supplies its own message key and identifier as arguments to the
      // message lookup.
      errorMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
              .getMessage(e.getMessageKey(), e.getIdentifier(), FacesUtils.getLocale());
      showErrorMessageSmall = true;
    } catch (final Exception e) {
      LOG.error(e.getMessage(), e);
      errorMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
              .getMessage("unkownError.msg", null, FacesUtils.getLocale());
      showErrorMessageSmall = true;
    }
  }

  @Override
  public void export(ActionEvent event) {
    try {
      final File destination = exportService.exportTerminalgruppen2File();
      exportResource = new FileResource(destination);
    } catch (Exception e) {
      // On failure no file is offered, and the error is shown.
      LOG.error(e.getMessage(), e);
      exportResource = null;
      errorMessageSmall = FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance())
              .getMessage("csvExportBeanUnexpectedError", null, FacesUtils.getLocale());
      showErrorMessageSmall = true;
    }    
  }

  @Override
  public Resource getExportResource() {
    // Every read of the resource runs a new export, so the page always receives the latest file,
    // or null after a failure.
    export(null);
    return exportResource;
  }

  @Override
  public void postSuccessCreated(ProduktdatenDto produktdatenDto) {
    // Ignores the passed product data and only clears the create form.
    entityToCreate = factory.createTerminalgruppe();
  }

  @Override
  public void refreshDtos(ActionEvent event) {
    getLazyModel();
  }

  @Override
  public ITerminalgruppe getEntityToCreate() {
    return entityToCreate;
  }

  @Override
  public void setEntityToCreate(ITerminalgruppe entityToCreate) {
    this.entityToCreate = entityToCreate;
  }

  @Override
  public void hideErrorMessageSmall() {
    showErrorMessageSmall = false;
    // Sets an empty string rather than null, so the page always gets text.
    errorMessageSmall = "";
  }

  @Override
  public void hideSuccessMessageSmall() {
    showSuccessMessageSmall = false;
    successMessageSmall = "";
  }

  @Override
  public boolean isEntityCreated() {
    return entityCreated;
  }

  @Override
  public void setEntityCreated(boolean entityCreated) {
    this.entityCreated = entityCreated;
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
  public boolean getShowErrorMessageSmall() {
    return showErrorMessageSmall;
  }

  @Override
  public void setShowErrorMessageSmall(boolean showErrorMessageSmall) {
    this.showErrorMessageSmall = showErrorMessageSmall;
  }

  @Override
  public boolean getShowSuccessMessageSmall() {
    return showSuccessMessageSmall;
  }

  @Override
  public void setShowSuccessMessageSmall(boolean showSuccessMessageSmall) {
    this.showSuccessMessageSmall = showSuccessMessageSmall;
  }

  @Override
  public ITerminalgruppe getEntityToUpdate() {
    return entityToUpdate;
  }

  @Override
  public void setEntityToUpdate(ITerminalgruppe entityToUpdate) {
    this.entityToUpdate = entityToUpdate;
  }

  @Override
  public boolean isEntityUpdated() {
    return entityUpdated;
  }

  @Override
  public void setEntityUpdated(boolean entityUpdated) {
    this.entityUpdated = entityUpdated;
  }

  @Override
  public void showAnlegenDialog(ActionEvent e) {
    setShowAnlegenDialog(true);
  }

  @Override
  public boolean isShowAnlegenDialog() {
    return showAnlegenDialog;
  }

  @Override
  public void setShowAnlegenDialog(boolean showAnlegenDialog) {
    this.showAnlegenDialog = showAnlegenDialog;
  }

  @Override
  public boolean getExportable() {
    // Export is offered unconditionally.
    return true;
  }

  public Terminalgruppe getSelectedTerminalgruppe() {
    return selectedTerminalgruppe;
  }

  public void setSelectedTerminalgruppe(Terminalgruppe selectedTerminalgruppe) {
    this.selectedTerminalgruppe = selectedTerminalgruppe;
  }

  public int fetchPv_ID() {
    // Same lookup as getPvId, with explicit unboxing of the Integer.
    final Integer pvidInteger = confCache.getSystemparameterMapInteger()
        .get(ConfigParameterPVLight.sys_pv_org_id.name());
    return pvidInteger.intValue();
  }

  public String fetchTGNr(Terminalgruppe row) {
    // Renders the row's group number as text, e.g. 7 becomes "7".
    final Integer terminalgruppennummer = row.getTerminalGruppeId().getTerminalgruppennummer();
    return terminalgruppennummer.toString();
  }

}
