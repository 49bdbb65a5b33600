/*
 * Loads the TXA reference rows through TxaVerweiseBean's lazy model, edits the middle row inline
 * and checks that the repository holds the new reason and code. Without sort criteria the rows
 * come back ordered by PVS code, three in all. At the end the test writes the saved reason and
 * code 102 back through the repository.
 */
package de.zenlevia.pvlight.client.managedbeans.customizing;

import static org.junit.Assert.assertEquals;

import de.lorberex.pvlight.dataaccess.dao.repository.TXAVerweiseRepo;
import de.lorberex.pvlight.dataaccess.model.TXAVerweise;

import java.util.HashMap;
import java.util.List;

import javax.faces.component.html.HtmlOutputText;

import org.icefaces.ace.event.RowEditEvent;
import org.icefaces.ace.model.table.SortCriteria;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * TXA-Verweise, wie die Seite die Bean aufruft.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class TxaVerweiseBeanTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private TXAVerweiseRepo repo;

    @Test
    public void verweiseNachPvsCodeAuflistenUndBearbeiten() {
        TxaVerweiseBean bean = context.getBean(TxaVerweiseBean.class);
        List<TXAVerweise> zeilen = bean.getLazyModel().load(0, 10, new SortCriteria[0], new HashMap<String, String>());
        // Even without sort criteria the rows are ordered by PVS code, from 1 to 3.
        assertEquals(3, zeilen.size());
        assertEquals(Integer.valueOf(1), zeilen.get(0).getPvsCode());
        assertEquals(Integer.valueOf(3), zeilen.get(2).getPvsCode());

        TXAVerweise zeile = zeilen.get(1);
        String alt = zeile.getAblehnungsGrund();
        zeile.setAblehnungsGrund("Berechtigung zeitlich abgelaufen");
        zeile.setVdv_ka_code(112);
        // The edited row object itself is the event data, as the table would send it.
        bean.updateEntityInline(new RowEditEvent(new HtmlOutputText(), zeile));
        // Read back by id so that the assertions check what was persisted, not the edited object.
        TXAVerweise gespeichert = repo.findOne(zeile.getId());
        assertEquals("Berechtigung zeitlich abgelaufen", gespeichert.getAblehnungsGrund());
        assertEquals(Integer.valueOf(112), gespeichert.getVdv_ka_code());
        gespeichert.setAblehnungsGrund(alt);
        gespeichert.setVdv_ka_code(102);
        repo.save(gespeichert);
    }
}
