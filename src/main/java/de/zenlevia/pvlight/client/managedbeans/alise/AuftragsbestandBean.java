/*
 * Shows the action-order inventory. init builds a lazy table model over the AktionsauftragView
 * repository, with an AuftragsbestandSpezifikation built from "id", false and
 * VALUE_LOESCHAUFTRAG_AKTION. load(event) takes the clicked row and reloads it with its
 * berechtigter association. It keeps that association in ber for the detail view, and berListener
 * clears it again.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import de.lorberex.alise.client.managedbean.customizing.AuftragsbestandSpezifikation;
import de.lorberex.alise.db.model.AktionsauftragView;
import de.lorberex.alise.db.model.AktionsauftragView_;
import de.lorberex.alise.db.model.IAktionsauftragData;
import de.lorberex.alise.db.repo.aktionsauftragsbestand.IAktionsauftragViewRepository;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.schema.AuftragsTypCODEType;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;
import javax.persistence.criteria.JoinType;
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
public class AuftragsbestandBean
{

    private static final String VIEW_NAME = "auftragsbestand";

    private static final Logger LOGGER = LoggerFactory.getLogger(AuftragsbestandBean.class);

    private LazyDataModel<AktionsauftragView> lazyModel;

    @Autowired
    private IAktionsauftragViewRepository aaViewRepo;

    private AktionsauftragView aaV;

    /**
     * Set only by load(event) or setBer, and cleared by berListener.
     */
    private BerechtigungRegistriert ber;

    @PostConstruct
    protected void init()
    {

        lazyModel = new IcefacesSpringDataLazyModel<AktionsauftragView>((JpaSpecificationExecutor) aaViewRepo,
                                                                        new AuftragsbestandSpezifikation("id",
                                                                                                         false,
                                                                                                         AuftragsTypCODEType.VALUE_LOESCHAUFTRAG_AKTION));
    }

    @Transactional
    public void load(ActionEvent event)
    {
        // The row comes from the "aav" attribute of the component that fired the event; any value
        // that is not an IAktionsauftragData leaves aaV and ber unchanged.
        Object o = event.getComponent().getAttributes().get("aav");
        if (o instanceof IAktionsauftragData)
        {
            // The cast requires the attribute to be an AktionsauftragView, not just any
            // IAktionsauftragData.
            aaV = (AktionsauftragView) o;
            AktionsauftragView aktionsauftragView = aaViewRepo.findOne((root, criteriaQuery, criteriaBuilder) ->
            {
                // The left fetch join loads berechtigter in the same query, so it is read while
                // the transaction is open, and a row without one still matches.
                root.fetch(AktionsauftragView_.berechtigter, JoinType.LEFT);
                return criteriaBuilder.equal(root.get(AktionsauftragView_.id), aaV.getId());
            });
            // The cast requires berechtigter, when present, to be a BerechtigungRegistriert.
            ber = (BerechtigungRegistriert) aktionsauftragView.getBerechtigter();

        }
    }

    public AktionsauftragView getAaV()
    {
        return aaV;
    }

    public void setAaV(AktionsauftragView aaV)
    {
        this.aaV = aaV;
    }

    public void setBer(BerechtigungRegistriert ber)
    {
        this.ber = ber;
    }

    @Transactional
    public String load()
    {
        return VIEW_NAME;
    }

    public LazyDataModel<AktionsauftragView> getLazyModel()
    {
        return lazyModel;
    }

    public void setLazyModel(LazyDataModel<AktionsauftragView> lazyModel)
    {
        this.lazyModel = lazyModel;
    }

    @SuppressWarnings("unused")
    public void refreshDtos(ActionEvent event)
    {
        this.getLazyModel();
    }

    public BerechtigungRegistriert getBer()
    {
        return ber;
    }

    public void berListener(ActionEvent event)
    {
        ber = null;
    }

}
