/*
 * Calls the permission beans the way their pages do: registering permission 4900 for organisation
 * 1401, locking and unlocking permission 1400, and opening its history. The tests rely on data
 * already present in the application context for permissions 1400 and 1401 and organisations 1401
 * and 1403. klick from AsymmetrischeSchluesselTest supplies a bare action event.
 */
package de.zenlevia.pvlight.client.managedbeans.sperrwesen;

import static de.zenlevia.pvlight.client.managedbeans.sperrwesen.AsymmetrischeSchluesselTest.klick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.lorberex.pvlight.dataaccess.model.register.BerechtigungRegistriert;

import java.util.HashMap;
import java.util.List;

import org.icefaces.ace.model.table.SortCriteria;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Berechtigungen: Liste, Eintragen, Sperr- und Sperraufhebungsanforderung, Verlauf, wie die Seiten die Beans
 * aufrufen.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class BerechtigungenTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void berechtigungEintragen() {
        BerechtigungenBean bean = context.getBean(BerechtigungenBean.class);
        bean.setKvpID(1401L);
        bean.setBerechtigungNummer(4900L);
        bean.createEntity();
        // Creation raises no error, and the new permission is expected first in the list with
        // number 4900 and organisation 1401.
        assertFalse(bean.isShowErrorMessage());
        List<BerechtigungRegistriert> liste = bean.getLazyModel().load(0, 10, new SortCriteria[0],
                new HashMap<String, String>());
        assertEquals(4900L, liste.get(0).getBerechtigungID().getBerechtigungNummer().longValue());
        assertEquals(1401L, liste.get(0).getBerechtigungID().getKvpID().longValue());
    }

    @Test
    public void sperrenUndAufheben() {
        BerechtigungenBean bean = context.getBean(BerechtigungenBean.class);
        bean.setBerId(1400L);
        bean.setOrgKvpId(1401L);
        // The lock request opens the key data box for choosing a reason. sperren with reason 4
        // succeeds and closes the box, and the unlock request then succeeds.
        bean.sperranforderung(klick());
        assertTrue(bean.isShowKeyDataBox());
        bean.setSperrgrund(4);
        bean.sperren(klick());
        assertEquals("Sperrauftrag erfolgreich", bean.getSuccessMessage());
        assertFalse(bean.isShowKeyDataBox());
        bean.sperraufhebungsanforderung(klick());
        assertEquals("Freigabe erfolgreich", bean.getSuccessMessage());
        assertFalse(bean.isShowErrorMessage());

        // Permission 1401 under organisation 1403 cannot be locked, and the bean reports that the
        // organisation is locked.
        bean.setBerId(1401L);
        bean.setOrgKvpId(1403L);
        bean.sperren(klick());
        assertEquals("Organisation gesperrt.", bean.getErrorMessage());
    }

    @Test
    public void verlaufOeffnen() {
        BerechtigungenVerlaufBean bean = context.getBean(BerechtigungenVerlaufBean.class);
        // load returns the history view name; permission 1400 has two history entries, the second
        // of them with status 2.
        assertEquals("berechtigungenVerlauf", bean.load(1400L));
        assertEquals(2, bean.getBerechtigungRegistriert().getBerechtigungenVerlauf().size());
        assertEquals(2, bean.getBerechtigungRegistriert().getBerechtigungenVerlauf().get(1).getBerStatus());
    }
}
