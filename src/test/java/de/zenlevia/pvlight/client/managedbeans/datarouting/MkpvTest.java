/*
 * Drives MkpvBean the way its page does. The product selection map is built from stored
 * Produktdaten, and a new MKPV row is created and found through the lazy model. The row is then
 * edited through the row dialog and checked in the database. The edit replaces the product number
 * with the value of the "- Alle -" entry and changes the role to 3.
 */
package de.zenlevia.pvlight.client.managedbeans.datarouting;

import static de.zenlevia.pvlight.client.managedbeans.datarouting.OrganisationenTest.klick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.lorberex.pvlight.dataaccess.model.register.Mkpv;
import de.lorberex.pvlight.dataaccess.model.register.MkpvId;
import de.lorberex.pvlight.share.dto.MkpvDto;
import de.lorberex.pvlight.share.dto.ProduktdatenDto;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.icefaces.ace.model.table.SortCriteria;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * MKPV-Tabelle, wie die Seite die MkpvBean aufruft.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public class MkpvTest {

    @Autowired
    private ApplicationContext context;

    @PersistenceContext
    private EntityManager em;

    @Test
    public void anlegenListenUndBearbeitenMitDerProduktauswahl() {
        Produktdaten produkt = new Produktdaten();
        produkt.getProduktId().setOrganisationID(1000L);
        produkt.getProduktId().setProduktNummer(9901L);
        produkt.setBezeichnung("Testkarte");
        // Product 9901 of organisation 1000 must be stored before getProdukte is called, or it
        // would be missing from the map.
        em.persist(produkt);
        MkpvBean bean = context.getBean(MkpvBean.class);
        Map<String, Long> produkte = bean.getProdukte();
        assertEquals(Long.valueOf(0), produkte.get("- Alle -"));
        // The map keys are ProduktdatenDto.toString labels, so a DTO with the same number and name
        // yields the key of the stored product.
        ProduktdatenDto testkarte = new ProduktdatenDto();
        testkarte.getProduktId().setProduktNummer(9901L);
        testkarte.setBezeichnung("Testkarte");
        assertEquals(Long.valueOf(9901), produkte.get(testkarte.toString()));

        bean.getEntityToCreate().setSchluesselnummer(11L);
        bean.getEntityToCreate().setSchluesselversion(1L);
        bean.getEntityToCreate().setProduktnummer(9901L);
        bean.createEntity();
        MkpvDto zeile = null;
        // Loads the first 40 rows unsorted and unfiltered and picks the new row by its key number
        // 11.
        for (MkpvDto dto : bean.getLazyModel().load(0, 40, new SortCriteria[0], new HashMap<String, String>())) {
            if (dto.getSchluesselnummer() == 11L) {
                zeile = dto;
            }
        }
        assertEquals(Long.valueOf(9901), zeile.getProduktnummer());

        // "- Alle -" maps to 0, so the row's product number becomes 0, which is why the stored
        // list ends up as [0].
        zeile.setProduktnummer(produkte.get("- Alle -"));
        zeile.setRolle(3);
        assertTrue(bean.updateEntityDialog(klick("row", zeile)));
        // flush writes the update and clear drops cached entities, so find reads what was actually
        // stored rather than a managed copy.
        em.flush();
        em.clear();
        Mkpv mkpv = em.find(Mkpv.class, new MkpvId(11L, 1L));
        assertEquals(Collections.singletonList(0L), mkpv.getProduktnummern());
        assertEquals(Integer.valueOf(3), mkpv.getRolle());
    }
}
