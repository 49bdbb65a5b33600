/*
 * Backs a session-scoped view of the action-list request register. init builds a lazy table model
 * over the register repository with a generic details specification on "id". load(row), or
 * gesendeteListen directly, turns a register row into the navigation outcome of the view for the
 * list type that row refers to.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import de.lorberex.alise.db.model.Aktionslistenanforderungensregister;
import de.lorberex.alise.db.model.aktionsliste.AktionslistenType;
import de.lorberex.alise.db.repo.aktionsliste.IAktionslistenanforderungsregisterRepository;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;
import javax.transaction.Transactional;

import org.icefaces.ace.model.table.LazyDataModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class AktionslistenanforderungenRegisterBean
{

    private static final String VIEW_NAME = "aktionslistenanforderungenRegister";

    private static final Logger LOGGER = LoggerFactory.getLogger(AktionslistenanforderungenRegisterBean.class);

    private LazyDataModel<Aktionslistenanforderungensregister> lazyModel;

    @Autowired
    private IAktionslistenanforderungsregisterRepository alarRepo;

    /**
     * Holds the outcome last computed by gesendeteListen; its initial value is the action-list
     * view name.
     */
    private String gesendeteListe = "aktionslisten";

    private Aktionslistenanforderungensregister alar;

    /**
     * @return the alarRepo
     */
    public IAktionslistenanforderungsregisterRepository getAlarRepo()
    {
        return alarRepo;
    }

    /**
     * Fuert ein init Hook durch.
     */
    @PostConstruct
    protected void init()
    {
        // alarRepo goes through a raw cast to JpaSpecificationExecutor, the type the lazy model
        // queries with.
        lazyModel = new IcefacesSpringDataLazyModel<Aktionslistenanforderungensregister>((JpaSpecificationExecutor) alarRepo,
                                                                                         new GenericDetailsSpezifikation<Aktionslistenanforderungensregister>("id",
                                                                                                                                                              true));
    }

    @Transactional
    public String load()
    {
        return VIEW_NAME;
    }

    @Transactional
    public String load(Aktionslistenanforderungensregister row)
    {
        // A row action thus navigates straight to the view that matches the row's list type.
        return gesendeteListen(row);
    }

    public Aktionslistenanforderungensregister getAlar()
    {
        return alar;
    }

    public LazyDataModel<Aktionslistenanforderungensregister> getLazyModel()
    {
        return lazyModel;
    }

    public void setLazyModel(LazyDataModel<Aktionslistenanforderungensregister> lazyModel)
    {
        this.lazyModel = lazyModel;
    }

    @SuppressWarnings("unused")
    public void refreshDtos(ActionEvent event)
    {
        this.getLazyModel();
    }

    public String gesendeteListen(Aktionslistenanforderungensregister row)
    {

        // GESAMTLISTE leads to "aktionslisten", DIFFERENZLISTE to "aktionsdifferenzlisten", and
        // any other type, including null, to an empty string. A null row or a row without an
        // Aktionsliste fails here with NullPointerException.
        if (AktionslistenType.GESAMTLISTE.equals(row.getAktionslisteid().getListeTyp()))
        {
            gesendeteListe = "aktionslisten";
        }
        else if (AktionslistenType.DIFFERENZLISTE.equals(row.getAktionslisteid().getListeTyp()))
        {
            gesendeteListe = "aktionsdifferenzlisten";
        }
        else
        {
            gesendeteListe = "";
        }

        return gesendeteListe;
    }

}
