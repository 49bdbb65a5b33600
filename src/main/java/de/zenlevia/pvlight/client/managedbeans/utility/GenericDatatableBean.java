package de.zenlevia.pvlight.client.managedbeans.utility;

import de.lorberex.jaws.service.DatatableService;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.event.RowEditEvent;
import org.icefaces.ace.model.table.SortCriteria;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Diese Klasse stellt das Verhalten für eine *DTO*-DatatTable zum Auslesen der
 * entsprechenden Entities via Service.
 *
 * Die Metoden des Services sind in {@link DatatableService} definiert und müssen für den Aufbau der Datatabelle
 * implementiert werden.
 *
 * @param <D> DTO-Typ der Datatable
 */
public abstract class GenericDatatableBean<D> {

    private static final Logger log = LoggerFactory.getLogger(GenericDatatableBean.class);

    private Map<String, String> filters;

    protected DatatableService<D> service;

    protected Collection<D> dtos;
    protected LazyDataModelImpl<D> lazyModel;

    /**
     * Zu erzeugende Entity, siehe {@link #getEntityToCreate()}
     */
    protected D entityToCreate;

    public GenericDatatableBean() {
        lazyModel = new LazyDataModelImpl<D>();
    }

    /**
     * Wird nach Konstruktoraufruf durch "&#64;PostConstruct"
     * aufgerufen. Hier wird die Bean initialisiert und das DataModelImpl an den
     * Service gebunden.
     *
     * @see PostConstruct
     */
    @PostConstruct
    protected void init() {
        initializeBean();
        lazyModel.setService(service);
    }

    /**
     * Kann zur Initialisierung der Bean verwendet werden.
     */
    protected abstract void initializeBean();

    /**
     * Validierungsmöglichkeit für Create- oder Update-Operationen.
     *
     * @param dto ist valid?
     * @return true für valid
     */
    protected boolean valid(D dto) {
        return true;
    }

    /**
     * Liefert ein {@link Collection<D>} mit allen {@link D}-Entities. Bei
     * Filterung die soeben gesetzten Filter für die Datatable verwenden.
     *
     * @return list mit allen Entities / Gefiltert mit Wert von this.filters
     */
    public Collection<D> getDtos() {
        if (dtos == null) {
            refreshDtos(null);
        }

        return dtos;
    }

    /**
     * Wird automatisch beim Erstaufruf von {@link #getDtos()} ausgeführt.
     * Bei Filterung wird der Wert aus this.filters genutzt.
     */
    @Transactional
    public void refreshDtos(final ActionEvent event) {
        if (filters == null) {
            dtos = service.getAllEntities();
        } else {
            dtos = service.getAllEntities(filters);
        }
    }

    @Transactional
    public void refreshDtos() {
        refreshDtos(null);
    }

    @Transactional
    public void refreshLazyModel() {
        List<D> result = lazyModel.load(0, lazyModel.getPageSize(), new SortCriteria[]{}, filters);
        lazyModel.setWrappedData(result);
    }

    /**
     * Liefert die Anzahl an Entities, die vom Service bereitgestellt werden.
     *
     * @return anzahl an Entities im Service
     */
    public long getEntityCount() {
        return service.countEntities();
    }

    public void createEntity() {
        if (valid(entityToCreate)) {
            service.createEntity(entityToCreate);
            refreshDtos(null);

            postSuccessCreated(entityToCreate);
        }
    }

    public void postSuccessCreated(final D entity) {
        log.debug("Das Objekt {} ({}) wurde erfolgreich erzeugt", entity.getClass().getName(), entity);
    }

    public void updateEntityInline(final RowEditEvent e) {
        final D dto = (D) e.getObject();
        if (valid(dto)) {
            service.updateEntity(dto);
            refreshDtos(null);
        }
    }

    public boolean updateEntityDialog(final ActionEvent e) {
        final D dto = (D) e.getComponent().getAttributes().get("row");
        if (valid(dto)) {
            service.updateEntity(dto);
            refreshDtos(null);
            return true;
        } else {
            return false;
        }
    }

    // ------------------------------------------------------------------------
    // getter / setter
    // ------------------------------------------------------------------------
    public D getEntityToCreate() {
        return entityToCreate;
    }

    public void setEntityToCreate(final D entityToCreate) {
        this.entityToCreate = entityToCreate;
    }

    public void setService(final DatatableService<D> service) {
        this.service = service;
    }

    public LazyDataModelImpl<D> getLazyModel() {
        return lazyModel;
    }

    public void setLazyModel(final LazyDataModelImpl<D> lazyModel) {
        this.lazyModel = lazyModel;
    }

    public Map<String, String> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, String> filters) {
        this.filters = filters;
        lazyModel.setFilters(filters);
    }
}
