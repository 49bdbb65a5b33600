/*
 * Checks the order-stock bean in two ways. Its lazy model must leave out orders whose last order
 * type is a deletion order. Clicking an order row must load that order's authorization into the
 * bean, until berListener clears it again. Rows go straight into the view repository with fixed
 * ids, so they can be picked out among other data by id.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.lorberex.alise.db.model.AktionsauftragView;
import de.lorberex.alise.db.repo.aktionsauftragsbestand.IAktionsauftragViewRepository;
import de.lorberex.pvlight.dataaccess.dao.repository.BerechtigungsRegisterRepo;
import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;
import de.lorberex.pvlight.schema.AuftragsTypCODEType;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.component.html.HtmlCommandLink;
import javax.faces.event.ActionEvent;

import org.icefaces.ace.model.table.SortCriteria;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

import vdv.ka.ion._2.BerechtigungIDType;

/**
 * Auftragsbestand, wie die Seite die Bean aufruft.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class AuftragsbestandTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private IAktionsauftragViewRepository viewRepo;

    @Autowired
    private BerechtigungsRegisterRepo berRepo;

    /**
     * Saves one view row with a hand-set id, last order type and authorization, and returns the
     * saved row.
     */
    private AktionsauftragView auftrag(long id, AuftragsTypCODEType typ, BerechtigungRegistriert ber) {
        AktionsauftragView auftrag = new AktionsauftragView();
        auftrag.setId(id);
        auftrag.setLastaapauftragstyp(typ);
        auftrag.setBerechtigter(ber);
        return viewRepo.save(auftrag);
    }

    @Test
    public void bestandOhneLoeschauftraegeUndBerechtigungEinesAuftrags() {
        BerechtigungIDType berId = new BerechtigungIDType();
        berId.setBerechtigungNummer(16101L);
        berId.setKvpID(161L);
        BerechtigungRegistriert ber = new BerechtigungRegistriert();
        ber.setBerechtigungID(berId);
        berRepo.save(ber);
        // Creates two orders for the same authorization. Order 1601, an action order, must appear
        // in the stock; order 1602, a deletion order, must not.
        AktionsauftragView aktiv = auftrag(1601, AuftragsTypCODEType.VALUE_AUFTRAG_AKTION, ber);
        auftrag(1602, AuftragsTypCODEType.VALUE_LOESCHAUFTRAG_AKTION, ber);

        AuftragsbestandBean bean = context.getBean(AuftragsbestandBean.class);
        assertEquals("auftragsbestand", bean.load());
        // Uses an empty filter and no sorting; only the first ten rows are loaded, so 1601 must be
        // among them for the check to pass.
        List<Long> ids = bean.getLazyModel().load(0, 10, new SortCriteria[0], Collections.emptyMap()).stream()
                .map(AktionsauftragView::getId).collect(Collectors.toList());
        assertTrue(ids.contains(1601L));
        assertFalse(ids.contains(1602L));

        HtmlCommandLink link = new HtmlCommandLink();
        // "aav" is the attribute name the bean reads from the clicked link.
        link.getAttributes().put("aav", aktiv);
        bean.load(new ActionEvent(link));
        assertEquals(Long.valueOf(16101L), bean.getBer().getBerechtigungID().getBerechtigungNummer());
        // Calling berListener with a null event clears the loaded authorization.
        bean.berListener(null);
        assertNull(bean.getBer());
    }
}
