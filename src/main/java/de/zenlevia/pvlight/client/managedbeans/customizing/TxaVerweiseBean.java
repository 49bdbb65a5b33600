/*
 * Session-scoped backing bean for an editable table of TXAVerweise rows, served page by page from
 * TXAVerweiseRepo through a lazy model that init builds once with a GenericDetailsSpezifikation on
 * pvsCode. Inline edits are saved through TxaVerweiseService and then passed through refreshDtos.
 */
package de.zenlevia.pvlight.client.managedbeans.customizing;

import de.lorberex.pvlight.dataaccess.dao.repository.TXAVerweiseRepo;
import de.lorberex.pvlight.dataaccess.model.TXAVerweise;
import de.zenlevia.pvlight.client.icefaces.IcefacesSpringDataLazyModel;
import de.zenlevia.pvlight.client.managedbeans.datarouting.GenericDetailsSpezifikation;
import de.zenlevia.pvlight.client.services.TxaVerweiseService;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.event.RowEditEvent;
import org.icefaces.ace.model.table.LazyDataModel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Scope("session")
public class TxaVerweiseBean
{
    @Autowired
    private TxaVerweiseService                      txaVerweiseService;

    private LazyDataModel<TXAVerweise>              lazyModel;

    @Autowired
    private TXAVerweiseRepo                         txaVerweiseRepo;

    @PostConstruct
    protected void init()
    {
        // The sort field and flag are fixed for the session. The model is not rebuilt unless
        // setLazyModel replaces it.
        lazyModel = new IcefacesSpringDataLazyModel<>(txaVerweiseRepo,
                new GenericDetailsSpezifikation<TXAVerweise>("pvsCode", false));
    }

    public LazyDataModel<TXAVerweise> getLazyModel()
    {
        return lazyModel;
    }

    public void setLazyModel(LazyDataModel<TXAVerweise> lazyModel)
    {
        this.lazyModel = lazyModel;
    }

    @Transactional
    public void updateEntityInline(RowEditEvent e)
    {
        // The row is cast without a check, and no validation runs before the service update.
        TXAVerweise dto = (TXAVerweise) e.getObject();
        txaVerweiseService.updateEntity(dto);

        refreshDtos(null);
    }

    @Transactional
    public void refreshDtos(ActionEvent event)
    {
        // getLazyModel only returns the field, so this call issues no query itself.
        getLazyModel();
    }

}
