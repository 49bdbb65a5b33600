/*
 * Calls the system log bean's lazy model the way the log page does, against 45 existing entries.
 * The test covers paging, a filter on the log level, and sorting by message text. The sort
 * criterion is built with the sortierung helper imported from SystemparameterBeanTest.
 */
package de.zenlevia.pvlight.client.managedbeans.operating;

import static de.zenlevia.pvlight.client.managedbeans.customizing.SystemparameterBeanTest.sortierung;
import static org.junit.Assert.assertEquals;

import de.lorberex.pvlight.share.dto.SysLogDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.icefaces.ace.model.table.SortCriteria;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * Systemprotokoll, wie die Seite die Bean aufruft (45 Einträge aus den Stammdaten).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class LoggingBeanTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void protokollBlaetternFilternUndSortieren() {
        LoggingBean bean = context.getBean(LoggingBean.class);
        assertEquals(45, bean.getEntityCount());
        // With 45 entries and a page size of 40, offset 0 returns 40 rows and offset 40 returns
        // the remaining 5.
        assertEquals(40, bean.getLazyModel().load(0, 40, new SortCriteria[0], new HashMap<String, String>()).size());
        assertEquals(5, bean.getLazyModel().load(40, 40, new SortCriteria[0], new HashMap<String, String>()).size());

        Map<String, String> filter = new HashMap<>();
        // The filter value is lowercase while the stored level reads ERROR, so the match ignores
        // case. Nine entries match, and getRowCount reports the count of this last filtered load.
        filter.put("loglevel", "error");
        List<SysLogDto> fehler = bean.getLazyModel().load(0, 40, new SortCriteria[0], filter);
        assertEquals(9, fehler.size());
        assertEquals(9, bean.getLazyModel().getRowCount());
        assertEquals("ERROR", fehler.get(8).getLoglevel());

        // Sorting by message text descending puts Protokolleintrag 9 first because the texts are
        // compared as strings: the character 9 is greater than the 4 of Protokolleintrag 45 or the
        // 1 of Protokolleintrag 10.
        List<SysLogDto> absteigend = bean.getLazyModel().load(0, 40,
                new SortCriteria[] { sortierung("nachricht", false) }, new HashMap<String, String>());
        assertEquals("Protokolleintrag 9", absteigend.get(0).getNachricht());
    }
}
